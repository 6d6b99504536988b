/*
 * On each emission, rewrites the view model's pending url through two WebViewConfig steps and
 * stores the result in liveZbId. The emitted Boolean is not read.
 */
package com.norvovia.ui.web.tbs

import com.norvovia.utils.WebViewConfig
import kotlinx.coroutines.flow.FlowCollector

/**
 * 处理url参数
 */
class UrlParamsCollector(private val fragment: BaseTbsWebViewFragment<*, *>) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        onUrlParamsUpdate(value)
    }

    /**
     * 处理url
     */
    private suspend fun onUrlParamsUpdate(hasParams: Boolean) {
        val param = fragment.viewModel3.pendingUrl
        // A null or empty pending url leaves liveZbId unchanged.
        if (param.isNullOrEmpty()) return
        fragment.viewModel3.liveZbId = com.norvovia.utils.WebViewConfig.replaceAppTpParam(fragment.viewModel3.pendingUrl)
        fragment.viewModel3.liveZbId = WebViewConfig.getDebugStr(fragment.viewModel3.liveZbId)
    }

}
