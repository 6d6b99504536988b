// Stand-in for the DJX SDK's stack trace helper.
package com.bytedance.sdk.djx.utils;

import android.util.Log;

public class StackTraceInfoHelper {
    public static String getStackTraceInfo() {
        return Log.getStackTraceString(new Throwable());
    }
}
