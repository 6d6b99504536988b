// Stand-in for the Pangolin (CSJ) ad SDK: it never becomes ready, start() reports failure.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    public static boolean isSdkReady() {
        return false;
    }

    /**
     * Empty here, unlike Pangolin's init, which applies the config.
     */
    public static void init(Context context, TTAdConfig config) {
    }

    public static void start(Callback callback) {
        callback.fail(-1, "Pangolin ad SDK not available");
    }

    public static TTAdManager getAdManager() {
        return new TTAdManager();
    }

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }
}
