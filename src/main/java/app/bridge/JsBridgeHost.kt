package app.bridge

import android.webkit.WebView
import org.json.JSONObject

/** The system-WebView page the JS bridges talk to: its WebView, back navigation and JS callbacks. */
class JsBridgeHost(val webView: WebView) {

    fun getWebViewHolder() = this

    fun jsCallbackSender() = this

    fun reload() = webView.reload()

    fun handleBack(): Boolean = webView.canGoBack().also { if (it) webView.goBack() }

    fun callJs(name: String, arg: String? = null) =
        webView.evaluateJavascript("javascript:$name(${arg?.let { JSONObject.quote(it) } ?: ""})", null)
}
