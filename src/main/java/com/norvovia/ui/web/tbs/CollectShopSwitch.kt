package com.norvovia.ui.web.tbs

import kotlinx.coroutines.CoroutineScope
import app.util2.LiveRoomNotificationUtils
import app.util.setViewVisible

/**
 * 收到商城开关后加载 mallUrl；地址为空时显示空态图。
 */
class CollectShopSwitch(private val fragment: TbsShopMainFragment) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        LiveRoomNotificationUtils.getShopSwitchFlow().collect { bean ->
            fragment.binding.loadingView.setViewVisible(false)
            fragment.binding.ivEmpty.setViewVisible(bean?.mallUrl.isNullOrEmpty())
            fragment.loadUrl(bean?.mallUrl)
        }
    }
}
