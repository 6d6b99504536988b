/*
 * Exposes methods that page JavaScript can call to load and show a reward video ad, then sends the
 * ad result back into the page as a JavaScript call. A call from the page is posted to the UI
 * thread and handed to loadRewardAd. loadRewardAd passes a callback to an AdService that is
 * created by reflection. When the callback fires, callBackAd posts invokeAdResultCallback to the
 * UI thread, and that method loads a javascript: URL into whichever WebView the fragment exposes.
 * The fragment is held weakly, so every accessor can yield null.
 */
package app.download

import android.webkit.JavascriptInterface
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.util2.Logger2
import app.util2.Toaster
import com.tencent.smtt.sdk.WebView
import com.norvovia.ui.web.BaseWebViewFragment
import com.norvovia.ui.web.tbs.BaseTbsWebViewFragment
import com.norvovia.viewmodel.BaseWebViewViewModel
import java.lang.ref.WeakReference
import ads.AdService
import org.json.JSONObject
import app.bridge.JsBridgeHost

class LingyeJsBridge(fragment: Fragment) {

    /**
     * Every accessor below reads through this reference and returns null once the fragment has
     * been collected.
     */
    val fragmentRef: WeakReference<Fragment> = WeakReference(fragment)

    /**
     * Resolved on first access and cached by lazy; if the fragment is already gone or detached at
     * that moment, the cached null stays for the bridge's lifetime.
     */
    val activity: FragmentActivity? by lazy {
        fragmentRef.get()?.activity
    }

    // 延迟加载AdInitializer实例，避免重复加载
    val adService: AdService? by lazy {
        // Loads the class by name and calls its no-argument constructor; an Exception or an
        // instance that isn't an AdService gives null, and lazy caches that null, so there is no
        // later retry.
        try {
            val adInitializerClass = Class.forName("com.norvovia.ads.AdInitializerImpl")
            val instance = adInitializerClass.getDeclaredConstructor().newInstance()
            if (instance is AdService) instance else null
        } catch (e: Exception) {
            null
        }
    }

    /**
     * JavascriptInterface methods are not called on the UI thread, so the work is posted there;
     * the call is dropped silently when activity is null.
     */
    @JavascriptInterface
    fun cjLoadAnShowRewardVideoAd(rewardId: String?, userId: String?) {
        Logger2.debug(TAG, "cjLoadAnShowRewardVideoAd, rewardId: $rewardId, userId: $userId")
        activity?.runOnUiThread { loadRewardAd(rewardId, userId, "") }
    }

    /**
     * Overload for pages that pass an extend payload; the two-argument form passes an empty string
     * instead.
     */
    @JavascriptInterface
    fun cjLoadAnShowRewardVideoAd(rewardId: String?, userId: String?, extend: String) {
        Logger2.debug(TAG, "cjLoadAnShowRewardVideoAd, rewardId: $rewardId, userId: $userId")
        activity?.runOnUiThread { loadRewardAd(rewardId, userId, extend) }
    }

    /**
     * Does nothing when adService is null, so the page gets no result callback in that case.
     */
    fun loadRewardAd(rewardId: String?, userId: String?, extend: String) {
        // 使用缓存的adService实例
        adService?.apply {
            loadAndShowRewardAd(rewardId, userId, extend, activity, object: AdService.AdCallback {
                override fun onResult(jo: JSONObject) {
                    Logger2.debug(TAG, "callBackAd, jo: $jo")
                    if (!"demoappProd".contains("Prod")) Toaster.showIfNotNull("广告回调: $jo")
                    callBackAd(jo)
                }
            })
        }
    }

    /**
     * Posts to the UI thread before touching any WebView, whatever thread the ad service used to
     * deliver onResult.
     */
    fun callBackAd(json: JSONObject) {
        Logger2.debug(TAG, "appCallBackAd >>>>>>>>>>>>>>>>>")
        activity?.runOnUiThread {
            invokeAdResultCallback(json, this@LingyeJsBridge)
        }
    }

    val fragment: Fragment? get() = fragmentRef.get()

    /**
     * A new ViewModelProvider on each access, but scoped to the fragment, so a live fragment gets
     * the same ViewModel instance.
     */
    val viewModel: BaseWebViewViewModel?
        get() = fragment?.let { ViewModelProvider(it)[BaseWebViewViewModel::class.java] }

    val webViewHolder: JsBridgeHost?
        get() = (fragment as? BaseWebViewFragment<*, *>)?.sonicSession

    // 获取TBS WebView实例
    val tbsWebView: WebView?
        get() = (fragment as? BaseTbsWebViewFragment<*, *>)?.webView

    companion object {
        const val TAG = "LingyeAndroidInterface ==>"

        /**
         * The JSON is inlined as a JS object literal, e.g. {"code":0} becomes
         * javascript:loadAdResultCallback({"code":0}); each WebView that is present receives it,
         * and exceptions are logged rather than rethrown.
         */
        fun invokeAdResultCallback(json: JSONObject, bridge: LingyeJsBridge) {
            try {
                Logger2.debug(TAG, "appCallBackAd, json: $json")
                val url = "javascript:loadAdResultCallback($json)"
                // 首先尝试直接调用TBS WebView（如果可用）
                bridge.tbsWebView?.loadUrl(url)
                // 然后尝试通过Sonic WebView持有器调用
                bridge.webViewHolder?.webView?.loadUrl(url)
            } catch (e: Exception) {
                Logger2.info(TAG, "appCallBackAd, e: $e")
            }
        }
    }
}
