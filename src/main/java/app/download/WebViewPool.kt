/*
 * Keeps up to POOL_SIZE preconfigured WebViews ready so a screen can take one without paying
 * construction cost. prewarmAsync defers filling the pool to the main looper. acquire takes from
 * the front or builds a new view, and recycle resets a view and then returns it to the pool or
 * destroys it. The pool is a plain ArrayDeque with no locking, so calls belong on the main thread,
 * where WebView also has to be used.
 */
package app.download

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import app.util2.Logger2

/**
 * WebView预热池
 */
object WebViewPool {
    val pool = ArrayDeque<WebView>()
    const val POOL_SIZE = 1
    val mainHandler = Handler(Looper.getMainLooper())

    /**
     * 预创建WebView到池中
     */
    fun prewarmPool(context: Context) {
        try {
            // Fills only the shortfall: with POOL_SIZE 1 and one view pooled, preloadCount is 0
            // and nothing is built.
            val preloadCount = POOL_SIZE - pool.size
            repeat(preloadCount) {
                // Uses the application context so pooled views hold no Activity.
                pool.add(createWebView(context.applicationContext))
            }
            if (preloadCount > 0) {
                Logger2.debug("WebViewPool", "WebView 预热完成，当前池大小: ${pool.size}")
            }
        } catch (e: Exception) {
            // Views added before the failure stay in the pool.
            Logger2.info("WebViewPool", "预热 WebView 失败: ${e.message}")
        }
    }

    /**
     * 从池中获取WebView
     */
    fun acquire(context: Context): WebView {
        val webView = pool.removeFirstOrNull()
        if (webView != null) {
            Logger2.debug("WebViewPool", "从预热池获取 WebView，剩余: ${pool.size}")
            return webView
        } else {
            Logger2.warn("WebViewPool", "预热池为空，现场创建 WebView")
            // Unlike pooled views, this one is built with the caller's context.
            return createWebView(context)
        }
    }

    fun createWebView(context: Context): WebView {
        val webView = WebView(context)
        webView.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            databaseEnabled = true
            cacheMode = WebSettings.LOAD_DEFAULT
            defaultTextEncodingName = "UTF-8"
            useWideViewPort = true
            loadWithOverviewMode = true
            setSupportZoom(true)
            builtInZoomControls = true
            displayZoomControls = false
            textZoom = 100
        }
        // 预加载空白页面以初始化WebView
        webView.loadUrl("about:blank")
        return webView
    }
    /**
     * 异步预热WebView池
     */
    fun prewarmAsync(context: Context) {
        // Still runs on the main thread, just on a later turn of the looper, not on a background
        // thread.
        mainHandler.post {
            prewarmPool(context)
        }
    }

    /**
     * 将WebView回收到池中 - 安全处理已销毁的WebView
     */
    fun recycle(webView: WebView) {
        try {
            // 清理WebView状态
            webView.stopLoading()
            // Replaces the old page so a reused view starts blank, and history is cleared
            // afterwards so that blank page doesn't leave the earlier page reachable by going
            // back.
            webView.loadUrl("about:blank")
            webView.clearHistory()

            // 从父容器移除
            (webView.parent as? ViewGroup)?.removeView(webView)

            // With POOL_SIZE 1, a view recycled while one is already pooled is destroyed instead.
            if (pool.size < POOL_SIZE) {
                pool.add(webView)
                Logger2.debug("WebViewPool", "WebView 回收到池，当前池大小: ${pool.size}")
            } else {
                webView.destroy()
            }
        } catch (e: Exception) {
            // A view that was already destroyed can throw during the reset; destroy is then tried
            // anyway and its own failure is ignored.
            Logger2.warn("WebViewPool", "WebView 回收失败(已销毁或不可用): ${e.message}")
            // 尝试销毁WebView，忽略失败
            try {
                webView.destroy()
            } catch (_: Exception) {
            }
        }
    }
}
