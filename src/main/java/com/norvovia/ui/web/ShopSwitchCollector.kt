/*
 * Applies each shop-switch value from the flow to ShopMainFragment. It shows the empty view when
 * the mall URL is null or empty, then loads that URL, or an empty string when the URL is null.
 */
package com.norvovia.ui.web

import app.util.setViewVisible
import app.util2.VzanSPUtils
import com.vellevik.lib_base.bean.ShopSwitchBean
import kotlinx.coroutines.flow.FlowCollector

class ShopSwitchCollector(
    private val fragment: ShopMainFragment
) : FlowCollector<ShopSwitchBean?> {
    override suspend fun emit(value: ShopSwitchBean?) { applyShopSwitch(value) }

    private fun applyShopSwitch(bean: ShopSwitchBean?) {
        // While VzanSPUtils.getId() is empty, nothing is applied, so the empty view and the page
        // keep their previous state.
        if (VzanSPUtils.getId().isEmpty()) return
        fragment.binding.emptyView.setViewVisible(false)
        fragment.binding.emptyView.setViewVisible(bean?.mallUrl.isNullOrEmpty())
        fragment.loadUrl(bean?.mallUrl ?: "")
    }
}
