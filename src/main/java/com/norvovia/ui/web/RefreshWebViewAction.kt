/*
 * Runs as a suspend action with a CoroutineScope and rebuilds the fragment's WebView. It destroys
 * and reinitialises the WebView, then reloads the URL captured beforehand, passing toRefresh on to
 * loadUrl. Any exception is logged and handed to handleRefreshError.
 */
package com.norvovia.ui.web

import kotlinx.coroutines.CoroutineScope

/**
 * 刷新WebView操作类
 * 用于处理需要重建WebView的刷新操作
 */
class RefreshWebViewAction(
    private val fragment: BaseWebViewFragment<*, *>,
    private val toRefresh: Boolean
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // The isAdded check short-circuits first, because requireActivity throws when the
            // fragment is not attached to an activity.
            if (!fragment.isAdded || fragment.isDetached || fragment.requireActivity().isFinishing) {
                return
            }

            // The URL is read before destroyWebView, so the same page can be loaded into the new
            // WebView.
            val currentUrl = fragment.viewModel2.currentUrl()

            // 销毁WebView内核
            fragment.destroyWebView()

            // 重新初始化WebView
            fragment.initWebView()

            // 重新加载当前页面
            if (!currentUrl.isNullOrEmpty()) {
                fragment.loadUrl(currentUrl, toRefresh)
            }

        } catch (e: Exception) {
            app.util2.Logger2.logTagged(fragment.logTag, "toRefresh 重建WebView失败: ${e.message}")
            fragment.handleRefreshError()
        }
    }
}
