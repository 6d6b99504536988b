// Stand-in for the TTVideoEngine (Pandora) SDK environment set-up (nothing reads it).
package com.pandora.common.env;

import android.content.Context;

public class Env {
    public static void setupSDKEnv(SdkContextEnv sdkContextEnv) {
    }

    public interface SdkContextEnv {
        String getAppID();

        String getAppName();

        String getAppRegion();

        Context getApplicationContext();

        Thread.UncaughtExceptionHandler getUncaughtExceptionHandler();
    }
}
