/*
 * Ignores the emitted value: every emission calls the fragment's toRefresh with true.
 */
package com.norvovia.ui.web

import kotlinx.coroutines.flow.FlowCollector

class LoadCollector(private val fragment: H5HomeFragment) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        fragment.toRefresh(true)
    }
}
