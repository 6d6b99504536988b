/*
 * Hides the fragment's loading indicator on every emission, whatever the emitted string contains.
 */
package com.norvovia.ui.fragment

import kotlinx.coroutines.flow.FlowCollector

class RefreshCollector(private val fragment: GuidanceWeChatFragment) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        handleRefresh(value)
    }

    suspend fun handleRefresh(value: String) {
        fragment.hideLoading()
    }
}
