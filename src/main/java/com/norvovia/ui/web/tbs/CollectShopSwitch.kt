package com.norvovia.ui.web.tbs

import kotlinx.coroutines.CoroutineScope
import app.util2.LiveRoomNotificationUtils
import app.util.ViewUtils

/**
 * 收到商城开关后加载 mallUrl；地址为空时显示空态图。
 */
class CollectShopSwitch(private val fragment: TbsShopMainFragment) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        LiveRoomNotificationUtils.getShopSwitchFlow().collect { bean ->
            ViewUtils.setViewVisible(fragment.binding.loadingView, false)
            ViewUtils.setViewVisible(fragment.binding.ivEmpty, bean?.mallUrl.isNullOrEmpty())
            fragment.loadUrl(bean?.mallUrl)
        }
    }
}
