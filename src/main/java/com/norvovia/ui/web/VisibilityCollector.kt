package com.norvovia.ui.web

import kotlinx.coroutines.flow.FlowCollector

/** Passes each emitted visibility flag on to [ShopMainFragment.refreshTopTab]. */
class VisibilityCollector(
    private val fragment: ShopMainFragment
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) { applyVisibility(value) }

    private fun applyVisibility(visible: Boolean) {
        fragment.updateTopTabVisibility(visible)
    }
}
