// Stand-in for the DJX SDK's unit helper.
package com.bytedance.sdk.djx.utils;

import android.content.res.Resources;

public class UIUtil {
    public static float px2dp(float px) {
        return px / Resources.getSystem().getDisplayMetrics().density;
    }
}
