/*
 * Refreshes the fragment's page on every emission, whether the value is true or false.
 */
package com.norvovia.ui.web.tbs

import kotlinx.coroutines.flow.FlowCollector

class SignalCollector(
    private val fragment: TbsH5HomeFragment
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        refreshOnSignal(value)
    }

    private fun refreshOnSignal(signal: Boolean) {
        fragment.refreshPage()
    }
}
