/*
 * Matches a shared link with the server through RemoteApi.fetchAppMatchLink and routes the user by
 * the returned linkType. invoke builds the request, uploads the raw response as a diagnostic
 * record, then branches. Some types open an activity directly. Others hand the bean to a separate
 * block launched on a new Main-dispatcher scope. Login state and ruleType gate most branches, and
 * the scope passed to invoke is never used.
 */
package com.norvovia.utils

import androidx.fragment.app.FragmentManager
import app.util2.ActivityManager2
import app.util2.JsonUtils
import app.util2.LiveRoomNotificationUtils
import app.util2.Logger2
import app.util2.Toaster
import app.util2.VzanSPUtils
import app.api.RemoteApi
import com.norvovia.uploadtool.LogUploadInfoUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class IntentUtilsShowH5TopicInDialogClosure2x1(
    private val topicUrl: String,
    private val url: String,
    private val supportFragmentManager: FragmentManager
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val param = HashMap<String, String>()
        // zbid is sent only when a first zbid is stored; otherwise the key is left out.
        LiveRoomNotificationUtils.loadFirstZbid()?.let {
            param["zbid"] = it
        }
        // The topic url is passed through ShareTokenLinkUtils.format before matching, and region
        // is fixed at 0.
        param["link"] = ShareTokenLinkUtils.format(topicUrl)
        param["region"] = "0"


        //==============app审核===========
        if (VzanSPUtils.isAuditVersion() && url.contains("10671350")) {
            // On audit-version builds, an incoming url that contains the fixed marker swaps the
            // link for canned demo text and sets isDemo to 1.
            param["link"] =
                "1067135085 Anrli%#CgQge5Rs9FgbZ 【示例商城：精品好货，民之首选】开播了！复制文案到【示例商城】app打开观看"//测试
            param["isDemo"] = "1"
        }
        //==============end===========

        val appMatchLinkResponse =
            RemoteApi.fetchAppMatchLink(param)

        // Any exception from serializing or uploading the diagnostic record is swallowed, so
        // routing still goes ahead.
        try {
            val url = "&event=onAppMatchLink&json=${JsonUtils.toJson2(appMatchLinkResponse)}&url=${url}"
            LogUploadInfoUtils.uploadInfo(
                7007,
                "0",
                0,
                url
            )
        } catch (e: Exception) {
        }


        // A failed response ends the flow. The message is toasted only while web debugging is
        // active, with a placeholder when it is null.
        if (!appMatchLinkResponse.isSuccess) {
            if (VzanSPUtils.isDebugWebActive())
                Toaster.showShort(appMatchLinkResponse.msg ?: "msg:null")
            return
        }
        // A successful response with a null dataBean ends the flow silently.
        val bean = appMatchLinkResponse.dataBean ?: return
        // linkType is compared as a string. Any value other than "0" through "6" matches no
        // branch, and nothing happens.
        when (bean.linkType) {
            "0" -> {
                // Types 0, 3, 4 and 6 act only when ruleType is "1". Types 1, 2 and 5 ignore
                // ruleType.
                if (bean.ruleType != "1") {
                    return
                }
                if (VzanSPUtils.isLoggedIn()) {
                    CoroutineScope(Dispatchers.Main).launch {
                        // A null link skips the activity start, but saveZbId still runs in the
                        // same Main coroutine.
                        bean.link?.let {
                            val topActivity = ActivityManager2.getTopActivity()
                            IntentUtils.startH5TopicLiveActivity(topActivity, it)
                        }
                        IntentUtils.saveZbId(bean)
                    }

                } else {
                    // Logged-out users only have setH5TopicLive called with an empty string, and
                    // nothing opens.
                    VzanSPUtils.setH5TopicLive("")
                }
            }

            "1" -> {
                // Type 1 launches its block on Main with the bean, topicUrl and fragment manager,
                // with no login check.
                CoroutineScope(Dispatchers.Main).launch(
                    block = IntentUtilsShowH5TopicInDialogClosure2x1x2x1x1(bean, topicUrl, supportFragmentManager)
                )

            }

            "2" -> {
                // Type 2 is logged under the getCommandRecognize event name and goes ahead only
                // for logged-in users. There is no logged-out branch.
                Logger2.i(IntentUtils.TAG, "&event=getCommandRecognize&url=${bean.link}&Recognize=${url}")
                if (VzanSPUtils.isLoggedIn()) {
                    CoroutineScope(Dispatchers.Main).launch(
                        block = IntentUtilsShowH5TopicInDialogClosure2x1x2x1x2(bean, topicUrl, supportFragmentManager)
                    )
                }
            }

            "3" -> {
                if (bean.ruleType != "1") {
                    return
                }
                if (VzanSPUtils.isLoggedIn()) {
                    // Types 3 and 4 pass only the bean to their blocks.
                    CoroutineScope(Dispatchers.Main).launch(
                        block = IntentUtilsShowH5TopicInDialogClosure2x1x2x1x3(bean)
                    )

                } else {
                    VzanSPUtils.setH5TopicLive("")
                }
            }

            "4" -> {
                if (bean.ruleType != "1") {
                    return
                }
                if (VzanSPUtils.isLoggedIn()) {
                    CoroutineScope(Dispatchers.Main).launch(
                        block = IntentUtilsShowH5TopicInDialogClosure2x1x2x1x4(bean)
                    )

                } else {
                    VzanSPUtils.setH5TopicLive("")
                }
            }

            "5" -> {
                // Type 5, like type 1, launches without any login or ruleType check.
                CoroutineScope(Dispatchers.Main).launch(
                    block = IntentUtilsShowH5TopicInDialogClosure2x1x2x1x5(bean, topicUrl, supportFragmentManager)
                )
            }

            "6" -> {
                if (bean.ruleType != "1") {
                    return
                }
                if (VzanSPUtils.isLoggedIn()) {
                    CoroutineScope(Dispatchers.Main).launch {
                        bean.link?.let {
                            val topActivity = ActivityManager2.getTopActivity()
                            // Type 6 opens the agent activity with the link and the agent
                            // encrypted id, then saves the zbid, in the same way as type 0.
                            IntentUtils.startAgentActivity(
                                topActivity,
                                it,
                                VzanSPUtils.getAgentEncryId()
                            )
                        }
                        IntentUtils.saveZbId(bean)
                    }

                } else {
                    VzanSPUtils.setH5TopicLive("")
                }

            }


        }

    }
}
