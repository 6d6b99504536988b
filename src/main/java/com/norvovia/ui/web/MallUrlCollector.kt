package com.norvovia.ui.web

import android.view.View
import com.vellevik.lib_base.bean.ShopSwitchBean
import kotlinx.coroutines.flow.FlowCollector
import app.util.ViewUtils
import app.util2.SpUtils

class MallUrlCollector(private val fragment: H5HomeFragment) : FlowCollector<ShopSwitchBean?> {
    override suspend fun emit(value: ShopSwitchBean?) {

        if (SpUtils.getId().isEmpty()) return

        ViewUtils.setViewVisible(fragment.binding.ivLoading, false)
        value?.mallUrl?.let {
            if (fragment.viewModel.isReady()) {
                fragment.openMallUrl(it)
            } else {
                fragment.viewModel.saveMallUrl(it)
            }
        }
        fragment.binding.ivEmpty.visibility = if (value?.mallUrl.isNullOrEmpty()) View.VISIBLE else View.GONE
    }
}
