package com.norvovia.ui.web

import app.util.ViewUtils
import app.util2.SPUtils
import com.vellevik.lib_base.bean.ShopSwitchBean
import kotlinx.coroutines.flow.FlowCollector

class ShopSwitchCollector(
    private val fragment: ShopMainFragment
) : FlowCollector<ShopSwitchBean?> {
    override suspend fun emit(value: ShopSwitchBean?) { applyShopSwitch(value) }

    private fun applyShopSwitch(bean: ShopSwitchBean?) {
        if (SPUtils.getId().isEmpty()) return
        ViewUtils.setViewVisible(ShopMainFragment.bindingOf(fragment).placeholderView, false)
        ViewUtils.setViewVisible(ShopMainFragment.bindingOf(fragment).emptyImage, bean?.mallUrl.isNullOrEmpty())
        fragment.loadUrl(bean?.mallUrl ?: "")
    }
}
