// Stand-in for the Pangolin ad loader: no ad is ever loaded, the load fails at once.
package com.bytedance.sdk.openadsdk;

public class TTAdNative {
    public void loadSplashAd(AdSlot slot, CSJSplashAdListener listener, int timeout) {
        // The failure is called synchronously inside loadSplashAd and the timeout is ignored; the
        // real SDK calls back after loading.
        listener.onSplashLoadFail(new CSJAdError(-1, "Pangolin ad SDK not available"));
    }

    public void loadFeedAd(AdSlot slot, FeedAdListener listener) {
        listener.onError(-1, "Pangolin ad SDK not available");
    }

    public interface FeedAdListener {
        void onError(int code, String message);

        void onFeedAdLoad(java.util.List<TTFeedAd> ads);
    }

    public interface CSJSplashAdListener {
        void onSplashLoadSuccess(CSJSplashAd ad);

        void onSplashLoadFail(CSJAdError error);

        void onSplashRenderSuccess(CSJSplashAd ad);

        void onSplashRenderFail(CSJSplashAd ad, CSJAdError error);
    }
}
