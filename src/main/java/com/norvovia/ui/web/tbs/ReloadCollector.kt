/*
 * Refreshes the fragment's page on every emitted value. The Boolean itself is never read, so false
 * also triggers a reload.
 */
package com.norvovia.ui.web.tbs

import kotlinx.coroutines.flow.FlowCollector

/**
 * 重新加载
 */
class ReloadCollector(private val fragment: BaseTbsWebViewFragment<*, *>) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        onReloadRequested(value)
    }

    /**
     * 刷新页面
     */
    private suspend fun onReloadRequested(needReload: Boolean) {
        fragment.refreshPage()
    }

}
