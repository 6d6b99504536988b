/*
 * Sends the user's pasted command text to the history-topic endpoint and routes the result. The
 * request carries the url and the encrypted id, and under audit mode both are swapped for a fixed
 * demo command. Loading is hidden before the response is inspected. A result with a url is logged,
 * uploaded and emitted on the model's historyTopicFlow for its collectors to handle, while a
 * result with only liveUrl opens the live page directly from the top activity.
 */
package com.norvovia.viewmodel

import app.api.RemoteApi
import com.norvovia.uploadtool.LogUploadInfoUtils
import com.norvovia.utils.IntentUtils
import kotlinx.coroutines.CoroutineScope
import app.util2.ActivityManager2
import app.util2.Logger2
import app.util2.VzanSPUtils
import app.util2.Toaster

class GetCommandRecognizeAction(
    private val url: String,
    private val model: BaseWebViewViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val params = HashMap<String, String>()
        params["url"] = url
        params["cookieVal"] = VzanSPUtils.getEncryId()

        // 审核模式
        if (VzanSPUtils.isAuditVersion() && url.contains("10671350")) {
            // When the audit check matches, both url and isDemo are overwritten, so the server
            // receives this fixed command instead of the user's text.
            params["url"] = "1067135085 Anrli%#CgQge5Rs9FgbZ 【星云商城：山海好物，民之首选】开播了！复制文案到【星云商城】app打开观看"
            params["isDemo"] = "1"
        }

        val response = RemoteApi.fetchHistoryTopic(params)
        // Loading is cleared before any branch, so every outcome, including the error returns
        // below, removes the indicator.
        model.hideLoading()

        if (!response.isSuccess) {
            response.msg?.let { Toaster.showShort(it) } ?: Toaster.showShort("接口异常")
            return
        }

        val data = response.dataObj
        if (data == null) {
            Toaster.showShort("接口异常")
            return
        }

        // A non-empty url takes precedence, and liveUrl is only consulted when url is null or
        // empty.
        if (data.url.isNullOrEmpty()) {
            val liveUrl = data.liveUrl
            if (liveUrl != null) {
                val tag = model.tag
                Logger2.logWithTag(tag, "&event=getCommandRecognize&url=${data.liveUrl}&Recognize=$url")
                LogUploadInfoUtils.uploadInfo(7007, "0", 0,
                    "&event=getCommandRecognize&url=${data.liveUrl}&Recognize=$url")

                IntentUtils.startH5TopicLiveActivity(ActivityManager2.getTopActivity(), liveUrl)
            } else {
                Toaster.showShort("接口异常")
            }
        } else {
            val tag = model.tag
            Logger2.logWithTag(tag, "&event=getCommandRecognize&url=${data.url}&Recognize=$url")

            LogUploadInfoUtils.uploadInfo(7007, "0", 0,
                "&event=getCommandRecognize&url=${data.url}&Recognize=$url")
            // emit is a suspend call, so this action completes only once the flow has accepted the
            // value.
            model.historyTopicFlow.emit(data)
        }
    }
}
