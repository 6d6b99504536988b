/*
 * Fetches a network script and records it on the fragment, even when it is null or empty, but
 * evaluates it only when it is non-empty.
 */
package com.norvovia.ui.web.tbs

import app.download.loadNetworkJs

/**
 * 动作模板，无需collect
 */
class PageStartedScriptAction(private val fragment: BaseTbsWebViewFragment<*, *>) {

    suspend fun run() {
        val js = loadNetworkJs()
        fragment.injectedScript = js
        if (!js.isNullOrEmpty()) {
            fragment.webView?.evaluateJavascript(js, null)
        }
    }

}
