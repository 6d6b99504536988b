/*
 * Hosts a platform WebView for subclasses, which supply the container and the refresh layout.
 * onCreate builds the JavaScript bridge objects and registers for EventBus. initView creates the
 * WebView, attaches those bridges and the clients, and starts collectors on BaseWebViewViewModel
 * tied to the view lifecycle. Page events go to open hook methods, requests are first offered to
 * H5CacheManager, and main-frame errors bring in an error page. loadUrl applies stored cookies
 * before loading, and onDestroyView tears the WebView down so a recreated view builds a fresh one.
 */
package com.norvovia.ui.web

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.PermissionRequest
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import app.bridge.JsBridgeHost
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
import com.norvovia.databinding.WebErrorPageBinding
import com.norvovia.utils.IntentUtils
import com.norvovia.utils.WebViewConfig
import com.norvovia.viewmodel.BaseWebViewViewModel
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessView
import com.vellevik.lib_base.base.BaseFragment
import com.vellevik.lib_base.base.BaseViewModel
import com.vellevik.lib_base.bean.MessageEvent
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/** System-WebView page: creates the WebView in [getWebContainer], registers the JS bridges, loads and refreshes. */
abstract class BaseWebViewFragment<VM : BaseViewModel, VB : ViewBinding> : BaseFragment<VM, VB>() {

    val TAG = "BaseWebView===>"
    val logTag get() = TAG
    var cachedUrl: String? = null
    var webView: WebView? = null
    /**
     * The JVM getter is renamed because its default name would clash with getSonicSession below.
     */
    @get:JvmName("sonicSessionHost")
    var sonicSession: JsBridgeHost? = null
    var refreshTime = 0L
    /**
     * The flow has no replay or buffer, so emit suspends until collectors take the value, and the
     * value is dropped when none are collecting. A true value triggers loadMsgSetting.
     */
    val loadingState = MutableSharedFlow<Boolean>()
    val viewModel2: BaseWebViewViewModel by lazy { ViewModelProvider(this)[BaseWebViewViewModel::class.java] }
    val webViewModel get() = viewModel2
    /**
     * This is filled in onCreate and read by initWebView, so initWebView must run after onCreate.
     */
    private lateinit var bridges: Map<String, Any>
    private var errorPage: View? = null

    abstract fun getSmartRefreshLayout(): SmartRefreshLayout?
    abstract fun getWebContainer(): ViewGroup
    open fun getUserAgentSuffix() = ""
    open fun getErrorHandler() = PageLoadConfig(!app.cache2.LastStartTimeStore.isColdStart, true)
    open fun onTitleChanged(title: String) {}
    /**
     * The default chain runs onHostChanged, then onUrlChanged, then showUrl, which does nothing,
     * so a subclass can hook in at any level.
     */
    open fun onHostChanged(url: String) = onUrlChanged(url)
    open fun onUrlChanged(url: String) = showUrl(url)
    open fun showUrl(url: String) {}
    open fun onLoadHook(value: String?) {}
    open fun onUiRefresh(tag: Any) {}
    open fun onPageStart(view: WebView?, url: String?, favicon: Bitmap?) {}
    open fun onPageReady(view: WebView?, url: String?) {}
    open fun onVisibilityWebView(visible: Boolean) { if (visible) webView?.onResume() else webView?.onPause() }
    open fun pauseWebView() { webView?.onPause() }

    open fun onRefreshRequested() {
        webView?.reload()
        // The refresh indicator closes after 500 ms whether or not the reload has finished.
        getSmartRefreshLayout()?.finishRefresh(500)
    }

    fun getSonicSession() = sonicSession
    fun getJsBridgeHost() = sonicSession

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The keys become the names of the global objects that page JavaScript sees.
        bridges = mapOf("JsBridge" to JsBridge(this), "WebJsBridge" to WebJsBridge(this), "DownloadManagerInterface" to DownloadManagerInterface(this), "LingyeJsBridge" to LingyeJsBridge(this))
        // The fragment stays registered for its whole life, not just while its view exists, and
        // the unregister in onDestroy matches this call.
        EventBusHelper.registerSubscriber(this)
    }

    override fun initView() {
        initWebView()
        getSmartRefreshLayout()?.setOnRefreshListener { onRefreshRequested() }
        // Every collector stops with the view lifecycle, so a destroyed view receives no more
        // emissions.
        viewLifecycleOwner.lifecycleScope.launch { viewModel2.accountChangedFlow.collect(AccountChangedCollector(this@BaseWebViewFragment, this)) }
        viewLifecycleOwner.lifecycleScope.launch { viewModel2.historyTopicFlow.collect(HistoryTopicCollector(this@BaseWebViewFragment)) }
        viewLifecycleOwner.lifecycleScope.launch { viewModel2.subscribeStateFlow.collect(SubscribeCollector(this@BaseWebViewFragment)) }
        viewLifecycleOwner.lifecycleScope.launch { viewModel2.alertFlow.collect(RefreshCollector(this@BaseWebViewFragment)) }
        viewLifecycleOwner.lifecycleScope.launch { loadingState.collect { if (it) viewModel2.loadMsgSetting() } }
    }

    fun initWebView() {
        val wv = WebView(requireContext())
        wv.settings.run {
            javaScriptEnabled = true
            domStorageEnabled = true
            mediaPlaybackRequiresUserGesture = false
            mixedContentMode = android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            // Appends the configured UA and then the subclass suffix to the default string.
            userAgentString = userAgentString + WebViewConfig.getWebUA() + getUserAgentSuffix()
        }
        // The interfaces are added before any page loads, so they exist on the first document.
        bridges.forEach { (name, bridge) -> wv.addJavascriptInterface(bridge, name) }
        wv.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                url?.let { onHostChanged(it) }
                // The network-inspection script is injected only in debug web mode.
                if (VzanSPUtils.isDebugWebActive()) viewLifecycleOwner.lifecycleScope.launch { injectNetworkJs() }
                onPageStart(view, url, favicon)
            }

            override fun onPageFinished(view: WebView?, url: String?) = onPageReady(view, url)

            // WebView calls this off the main thread. A null from H5CacheManager lets the request
            // go to the network; otherwise the cached fields are copied into a response.
            override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest): WebResourceResponse? =
                H5CacheManager.interceptRequest(H5ResourceRequest(request.url, request.method, request.requestHeaders, request.isForMainFrame), getErrorHandler())
                    ?.run { WebResourceResponse(mimeType, encoding, statusCode, reasonPhrase, responseHeaders, data) }

            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                // Sub-resource failures are ignored, and only main-frame errors replace the page.
                if (request?.isForMainFrame == true) showErrorPage(error?.description?.toString())
            }

            override fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail?): Boolean {
                lifecycleScope.launch { handleRenderProcessGone() }
                // Returning true reports the renderer crash as handled, whereas false would let
                // the system kill the app process.
                return true
            }
        }
        wv.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, title: String?) = onTitleChanged(title ?: "")
            override fun onPermissionRequest(request: PermissionRequest) {
                lifecycleScope.launch { handlePermissionRequest(this@BaseWebViewFragment, request) }
            }
        }
        CookieManager.getInstance().run { setAcceptCookie(true); setAcceptThirdPartyCookies(wv, true) }
        // -1 by -1 fills the container in both directions.
        getWebContainer().addView(wv, ViewGroup.LayoutParams(-1, -1))
        webView = wv
        sonicSession = JsBridgeHost(wv)
    }

    fun loadUrl(url: String?, refresh: Boolean = false) {
        val wv = webView
        // Skips a null or empty URL, a missing WebView and, without refresh, the URL already
        // shown. For example, loadUrl(x) while on x does nothing, but loadUrl(x, true) loads it
        // again.
        if (url.isNullOrEmpty() || wv == null || (!refresh && wv.url == url)) return
        viewModel2.pendingUrl = url
        // The cookies are set for this URL before loading, so the first request carries them.
        VzanSPUtils.getCustomCookiesList().forEach { CookieManager.getInstance().setCookie(url, "${it.key}=${it.value}") }
        hideErrorPage()
        wv.loadUrl(url)
    }

    /**
     * Only the string "1" counts as true; null and every other value emit false.
     */
    suspend fun emitBooleanFlag(flag: String?) = loadingState.emit(flag == "1")

    fun loadUrlDefault(url: String?) = loadUrl(url)

    fun toRefresh(refresh: Boolean = false) {
        lifecycleScope.launch(block = RefreshWebViewAction(this, refresh))
    }

    fun toRefreshDefault() = toRefresh()

    fun reload() = webView?.reload()

    fun destroyWebView() {
        // The WebView is detached from the container before it is destroyed, and the fields are
        // cleared so later calls do nothing.
        webView?.let { getWebContainer().removeView(it); it.destroy() }
        webView = null
        sonicSession = null
    }

    fun handleRefreshError() = showErrorPage(null)

    private fun showErrorPage(message: String?) {
        // Removing any earlier page first keeps at most one error page in the container.
        hideErrorPage()
        val page = WebErrorPageBinding.inflate(layoutInflater, getWebContainer(), false)
        message?.let { page.tvError.text = it }
        // The retry button asks for a forced refresh through toRefresh.
        page.tvBtn.setOnClickListener { toRefresh(true) }
        getWebContainer().addView(page.root, 0)
        errorPage = page.root
    }

    private fun hideErrorPage() {
        errorPage?.let { getWebContainer().removeView(it) }
        errorPage = null
    }

    /**
     * The view shows only while debug web mode is on.
     */
    fun setErrorVisibility(view: View) = view.setViewVisible(VzanSPUtils.isDebugWebActive())

    fun showLogoutDialog() {
        MessageDialogs.showMessageDialog(requireActivity(), "提示", "您确定要退出登录？", "确定", "取消",
            { IntentUtils.logout(requireActivity()) }, {})
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onMessageEvent(event: MessageEvent<Any>) {
        val resp = event.data
        // Only WeChat business-view responses are forwarded, and only by a visible fragment, so
        // hidden instances ignore the same event.
        if (event.code == MessageEvent.CODE_WX_ON_RESP && resp is WXOpenBusinessView.Resp && isVisible) {
            lifecycleScope.launch(block = WxCallbackForwarder(resp, this))
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        onVisibilityWebView(!hidden)
    }

    override fun onPause() {
        super.onPause()
        pauseWebView()
    }

    override fun onResume() {
        super.onResume()
        webView?.onResume()
    }

    override fun onDestroyView() {
        destroyWebView()
        super.onDestroyView()
    }

    override fun onDestroy() {
        EventBusHelper.unregisterSubscriber(this)
        super.onDestroy()
    }
}
