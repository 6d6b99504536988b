/*
 * Refreshes the fragment through toRefresh() on every emission, ignoring the Boolean value.
 */
package com.norvovia.ui.web

import kotlinx.coroutines.flow.FlowCollector

internal class RefreshCollector(
    private val fragment: BaseWebViewFragment<*, *>
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        fragment.toRefresh()
    }
}
