package com.norvovia.ui.web

import kg.j

class SignalCollector(
    private val fragment: ShopMainFragment
) : j<Boolean> {
    override suspend fun emit(value: Boolean) { onSignalReceived(value) }
    private fun onSignalReceived(isRefresh: Boolean) { fragment.toRefresh(true) }
}
