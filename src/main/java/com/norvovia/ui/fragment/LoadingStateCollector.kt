/*
 * Hides the fragment's entry button while loading is true and shows it again once loading is
 * false.
 */
package com.norvovia.ui.fragment

import kotlinx.coroutines.flow.FlowCollector

class LoadingStateCollector(private val fragment: GuidanceWeChatFragment) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        handleLoadingState(value)
    }

    suspend fun handleLoadingState(value: Boolean) {
        fragment.setEntryButtonVisible(!value)
    }
}
