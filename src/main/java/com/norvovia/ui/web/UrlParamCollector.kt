/*
 * Rewrites the fragment view model's pending URL through two WebViewConfig transforms each time
 * the flow emits, ignoring the emitted Boolean.
 */
package com.norvovia.ui.web

import com.norvovia.utils.WebViewConfig
import kotlinx.coroutines.flow.FlowCollector

internal class UrlParamCollector(
    private val fragment: BaseWebViewFragment<*, *>
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // A null or empty pending URL is left unchanged.
        if (fragment.viewModel2.pendingUrl?.isNotEmpty() == true) {
            fragment.viewModel2.pendingUrl = WebViewConfig.replaceAppTpParam(
                fragment.viewModel2.pendingUrl
            )
            // Runs on the result of the previous transform, so the two steps compose in this
            // order.
            fragment.viewModel2.pendingUrl = WebViewConfig.getDebugStr(
                fragment.viewModel2.pendingUrl
            )
        }
    }
}
