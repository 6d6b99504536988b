/*
 * Refreshes the fragment's page on every emission; the Boolean value itself is ignored.
 */
package com.norvovia.ui.web.tbs

import kotlinx.coroutines.flow.FlowCollector

class RefreshCollector(private val fragment: TbsOpenLinkFragment) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        fragment.refreshPage()
    }
}
