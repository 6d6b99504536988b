/*
 * Handles a subscribe choice from a flow. True opens the view model's push dialog; false shows a
 * message dialog asking whether to stop notifications for the current live room.
 */
package com.norvovia.ui.web.tbs

import app.dialog.MessageDialogs
import app.util2.LiveRoomNotificationUtils
import app.util2.VzanSPUtils
import kotlinx.coroutines.flow.FlowCollector

/**
 * 订阅处理
 */
class SubscribeCollector(private val fragment: BaseTbsWebViewFragment<*, *>) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        onSubscribeChoice(value)
    }

    /**
     * 处理订阅相关事件
     */
    private suspend fun onSubscribeChoice(isSubscribe: Boolean) {
        val activity = fragment.requireActivity()
        if (isSubscribe) {
            fragment.viewModel3.showPushDialog(activity)
        } else {
            MessageDialogs.showMessageDialog(
                activity, "提示",
                "是否要取消接收当前直播间的通知栏推送？",
                "订阅", "取消订阅",
                { doNothing() },
                { resetSubscribeFlags(fragment) }
            )
        }
    }

    // 空回调
    private fun doNothing() {}

    // 取消订阅：将当前直播间的订阅标记置为 "0"
    private fun resetSubscribeFlags(fragment: BaseTbsWebViewFragment<*, *>) {
        val setting = VzanSPUtils.getMsgSetting()
        // When no zbId is loaded, "0" is used for matching, so only entries whose zbId is "0" get
        // reset.
        val zbId = LiveRoomNotificationUtils.loadFirstZbid() ?: "0"
        setting?.liveSubscribe?.forEach {
            if (it.zbId == zbId) it.subscribeFlag = "0"
        }
        // The setting is passed back even when it is null or when no entry matched.
        fragment.viewModel3.updateMsgSetting(setting)
    }

}
