/*
 * Gives page JavaScript native jumps for payment and WeChat mini programs. jumpAlipay opens the
 * given URI with an ACTION_VIEW intent. jumpWxApplet builds a WXLaunchMiniProgram request through
 * a fresh Open SDK API object. Toasts shown from these calls go through the activity's
 * lifecycleScope, because bridge calls arrive off the UI thread. The fragment is held weakly, and
 * activity is resolved once, lazily.
 */
package app.download

import android.content.Intent
import android.net.Uri
import android.webkit.JavascriptInterface
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.core.AppInitializer
import app.util2.Logger2
import app.util2.Toaster
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.smtt.sdk.WebView
import com.norvovia.ui.web.BaseWebViewFragment
import com.norvovia.ui.web.tbs.BaseTbsWebViewFragment
import com.norvovia.viewmodel.BaseWebViewViewModel
import java.lang.ref.WeakReference
import kotlinx.coroutines.launch
import app.bridge.JsBridgeHost

class WebJsBridge(fragment: Fragment) {

    val fragmentRef: WeakReference<Fragment> = WeakReference(fragment)

    val activity: FragmentActivity? by lazy {
        fragmentRef.get()?.activity
    }

    /**
     * Cached on first access, and is null if the activity is finishing at that moment.
     */
    val wxApi: IWXAPI? by lazy {
        if (activity?.isFinishing == true) return@lazy null
        Logger2.debug(TAG, "mWeChatAPI")
        WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", true)
    }

    companion object {
        const val TAG = "NewAndroidInterface ==>"
    }

    val fragment: Fragment? get() = fragmentRef.get()

    /**APP端 功能描述:跳转支付宝小程序支付*/
    @JavascriptInterface
    fun jumpAlipay(prePayTn: String?) {
        Intent().setAction(Intent.ACTION_VIEW)
        val uri = Uri.parse(prePayTn)
        // Skipped when activity is null; some installed app must handle the URI, or startActivity
        // throws ActivityNotFoundException.
        activity?.startActivity(Intent(Intent.ACTION_VIEW, uri))
        Logger2.debug(TAG, "lakala-jumpAlipay prePayTn: $uri")
        // lifecycleScope dispatches on the main thread, so the toast runs there; it is dropped
        // when activity is null.
        if (!"demoappProd".contains("Prod")) activity?.lifecycleScope?.launch {
            Toaster.showIfNotNull("跳转拉卡拉支付宝小程序支付")
        }
    }

    /**APP端 功能描述:跳转微信小程序*/
    @JavascriptInterface
    fun jumpWxApplet(
        userName: String,
        path: String,
        @Suppress("UNUSED_PARAMETER") universalLink: String,
        miniprogramType: Int,
    ) {
        // 每次调用时重新创建
        val freshApi = WXAPIFactory.createWXAPI(AppInitializer.getAppContext(), "YOUR_WECHAT_APP_ID")
        // Built from the application context, so it works even if the fragment has detached; when
        // WeChat is absent no request is sent.
        if (freshApi.isWXAppInstalled) {
            val req = WXLaunchMiniProgram.Req()
            req.userName = userName
            req.path = path
            // The page's integer is passed through unchecked, so it must match the SDK's
            // mini-program type constants.
            req.miniprogramType = miniprogramType
            freshApi.sendReq(req)
        } else {
            if (!"demoappProd".contains("Prod")) activity?.lifecycleScope?.launch {
                Toaster.showIfNotNull("没有检测到安装微信")
            }
        }
    }

    @JavascriptInterface
    fun closeWindow() {
        if (!"demoappProd".contains("Prod")) activity?.lifecycleScope?.launch {
            Toaster.showIfNotNull("closeWindow事件")
        }
    }

    val viewModel: BaseWebViewViewModel?
        get() = fragment?.let { ViewModelProvider(it)[BaseWebViewViewModel::class.java] }

    /**
     * Non-null only when the fragment is a BaseWebViewFragment.
     */
    val webViewHolder: JsBridgeHost?
        get() =( fragment as? BaseWebViewFragment<*, *>)?.sonicSession

    // 获取TBS WebView
    val tbsWebView: WebView?
        get() =( fragment as? BaseTbsWebViewFragment<*, *>)?.webView
}
