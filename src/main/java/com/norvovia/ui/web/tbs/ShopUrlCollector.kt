/*
 * Applies a shop-switch emission to the home fragment: it hides the progress bar, loads or stores
 * the mall URL, and toggles the empty view.
 */
package com.norvovia.ui.web.tbs

import android.view.View
import app.util.setViewVisible
import app.util2.VzanSPUtils
import com.vellevik.lib_base.bean.ShopSwitchBean
import kotlinx.coroutines.flow.FlowCollector

class ShopUrlCollector(
    private val fragment: TbsH5HomeFragment
) : FlowCollector<ShopSwitchBean?> {
    override suspend fun emit(value: ShopSwitchBean?) {
        handleShopSwitch(value)
    }

    private fun handleShopSwitch(bean: ShopSwitchBean?) {
        // 检查 VzanSPUtils.getId() 是否为空
        if (VzanSPUtils.getId().isEmpty()) {
            return   // 如果 ID 是空，直接返回，不执行后续操作
        }
        fragment.binding.progressBar.setViewVisible(false)

        // 处理商城 URL
        bean?.mallUrl?.let { mallUrl ->
            if (fragment.viewModel.tagsSynced) {
                fragment.loadUrl(mallUrl)
            } else {
                fragment.viewModel.cachedDomain = mallUrl
            }
        }

        // 设置空状态视图的可见性
        fragment.binding.emptyView.visibility = if (bean?.mallUrl.isNullOrEmpty()) View.VISIBLE else View.GONE
    }
}
