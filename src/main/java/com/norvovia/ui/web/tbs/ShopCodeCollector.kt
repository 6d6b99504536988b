/*
 * Maps each shop code from a flow to a configuration check on the fragment's view model, but only
 * while a stored id exists.
 */
package com.norvovia.ui.web.tbs

import app.util2.VzanSPUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class ShopCodeCollector(
    private val scope: CoroutineScope,
    private val fragment: TbsH5HomeFragment
) : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        applyCode(value)
    }

    private suspend fun applyCode(code: String?) {
        // 检查ID是否为空
        if (VzanSPUtils.getId().isEmpty()) return

        // Null and "0" both end up as "0"; any other code, such as "42", is passed through
        // unchanged.
        if (code != null) {
            if (code == "0") {
                fragment.viewModel.checkConfiguration(code = "0")
            } else {
                fragment.viewModel.checkConfiguration(code = code)
            }
        } else {
            fragment.viewModel.checkConfiguration(code = "0")
        }
    }
}
