/*
 * Saves message-notification settings by setting the bean's appid, serializing it to JSON and
 * posting it. On success it stores the returned settings locally, refreshes push tags and
 * broadcasts an event, and on failure it shows the server message if one exists.
 */
package com.norvovia.viewmodel

import app.api.RemoteApi
import com.vellevik.lib_base.bean.MessageEvent
import com.vellevik.lib_base.bean.MsgSettingBean
import com.norvovia.utils.JPushNotificationUtils
import kotlinx.coroutines.CoroutineScope
import app.util2.EventBusHelper
import app.util2.JsonUtils
import app.util2.Logger2
import app.util2.VzanSPUtils
import app.util2.Toaster

class SaveMsgSettingAction(
    private val bean: MsgSettingBean?,
    private val model: BaseWebViewViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The safe call skips the assignment for a null bean, and that null is still passed on to
        // serialization.
        bean?.appid = "your_app_id"
        val msgSettingBean = JsonUtils.toJson2(bean)
        Logger2.logMessage("=======json====$msgSettingBean")

        val response = RemoteApi.fetchMsgSettingById(msgSettingBean)
        model.hideLoading()

        if (response.isSuccess) {
            val responseBean = response.data
            if (responseBean != null) {
                VzanSPUtils.setMsgSetting(responseBean)
                JPushNotificationUtils.setTags()
            }
            // The event is posted on every success, even when data is null and nothing was stored.
            EventBusHelper.postEvent(MessageEvent(655368, null))
        } else {
            // A failure without a message shows nothing, unlike the sibling actions, which fall
            // back to a generic toast.
            response.msg?.let { Toaster.showShort(it) }
        }
    }
}
