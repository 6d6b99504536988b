/*
 * When the WebView's render process is gone, asks the user on the main thread whether to reload
 * the page, with the reload choice calling toRefresh(true).
 */
package com.norvovia.ui.web

import app.dialog.MessageDialogs
import app.util2.Logger2
import app.util2.Toaster
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun BaseWebViewFragment<*, *>.handleRenderProcessGone() {
    withContext(Dispatchers.Main) {
        try {
            val liveZbId = viewModel2.liveZbId
            val currentActivity = requireActivity()
            MessageDialogs.showMessageDialog(
                currentActivity,
                "页面加载异常", "页面渲染进程出现问题，是否重新加载页面？",
                "重新加载", "取消",
                { toRefresh(true) },
                {
                    // Declining leaves the broken page in place, so the user is told to refresh
                    // manually and onHostChanged receives the error text.
                    Toaster.showShort("页面加载异常，请手动刷新")
                    onHostChanged("页面加载异常")
                }
            )
        } catch (e: Exception) {
            Logger2.i(TAG, "onRenderProcessGone 处理异常: ${e.message}")
        }
    }
}
