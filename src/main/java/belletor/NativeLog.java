/*
 * Static pass-throughs to android.util.Log at debug, info, warn and error levels, keeping the
 * caller's tag and message.
 */
package belletor;

import android.util.Log;

/** The SDK's own console output (logcat). */
public class NativeLog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
