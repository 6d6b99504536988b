/*
 * For each subscribe emission, true opens the view model's push dialog. False shows a dialog whose
 * second action turns off notification push for the first stored live room. That action marks the
 * entry in the saved message settings as unsubscribed and hands the settings to updateMsgSetting.
 */
package com.norvovia.ui.web

import app.dialog.MessageDialogs
import app.util2.LiveRoomNotificationUtils
import app.util2.VzanSPUtils
import kotlinx.coroutines.flow.FlowCollector

internal class SubscribeCollector(
    private val fragment: BaseWebViewFragment<*, *>
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            fragment.viewModel2.showPushDialog(
                fragment.requireActivity()
            )
        } else {
            MessageDialogs.showMessageDialog(
                fragment.requireActivity(),
                "提示",
                "是否要取消接收当前直播间的通知栏推送？",
                "订阅",
                "取消订阅",
                {},
                {
                    val msgSetting = VzanSPUtils.getMsgSetting()
                    var zbId = LiveRoomNotificationUtils.loadFirstZbid()
                    // With no stored room id, the loop matches entries against "0" instead.
                    if (zbId == null) zbId = "0"
                    if (msgSetting != null) {
                        val subscribeList = msgSetting.liveSubscribe
                        if (subscribeList != null) {
                            for (item in subscribeList) {
                                if (item.zbId == zbId) {
                                    // Every entry with a matching zbId gets flag "0", so
                                    // duplicates are all cleared. If nothing matches, the list
                                    // stays as it was.
                                    item.subscribeFlag = "0"
                                }
                            }
                        }
                    }
                    fragment.viewModel2.updateMsgSetting(msgSetting)
                }
            )
        }
    }
}
