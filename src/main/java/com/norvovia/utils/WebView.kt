/*
 * Extension helpers that clear or delete localStorage entries by running scripts in the WebView's
 * loaded page, ignoring any result.
 */
package com.norvovia.utils

import android.webkit.WebView
import org.json.JSONObject

/**
 * 清除全部LocalStorage数据
 */
fun WebView.clearAllLocalStorage() {
    this.evaluateJavascript("localStorage.clear();", null)
}

/**
 * 删除指定Key对应的LocalStorage数据
 * @param key 要删除的键名
 */
fun WebView.deleteLocalStorageKey(key: String) {
    // Quoting turns any key into a valid JavaScript string literal, including keys with quotes.
    this.evaluateJavascript("localStorage.removeItem(${JSONObject.quote(key)});", null)
}
