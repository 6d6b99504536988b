package com.norvovia.ui.web

import app.util.setViewVisible
import app.util2.VzanSPUtils
import com.vellevik.lib_base.bean.ShopSwitchBean
import kg.j

class ShopSwitchCollector(
    private val fragment: ShopMainFragment
) : j<ShopSwitchBean?> {
    override suspend fun emit(value: ShopSwitchBean?) { applyShopSwitch(value) }

    private fun applyShopSwitch(bean: ShopSwitchBean?) {
        if (VzanSPUtils.getId().isEmpty()) return
        (ShopMainFragment.bindingOf(fragment).placeholderView).setViewVisible(false)
        (ShopMainFragment.bindingOf(fragment).emptyImage).setViewVisible(bean?.mallUrl.isNullOrEmpty())
        fragment.loadUrl(bean?.mallUrl ?: "")
    }
}
