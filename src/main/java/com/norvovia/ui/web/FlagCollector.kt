/*
 * Forwards each emitted Boolean unchanged to the fragment's applyFlag.
 */
package com.norvovia.ui.web

import kotlinx.coroutines.flow.FlowCollector

class FlagCollector(private val fragment: H5HomeFragment) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        fragment.applyFlag(value)
    }
}
