/*
 * Forwards each Boolean emitted by a flow straight to the fragment's top-tab visibility setter,
 * with no filtering.
 */
package com.norvovia.ui.web.tbs

import kotlinx.coroutines.flow.FlowCollector

class FlagCollector(
    private val fragment: TbsH5HomeFragment
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        onFlagChanged(value)
    }

    private fun onFlagChanged(flag: Boolean) {
        fragment.setTopTabVisibility(flag)
    }
}
