/*
 * Suspend function object run in a coroutine. It sends the path and the first zbId to the
 * message-setting endpoint and hides the model's loading state. It then toasts the failure
 * message, or signals success through alertFlow.
 */
package com.norvovia.viewmodel

import app.api.RemoteApi
import kotlinx.coroutines.CoroutineScope
import app.util2.LiveRoomNotificationUtils
import app.util2.Toaster

class BindResultLambda(val params: String, val model: BaseWebViewViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        val paramsMsgBean = HashMap<String, String>()
        paramsMsgBean["path"] = this.params
        // A missing zbId is sent as an empty string rather than left out.
        paramsMsgBean["zbId"] = LiveRoomNotificationUtils.loadFirstZbid() ?: ""
        val fetchMsgSettingResponse = RemoteApi.fetchMsgSettingByParams(paramsMsgBean)
        model.hideLoading()
        if (!fetchMsgSettingResponse.isSuccess) {
            Toaster.showIfNotNull(fetchMsgSettingResponse.msg)
        } else {
            Toaster.showIfNotNull("绑定成功")
            model.alertFlow.emit(true)
        }
    }
}
