/*
 * Handles each ShopSwitchBean emission. A mall URL is opened in the fragment once the view model's
 * tags are synced; until then it is stored on the view model. The empty view is then toggled to
 * match.
 */
package com.norvovia.ui.web

import android.view.View
import com.vellevik.lib_base.bean.ShopSwitchBean
import kotlinx.coroutines.flow.FlowCollector
import app.util.setViewVisible
import app.util2.VzanSPUtils

class MallUrlCollector(private val fragment: H5HomeFragment) : FlowCollector<ShopSwitchBean?> {
    override suspend fun emit(value: ShopSwitchBean?) {

        // Nothing happens while no id is stored, so the empty view keeps its current state.
        if (VzanSPUtils.getId().isEmpty()) return

        fragment.binding.emptyView.setViewVisible(false)
        value?.mallUrl?.let {
            if (fragment.viewModel.tagsSynced) {
                fragment.openMallUrl(it)
            } else {
                fragment.viewModel.cachedDomain = it
            }
        }
        // This overrides the earlier hide: a null bean or empty mallUrl makes the empty view
        // visible again.
        fragment.binding.emptyView.visibility = if (value?.mallUrl.isNullOrEmpty()) View.VISIBLE else View.GONE
    }
}
