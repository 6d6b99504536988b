/*
 * Collects the shop switch flow and updates the shop fragment's views and page for every value
 * emitted.
 */
package com.norvovia.ui.web.tbs

import kotlinx.coroutines.CoroutineScope
import app.util2.LiveRoomNotificationUtils
import app.util.setViewVisible

/**
 * 收到商城开关后加载 mallUrl；地址为空时显示空态图。
 */
class CollectShopSwitch(private val fragment: TbsShopMainFragment) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        LiveRoomNotificationUtils.shopSwitchFlow.collect { bean ->
            fragment.binding.progressBar.setViewVisible(false)
            fragment.binding.emptyView.setViewVisible(bean?.mallUrl.isNullOrEmpty())
            // Called even when mallUrl is null or empty, in which case the empty view is shown at
            // the same time.
            fragment.loadUrl(bean?.mallUrl)
        }
    }
}
