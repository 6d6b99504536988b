// Stand-in for the CMCC SDK's logger, onto android.util.Log.
package com.cmic.gen.sdk;

import android.util.Log;

public class Logger {
    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }
}
