/*
 * Resolves a scanned QR link through the app-match-link endpoint and dispatches on the returned
 * linkType. The request carries the first stored zbid if there is one, the formatted link and the
 * region, and a log of the whole response is uploaded before dispatch. Types "0", "1" and "5" open
 * the H5 topic page. Types "2", "4" and "6" open the agent page, and "3" forwards to the web view.
 * Types "3" and "4" first ask for confirmation when linkAttr marks a different zb. Every
 * recognized type reports the bean through handleMatchLink unless teen mode blocks it or the
 * dialog is cancelled, and unknown types do nothing.
 */
package com.norvovia.viewmodel

import androidx.fragment.app.Fragment
import app.api.RemoteApi
import com.norvovia.R
import com.norvovia.bean.AppMatchLinkBean
import com.norvovia.uploadtool.LogUploadInfoUtils
import com.norvovia.utils.IntentUtils
import com.norvovia.utils.ShareTokenLinkUtils
import com.norvovia.utils.TeenModeManager
import app.dialog.MessageDialogs
import kotlinx.coroutines.CoroutineScope
import app.util2.JsonUtils
import app.util2.LiveRoomNotificationUtils
import app.util2.VzanSPUtils
import app.util2.Toaster

class ScanQrcodeAction(
    private val qrLink: String,
    private val region: String,
    private val model: BaseWebViewViewModel,
    private val fragment: Fragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val params = HashMap<String, String>()
        // The zbid key is sent only when a stored value exists; otherwise the request omits it.
        val zbid = LiveRoomNotificationUtils.loadFirstZbid()
        if (zbid != null) {
            params["zbid"] = zbid
        }

        // The server receives the formatted link, while the upload log below records the raw
        // qrLink.
        val linkUrl = ShareTokenLinkUtils.format(qrLink)
        params["link"] = linkUrl
        params["region"] = region

        val response = RemoteApi.fetchAppMatchLink(params)
        model.hideLoading()

        // The try covers both the response serialization and the upload, so a failure in either
        // cannot stop the navigation that follows.
        try {
            LogUploadInfoUtils.uploadInfo(7007, "0", 0,
                "&event=onAppMatchLink扫码&json=${JsonUtils.toJson2(response)}&url=$qrLink")
        } catch (e: Exception) {
            // ignore
        }

        if (response.isSuccess) {
            val url = response.dataObj
            if (url != null) {
                // A null link becomes an empty string, so every branch gets a non-null path.
                val targetUrl = url.link ?: ""

                when (url.linkType) {
                    "0" -> {
                        // requireActivity throws if the fragment is no longer attached to an
                        // activity.
                        val activity = fragment.requireActivity()
                        IntentUtils.startH5TopicLiveActivity(activity, targetUrl)
                        model.handleMatchLink(url)
                    }
                    "1" -> {
                        // Teen mode gates only type "1", and the early return also skips
                        // handleMatchLink.
                        if (TeenModeManager.isTopicShow()) {
                            Toaster.showShort("当前处于青少年模式下，请勿查看敏感内容")
                            return
                        }
                        IntentUtils.startH5TopicLiveActivity(fragment.requireActivity(), targetUrl)
                        model.handleMatchLink(url)
                    }
                    "2" -> {
                        val finalPath = targetUrl
                        // The uid goes on as a new query or as an extra parameter. For example,
                        // "/p" becomes "/p?uid=X" and "/p?a=1" becomes "/p?a=1&uid=X".
                        val params2 = if (finalPath.contains("?")) {
                            "&uid=${VzanSPUtils.getEncryId()}"
                        } else {
                            "?uid=${VzanSPUtils.getEncryId()}"
                        }
                        IntentUtils.startAgentActivity(fragment.requireActivity(),
                            finalPath + params2, VzanSPUtils.getEncryId())
                        model.handleMatchLink(url)
                    }
                    "3" -> {
                        val finalPath = targetUrl
                        // When isDifferentZb is "1", handleMatchLink and navigation wait for the
                        // confirm callback. Any other value, including a null linkAttr, proceeds
                        // at once.
                        if (url.linkAttr?.isDifferentZb == "1") {
                            val zbName = url.linkAttr?.zbName
                            MessageDialogs.showMessageDialogWithColors(fragment.requireActivity(),
                                "识别到 $zbName 直播间代理码",
                                "您扫描的二维码属于 $zbName 直播间，继续操作将为您绑定改代理并切换至该直播间。",
                                "绑定并跳转",
                                "取消",
                                R.color.checkout_confirm_bg_color,
                                R.color.checkout_cancel_bg_color,
                                0, 0,
                                { bindAndOpenAgent(model, url, fragment, finalPath) },
                                { ignoreCancel() })
                        } else {
                            // handleMatchLink runs before forwarding, the same order as in
                            // bindAndOpenAgent.
                            model.handleMatchLink(url)
                            model.forwardToWebView(fragment, finalPath)
                        }
                    }
                    "4" -> {
                        val finalPath = targetUrl
                        // This uses the same dialog gate as "3", but confirming opens the agent
                        // activity with the encrypted id and the unmodified path.
                        if (url.linkAttr?.isDifferentZb == "1") {
                            val zbName = url.linkAttr?.zbName
                            MessageDialogs.showMessageDialogWithColors(fragment.requireActivity(),
                                "识别到 $zbName 直播间代理码",
                                "您扫描的二维码属于 $zbName 直播间，继续操作将为您绑定改代理并切换至该直播间。",
                                "绑定并跳转",
                                "取消",
                                R.color.checkout_confirm_bg_color,
                                R.color.checkout_cancel_bg_color,
                                0, 0,
                                { bindAndStartAgent(model, url, fragment, finalPath) },
                                { ignoreCancelAgent() })
                        } else {
                            // Here navigation comes before handleMatchLink, while the dialog path
                            // in bindAndStartAgent calls handleMatchLink first.
                            IntentUtils.startAgentActivity(fragment.requireActivity(), targetUrl, VzanSPUtils.getEncryId())
                            model.handleMatchLink(url)
                        }
                    }
                    "5" -> {
                        IntentUtils.startH5TopicLiveActivity(fragment.requireActivity(), targetUrl)
                        model.handleMatchLink(url)
                    }
                    "6" -> {
                        // Unlike "2" and "4", this passes the agent encrypted id rather than the
                        // user's.
                        IntentUtils.startAgentActivity(fragment.requireActivity(), targetUrl, VzanSPUtils.getAgentEncryId())
                        model.handleMatchLink(url)
                    }
                    else -> {
                    }
                }
            } else {
                Toaster.showShort("dataObj为null")
            }
        } else {
            // A generic toast is shown when the failure carries no message.
            response.msg?.let { Toaster.showShort(it) } ?: Toaster.showShort("接口异常")
        }
    }

    companion object {
        /**
         * The dialog callbacks take model, bean and fragment as parameters rather than reading
         * instance fields, and they run later, when the user taps confirm.
         */
        private fun bindAndOpenAgent(model: BaseWebViewViewModel, bean: AppMatchLinkBean, fragment: Fragment, finalPath: String) {
            model.handleMatchLink(bean)
            model.forwardToWebView(fragment, finalPath)
        }

        /**
         * As the cancel callback it does nothing, so handleMatchLink is never called for a
         * dismissed scan.
         */
        private fun ignoreCancel() {}

        private fun bindAndStartAgent(model: BaseWebViewViewModel, bean: AppMatchLinkBean, fragment: Fragment, finalPath: String) {
            model.handleMatchLink(bean)
            IntentUtils.startAgentActivity(fragment.requireActivity(), finalPath, VzanSPUtils.getEncryId())
        }

        private fun ignoreCancelAgent() {}
    }
}
