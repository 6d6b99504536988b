// Stand-in for a loaded Pangolin splash ad (never created by the stand-in loader).
package com.bytedance.sdk.openadsdk;

import android.view.View;

public abstract class CSJSplashAd {
    public abstract View getSplashView();

    public abstract void setSplashAdListener(SplashAdListener listener);

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }
}
