/*
 * Pushes each emitted zbId into the fragment's HomeViewModel, but only while a non-empty token is
 * stored.
 */
package com.norvovia.ui.web.tbs

import com.norvovia.viewmodel.HomeViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import app.util2.VzanSPUtils

class ZbIdCollector(
    private val scope: CoroutineScope,
    private val fragment: BaseTbsWebViewFragment<HomeViewModel, *>,
) : FlowCollector<String?> {

    override suspend fun emit(value: String?) {
        // 未登录时不处理
        if (VzanSPUtils.getToken().isNullOrEmpty()) {
            return
        }
        // A null value is stored as "0"; any other value, "0" included, is passed through
        // unchanged.
        if (value != null) {
            if (value == "0") {
                fragment.viewModel.updateZbId("0")
            } else {
                fragment.viewModel.updateZbId(value)
            }
        } else {
            fragment.viewModel.updateZbId("0")
        }
    }
}
