/*
 * Passes each emitted zbid to the view model. Null is mapped to "0", and every other value,
 * including "0", is passed through unchanged. Emissions are dropped while no id is stored.
 */
package com.norvovia.ui.web

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import com.norvovia.viewmodel.HomeViewModel
import app.util2.VzanSPUtils
import app.util2.Logger2

class ZbidCollector(
    private val scope: CoroutineScope,
    private val fragment: BaseWebViewFragment<HomeViewModel, *>
) : FlowCollector<String?> {
    override suspend fun emit(value: String?) {

        if (VzanSPUtils.getId().isEmpty()) return

        Logger2.log("===========zbid===$value")

        // The "0" branch gives the same result as else, so only null actually needs mapping.
        when (value) {
            null -> fragment.viewModel.setZbid("0")
            "0" -> fragment.viewModel.setZbid("0")
            else -> fragment.viewModel.setZbid(value)
        }
    }
}
