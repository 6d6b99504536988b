package com.norvovia.ui.web

import app.util.ViewUtils
import app.util2.SPUtils
import com.vellevik.lib_base.bean.ShopSwitchBean
import kg.j

class ShopSwitchCollector(
    private val fragment: ShopMainFragment
) : j<ShopSwitchBean?> {
    override suspend fun emit(value: ShopSwitchBean?) { applyShopSwitch(value) }

    private fun applyShopSwitch(bean: ShopSwitchBean?) {
        if (SPUtils.getId().isEmpty()) return
        ViewUtils.setViewVisible(ShopMainFragment.bindingOf(fragment).placeholderView, false)
        ViewUtils.setViewVisible(ShopMainFragment.bindingOf(fragment).emptyImage, bean?.mallUrl.isNullOrEmpty())
        fragment.loadUrl(bean?.mallUrl ?: "")
    }
}
