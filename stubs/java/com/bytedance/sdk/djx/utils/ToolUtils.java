// Stand-in for the DJX SDK's app info helper.
package com.bytedance.sdk.djx.utils;

import android.content.Context;

public class ToolUtils {
    public static String getAppName() {
        Context context = InnerManager.getContext();
        return context == null ? "" : String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }
}
