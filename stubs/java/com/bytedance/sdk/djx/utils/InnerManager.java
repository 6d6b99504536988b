// Stand-in for the DJX SDK's holder of the context given to DJXSdk.init.
package com.bytedance.sdk.djx.utils;

import android.content.Context;

public class InnerManager {
    public static Context sContext;

    public static Context getContext() {
        return sContext;
    }
}
