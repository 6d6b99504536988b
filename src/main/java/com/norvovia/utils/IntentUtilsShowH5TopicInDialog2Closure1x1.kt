/*
 * Asks the server for a shared topic's details through RemoteApi.fetchHistoryTopic and, when
 * allowed, shows them in an H5TopicInDialog. invoke makes the network call in the caller's
 * coroutine, uploads the raw response as a diagnostic record, then chooses what to show from the
 * returned bean. The CoroutineScope passed to invoke is never used. topicUrl goes to the server
 * and the dialog, while url is only matched and logged.
 */
package com.norvovia.utils

import androidx.fragment.app.FragmentManager
import app.util2.JsonUtils
import app.util2.Logger2
import app.util2.Toaster
import app.util2.VzanSPUtils
import app.api.RemoteApi
import com.norvovia.dialog.H5TopicInDialog
import com.norvovia.uploadtool.LogUploadInfoUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class IntentUtilsShowH5TopicInDialog2Closure1x1(
    private val topicUrl: String,
    private val url: String,
    private val supportFragmentManager: FragmentManager
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        Logger2.h("=======打开话题弹窗==topicUrl=" + topicUrl)
        // cookieVal sends the encrypted id from VzanSPUtils along with the topic url.
        val param = HashMap<String, String>()
        param["url"] = topicUrl
        param["cookieVal"] = VzanSPUtils.getEncryId()

        //==============app审核===========
        if (VzanSPUtils.isAuditVersion() && url.contains("10671350")) {
            // On audit-version builds, an incoming url that contains the fixed marker swaps the
            // request url for canned demo text and sets isDemo to 1.
            param["url"] =
                "1067135085 Anrli%#CgQge5Rs9FgbZ 【示例商城：精品好货，民之首选】开播了！复制文案到【示例商城】app打开观看"//测试
            param["isDemo"] = "1"
        }
        //==============end===========


        val historyTopicResponse =
            RemoteApi.fetchHistoryTopic(param)

        // Any exception from serializing or uploading the diagnostic record is swallowed, so
        // logging cannot stop the dialog flow.
        try {
            val url =
                "&event=getCommandRecognize&json=${JsonUtils.toJson2(historyTopicResponse)}&url=${url}"
            LogUploadInfoUtils.uploadInfo(
                7007,
                "0",
                0,
                url
            )
        } catch (e: Exception) {
        }

        // A failed response ends the flow. The server message is toasted only while web debugging
        // is active, and a fixed placeholder is shown when the message is null.
        if (!historyTopicResponse.isSuccess) {
            if (VzanSPUtils.isDebugWebActive())
                Toaster.showShort(historyTopicResponse.msg ?: "msg:null")
            return
        }
        // A successful response without a data object ends the flow silently.
        val bean = historyTopicResponse.dataObj ?: return
        // The log uses bean.url and falls back to liveUrl only when url is null or empty.
        if (!bean.url.isNullOrEmpty()) {
            Logger2.i(IntentUtils.TAG, "&event=getCommandRecognize&url=${bean.url}&Recognize=${url}")
        } else if (bean.liveUrl != null)
            Logger2.i(
                IntentUtils.TAG,
                "&event=getCommandRecognize&url=${bean.liveUrl}&Recognize=${url}"
            )
        // A non-empty bean.url depends on login. Logged-in users see the dialog. Other users only
        // have the incoming url saved as the topic login path.
        if (!bean.url.isNullOrEmpty()) {//支持登录再进入直播(已登录直接弹进入直播)
            if (VzanSPUtils.isLoggedIn()) {
                // The dialog is shown from a new Main-dispatcher scope, because fragment
                // transactions must run on the main thread.
                CoroutineScope(Dispatchers.Main).launch {

                    H5TopicInDialog.newInstance(bean, topicUrl)
                        .show(supportFragmentManager, "H5TopicInDialog")
                }
            } else {
                VzanSPUtils.setTopicLoginPath(url)
            }

        } else {
            // Without bean.url, the liveUrl event is uploaded and the dialog opens whatever the
            // login state.
            LogUploadInfoUtils.uploadInfo(
                7007,
                "0",
                0,
                "&event=getCommandRecognize&url=${bean.liveUrl}&Recognize=${url}"
            )

            CoroutineScope(Dispatchers.Main).launch {
                H5TopicInDialog.newInstance(bean, topicUrl)
                    .show(
                        supportFragmentManager,
                        "H5TopicInDialog"
                    )
            }


        }

    }
}
