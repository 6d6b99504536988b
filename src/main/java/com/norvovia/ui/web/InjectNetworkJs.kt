/*
 * Fetches a script, stores it in cachedUrl even when null, and runs it in the WebView only when
 * non-empty.
 */
package com.norvovia.ui.web

import app.download.loadNetworkJs

internal suspend fun BaseWebViewFragment<*, *>.injectNetworkJs() {
    val js = loadNetworkJs()
    cachedUrl = js
    if (!js.isNullOrEmpty()) {
        webView?.evaluateJavascript(js, null)
    }
}
