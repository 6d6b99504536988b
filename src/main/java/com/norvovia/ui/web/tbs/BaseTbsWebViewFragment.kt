/*
 * Base class for fragments that show a page in a Tencent X5 WebView taken from the subclass's
 * layout. onCreate builds four JavaScript bridge objects and registers for EventBus. initView
 * configures the WebView, adds the bridges under their names and installs page and chrome clients;
 * these forward title, host, progress and permission events to overridable hooks and serve cached
 * resources through H5CacheManager. It also starts collectors on four flows of a fragment-scoped
 * BaseWebViewViewModel. loadUrl records the URL, sets custom cookies for it and loads it, and the
 * WebView is paused, resumed and destroyed along with the fragment.
 */
package com.norvovia.ui.web.tbs

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import app.cache2.LastStartTimeStore
import app.cache2.H5CacheManager
import app.cache2.H5ResourceRequest
import app.cache2.PageLoadConfig
import app.dialog.MessageDialogs
import app.download.DownloadManagerInterface
import app.download.LingyeJsBridge
import app.download.WebJsBridge
import app.util.setViewVisible
import app.util2.EventBusHelper
import app.util2.VzanSPUtils
import com.norvovia.ui.web.JsBridge
import com.norvovia.utils.IntentUtils
import com.norvovia.utils.WebViewConfig
import com.norvovia.viewmodel.BaseWebViewViewModel
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessView
import com.tencent.smtt.export.external.interfaces.PermissionRequest
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.export.external.interfaces.WebResourceResponse
import com.tencent.smtt.sdk.CookieManager
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.vellevik.lib_base.base.BaseFragment
import com.vellevik.lib_base.base.BaseViewModel
import com.vellevik.lib_base.bean.MessageEvent
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/** X5 (Tencent TBS) page: configures the layout's WebView from [createWebView], registers the JS bridges, loads and refreshes. */
abstract class BaseTbsWebViewFragment<VM : BaseViewModel, VB : ViewBinding> : BaseFragment<VM, VB>() {

    val logTag = "BaseTbsWebView===>"
    var injectedScript: String? = null
    /**
     * Created with ViewModelProvider(this), so it belongs to this fragment alone, unlike the
     * activity-scoped view models in the subclasses.
     */
    val viewModel3: BaseWebViewViewModel by lazy { ViewModelProvider(this)[BaseWebViewViewModel::class.java] }
    val webViewModel get() = viewModel3
    /**
     * Returns null once the view is gone, so lifecycle callbacks can use a null-checked call.
     * While a view exists, each read calls createWebView.
     */
    val webView: WebView? get() = if (view != null) createWebView() else null
    /**
     * Filled in onCreate and read in initView, so onCreate must run first.
     */
    private lateinit var bridges: Map<String, Any>

    abstract fun createWebView(): WebView
    abstract fun getRefreshLayout(): SmartRefreshLayout?
    open fun getPageLoader() = PageLoadConfig(!LastStartTimeStore.isColdStart, true)
    open fun getUserAgentSuffix() = ""
    open fun onTitleChanged(title: String) {}
    open fun onHostChanged(url: String) {}
    open fun onProgressUpdated(progress: Int) {}
    open fun onExtraPageStart(url: String?) {}
    open fun onLoadTag(tag: Any) {}
    open fun onPageStartedHook(view: WebView, url: String?, favicon: Bitmap?) {}
    open fun onPageFinishedInject(view: WebView?, url: String?) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The bridges are created once per fragment instance, so a recreated view gets the same
        // bridge objects added again.
        bridges = mapOf("JsBridge" to JsBridge(this), "WebJsBridge" to WebJsBridge(this), "DownloadManagerInterface" to DownloadManagerInterface(this), "LingyeJsBridge" to LingyeJsBridge(this))
        EventBusHelper.registerSubscriber(this)
    }

    override fun initView() {
        val wv = createWebView()
        wv.settings.run {
            javaScriptEnabled = true
            domStorageEnabled = true
            mediaPlaybackRequiresUserGesture = false
            // Appends the app's UA string and the subclass suffix to the user agent the WebView
            // settings already hold.
            userAgentString = userAgentString + WebViewConfig.getWebUA() + getUserAgentSuffix()
        }
        bridges.forEach { (name, bridge) -> wv.addJavascriptInterface(bridge, name) }
        wv.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
                url?.let { onHostChanged(it) }
                // The debug script runs only while the debug-web switch is on, in a coroutine tied
                // to the view lifecycle.
                if (VzanSPUtils.isDebugWebActive()) viewLifecycleOwner.lifecycleScope.launch { PageStartedScriptAction(this@BaseTbsWebViewFragment).run() }
                onPageStartedHook(view, url, favicon)
            }

            // Every request is offered to H5CacheManager together with the page-load config. A
            // null result returns null and the WebView fetches the request itself; otherwise the
            // cached fields are copied into an X5 WebResourceResponse.
            override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest): WebResourceResponse? =
                H5CacheManager.interceptRequest(H5ResourceRequest(request.url, request.method, request.requestHeaders, request.isForMainFrame), getPageLoader())
                    ?.run { WebResourceResponse(mimeType, encoding, statusCode, reasonPhrase, responseHeaders, data) }

            override fun onPageFinished(view: WebView?, url: String?) {
                // Stops any pull-to-refresh spinner when a page finishes, which is how the spinner
                // started by refreshPage ends.
                getRefreshLayout()?.finishRefresh()
                onPageFinishedInject(view, url)
            }
        }
        wv.webChromeClient = object : WebChromeClient() {
            // A null title is passed to the hook as an empty string.
            override fun onReceivedTitle(view: WebView?, title: String?) = onTitleChanged(title ?: "")
            override fun onProgressChanged(view: WebView?, progress: Int) = onProgressUpdated(progress)
            override fun onPermissionRequest(request: PermissionRequest) =
                PermissionRequestAction(this@BaseTbsWebViewFragment, request).run(lifecycleScope)
        }
        CookieManager.getInstance().setAcceptCookie(true)
        getRefreshLayout()?.setOnRefreshListener { refreshPage() }
        // AccountChangeCollector gets both the fragment and the coroutine scope of this launch.
        viewLifecycleOwner.lifecycleScope.launch { viewModel3.accountChangedFlow.collect(AccountChangeCollector(this@BaseTbsWebViewFragment, this)) }
        viewLifecycleOwner.lifecycleScope.launch { viewModel3.historyTopicFlow.collect(TopicDialogCollector(this@BaseTbsWebViewFragment)) }
        viewLifecycleOwner.lifecycleScope.launch { viewModel3.subscribeStateFlow.collect(SubscribeCollector(this@BaseTbsWebViewFragment)) }
        viewLifecycleOwner.lifecycleScope.launch { viewModel3.alertFlow.collect(ReloadCollector(this@BaseTbsWebViewFragment)) }
    }

    fun loadUrl(url: String?) {
        // A null or empty URL is ignored and leaves pendingUrl unchanged.
        if (url.isNullOrEmpty()) return
        viewModel3.pendingUrl = url
        // Custom cookies are set for this exact URL before it loads, each as key=value; key "a"
        // with value "1" sets "a=1".
        VzanSPUtils.getCustomCookiesList().forEach { CookieManager.getInstance().setCookie(url, "${it.key}=${it.value}") }
        createWebView().loadUrl(url)
    }

    /**
     * Missing arguments give an empty bundle, so pageUrl and pageParam return null and showUrl
     * returns false.
     */
    fun webArgs() = WebArgs(arguments ?: Bundle())

    class WebArgs(private val args: Bundle) {
        fun pageUrl() = args.getString("url")
        fun pageParam() = args.getString("param")
        fun showUrl() = args.getBoolean("showUrl")
    }

    fun refreshPage() = webView?.reload()

    /**
     * Calls the page's refleshPageData function and ignores the result.
     */
    fun refreshPageData() = webView?.evaluateJavascript("javascript:refleshPageData()", null)

    /**
     * Shows the view only while the debug-web switch is on.
     */
    fun updateViewVisibility(view: View) = view.setViewVisible(VzanSPUtils.isDebugWebActive())

    fun setViewVisible(view: View, visible: Boolean) = view.setViewVisible(visible)

    fun showLogoutDialog() {
        // A confirm-logout dialog: confirming calls IntentUtils.logout, and cancelling does
        // nothing.
        MessageDialogs.showMessageDialog(requireActivity(), "提示", "您确定要退出登录？", "确定", "取消",
            { IntentUtils.logout(requireActivity()) }, {})
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onMessageEvent(event: MessageEvent<Any>) {
        // Acts only on WeChat open-business responses, and only while this fragment is visible.
        if (event.code == MessageEvent.CODE_WX_ON_RESP && event.data is WXOpenBusinessView.Resp && isVisible) {
            WxCallbackScript(event.data, this).run()
        }
    }

    override fun onPause() {
        super.onPause()
        // After the view is destroyed webView is null, so these calls are skipped.
        webView?.onPause()
    }

    override fun onResume() {
        super.onResume()
        webView?.onResume()
    }

    override fun onDestroyView() {
        // The WebView is destroyed before super.onDestroyView, while the view still exists and
        // webView is not null.
        webView?.destroy()
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Unregisters here to pair with the registration in onCreate, so events keep arriving
        // across view recreation.
        EventBusHelper.unregisterSubscriber(this)
        super.onDestroy()
    }
}
