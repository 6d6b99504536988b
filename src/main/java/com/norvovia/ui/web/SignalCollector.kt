/*
 * Turns every Boolean emitted on the flow into fragment.toRefresh(true), whatever the emitted
 * value is.
 */
package com.norvovia.ui.web

import kotlinx.coroutines.flow.FlowCollector

class SignalCollector(
    private val fragment: ShopMainFragment
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) { onSignalReceived(value) }
    private fun onSignalReceived(isRefresh: Boolean) { fragment.toRefresh(true) }
}
