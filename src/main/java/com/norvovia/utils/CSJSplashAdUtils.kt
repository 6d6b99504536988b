/*
 * Loads a full-screen splash ad into the given container and tells the caller when to move on.
 * onFinish is called when loading fails, when rendering fails, or when the shown ad closes. A
 * rendered ad replaces whatever the container held, and clicks and shows are ignored.
 */
package com.norvovia.utils

import android.app.Activity
import android.view.ViewGroup
import app.util2.Logger2
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk

/** 穿山甲开屏广告 */
object CSJSplashAdUtils {
    private const val TAG = "CSJSplashAdUtils"
    private const val SPLASH_CODE_ID = ""
    /**
     * Passed to loadSplashAd as the load timeout, in milliseconds.
     */
    private const val TIMEOUT_MILLIS = 3500

    fun loadSplashAd(activity: Activity, container: ViewGroup, onFinish: () -> Unit) {
        val metrics = activity.resources.displayMetrics
        // The requested image size is the screen's pixel size, so a 1080×2400 screen asks for
        // 1080×2400.
        val slot = AdSlot.Builder()
            .setCodeId(SPLASH_CODE_ID)
            .setImageAcceptedSize(metrics.widthPixels, metrics.heightPixels)
            .build()
        TTAdSdk.getAdManager().createAdNative(activity).loadSplashAd(slot, object : TTAdNative.CSJSplashAdListener {
            // Nothing happens when loading succeeds; the ad is shown only once rendering succeeds.
            override fun onSplashLoadSuccess(ad: CSJSplashAd) {}

            override fun onSplashLoadFail(error: CSJAdError) {
                Logger2.i(TAG, "load fail ${error.code} ${error.msg}")
                onFinish()
            }

            override fun onSplashRenderSuccess(ad: CSJSplashAd) {
                ad.setSplashAdListener(object : CSJSplashAd.SplashAdListener {
                    override fun onSplashAdShow(ad: CSJSplashAd) {}

                    override fun onSplashAdClick(ad: CSJSplashAd) {}

                    override fun onSplashAdClose(ad: CSJSplashAd, closeType: Int) = onFinish()
                })
                // Clears the container first so the ad's view is the only child.
                container.removeAllViews()
                container.addView(ad.splashView)
            }

            override fun onSplashRenderFail(ad: CSJSplashAd, error: CSJAdError) {
                Logger2.i(TAG, "render fail ${error.code} ${error.msg}")
                onFinish()
            }
        }, TIMEOUT_MILLIS)
    }
}
