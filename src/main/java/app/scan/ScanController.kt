package app.scan

import android.app.Activity
import android.content.pm.ApplicationInfo
import app.api.RemoteApi
import app.core.AppInitializer
import app.dialog.MessageDialogs
import app.util2.EventBusHelper
import app.util2.LiveRoomNotificationUtils
import app.util2.Toaster
import app.util2.VzanSPUtils
import com.vellevik.lib_base.bean.MessageEvent
import com.norvovia.R
import com.norvovia.bean.AppMatchLinkBean
import com.norvovia.utils.IntentUtils
import com.norvovia.utils.ShareTokenLinkUtils
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * 扫码结果统一控制器
 *
 * 解析扫码得到的链接，完成 链接分类 → 跳转/绑定/弹窗 的全部逻辑。
 */
object ScanController {

    /**
     * 根据链接处理结果分发：跳转 H5 / 跳转 Agent 页 / 绑定代理 / 弹窗 / 提示错误
     */
    private suspend fun handleResult(
        link: LinkResult,
        activity: Activity?,
        callback: BindCallback?,
        region: String? = null
    ) {
        when (link) {
            is LinkResult.OpenH5 -> {
                // A null activity skips navigation, but the zbid below is still saved.
                activity?.let { IntentUtils.startH5TopicLiveActivity(it, link.url) }
                saveZbId(link.bean)
            }
            is LinkResult.OpenAgent -> {
                activity?.let { IntentUtils.startAgentActivity(it, link.url, link.encryId) }
                saveZbId(link.bean)
            }
            is LinkResult.BindAgent -> {
                // region comes only from handleResult's argument, so the dialog path, which passes
                // null, sends no region.
                bindAgent(link.link, link.zbId, link.paramGroup, link.paramValue, callback, region)
            }
            is LinkResult.ShowDifferentZbDialog -> {
                // With a null activity the dialog is not shown, so nothing is bound or switched.
                showDifferentZbDialog(link, activity, callback)
            }
            is LinkResult.Error -> {
                Toaster.showShort(link.message)
            }
        }
    }

    /**
     * 将接口返回的数据转换为处理结果：
     * - linkType 3 (is_differentZb!=1): 直接绑定代理
     * - linkType 4 (is_differentZb!=1): 直接跳到 Agent 页（不绑定，不切换）
     */
    private fun toLinkResult(bean: AppMatchLinkBean): LinkResult {
        // A missing link becomes an empty string, so every result carries a non-null url.
        val link = bean.link ?: ""
        // linkType is compared as a string, so null or unknown values fall to the else branch and
        // open H5, the same as "1", "0" and "5".
        return when (bean.linkType) {
            "1" -> LinkResult.OpenH5(link, bean)
            "2" -> LinkResult.OpenAgent(link, VzanSPUtils.getEncryId(), bean)
            "3" -> {
                // Only the exact value "1" triggers the dialog, and a null linkAttr or any other
                // value binds directly.
                val isDifferentZb = bean.linkAttr?.isDifferentZb
                if (isDifferentZb == "1") {
                    // isBind is true here, so confirming the dialog binds the agent.
                    LinkResult.ShowDifferentZbDialog(
                        bean.linkAttr?.zbName ?: "",
                        link, true, bean.zbId,
                        bean.paramGroup, bean.paramValue
                    )
                } else {
                    // 同 zb 绑定，需要保存 zbid
                    LiveRoomNotificationUtils.selectZbid(bean.zbId)
                    // selectZbid above runs while the result is built, before bindAgent sends
                    // anything, so the zbid is selected whatever the bind outcome.
                    LinkResult.BindAgent(link, bean.zbId, bean.paramGroup, bean.paramValue)
                }
            }
            "4" -> {
                // The same check as type 3, but the dialog is built with isBind false, so
                // confirming only switches the zbid and opens the agent page.
                val isDifferentZb = bean.linkAttr?.isDifferentZb
                if (isDifferentZb == "1") {
                    LinkResult.ShowDifferentZbDialog(
                        bean.linkAttr?.zbName ?: "",
                        link, false, bean.zbId,
                        bean.paramGroup, bean.paramValue
                    )
                } else {
                    // 同 zb 跳到 Agent 页（不绑定，不切换）
                    LinkResult.OpenAgent(link, VzanSPUtils.getEncryId(), bean)
                }
            }
            "6" -> LinkResult.OpenAgent(link, VzanSPUtils.getAgentEncryId(), bean)
            "0", "5" -> LinkResult.OpenH5(link, bean)
            else -> LinkResult.OpenH5(link, bean)
        }
    }

    /**
     * 调 API 解析链接类型，返回处理结果
     */
    private suspend fun resolveLink(
        link: String,
        region: String,
        zbId: String
    ): LinkResult {
        // vzantest:// 链接直接按 https 打开（仅可调试包）
        val debuggable = (AppInitializer.getAppContext().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
        // The debuggable flag comes from the app's ApplicationInfo, so in other builds vzantest
        // links go to the API like any other link.
        if (debuggable && link.startsWith("vzantest://")) {
            val actualUrl = link.replace("vzantest://", "https://")
            Toaster.showIfNotNull("打开链接：$actualUrl")
            // Only link is set, so saveZbId later finds no zbId or paramGroup and stores nothing.
            val bean = AppMatchLinkBean().apply {
                this.link = actualUrl
            }
            return LinkResult.OpenH5(actualUrl, bean)
        }

        val params = hashMapOf<String, String>().apply {
            put("zbid", zbId)
            // Only the link is passed through ShareTokenLinkUtils.format. zbid and region are sent
            // as given.
            put("link", ShareTokenLinkUtils.format(link))
            put("region", region)
        }
        return try {
            val model = RemoteApi.fetchAppMatchLink(params)
            if (model.isSuccess) {
                // A successful response without a data object becomes an Error, which handleResult
                // shows as a toast.
                val bean = model.dataBean ?: return LinkResult.Error("dataObj为null")
                toLinkResult(bean)
            } else {
                // The server's message is preferred over the generic text.
                LinkResult.Error(model.msg ?: "接口异常")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            LinkResult.Error("网络异常，请稍后重试")
        }
    }

    /**
     * 扫码入口：解析链接并分发处理
     */
    suspend fun handleLink(
        link: String,
        region: String,
        zbId: String,
        activity: Activity?,
        callback: BindCallback? = null
    ) {
        // Resolution finishes before dispatch, and the network call suspends, so callers need a
        // coroutine.
        val result = resolveLink(link, region, zbId)
        handleResult(result, activity, callback, region)
    }

    /**
     * 绑定代理
     */
    private suspend fun bindAgent(
        path: String,
        zbId: String?,
        paramGroup: String?,
        paramValue: String?,
        callback: BindCallback?,
        region: String? = null
    ) {
        // 传 path、region、zbId 给服务端绑定代理
        val params = hashMapOf<String, String>().apply {
            put("path", path)
            // Fallback order is the argument, then loadFirstZbid, then an empty string.
            put("zbId", zbId ?: LiveRoomNotificationUtils.loadFirstZbid() ?: "")
            // When region is null the key is left out entirely rather than sent empty.
            if (region != null) {
                put("region", region)
            }
        }
        try {
            val model = RemoteApi.fetchMsgSettingByParams(params)
            if (model.isSuccess) {
                // 绑定成功后 Toast 提示
                Toaster.showIfNotNull("绑定成功")
                // 通知绑定成功
                EventBusHelper.postEvent(MessageEvent(655378, 0))
                // The callback fires only on success, and failures end in a toast only.
                callback?.onSuccess()
            } else {
                val msg = model.msg ?: "绑定失败"
                Toaster.showShort(msg)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Toaster.showShort("网络异常，请稍后重试")
        }
    }


    /**
     * 保存 zbid：优先使用 zbId，否则在 paramGroup 为 zbid 时使用 paramValue
     */
    fun saveZbId(bean: AppMatchLinkBean) {
        // "0" counts as no zbId. For example, zbId "0" with paramGroup "zbid" and paramValue "123"
        // selects "123". An empty zbId with paramGroup "other" stores nothing.
        if (bean.zbId.isNullOrEmpty() || bean.zbId == "0") {
            if (bean.paramGroup == "zbid" && !bean.paramValue.isNullOrEmpty() && bean.paramValue != "0") {
                LiveRoomNotificationUtils.selectZbid(bean.paramValue)
            }
            return
        }
        LiveRoomNotificationUtils.selectZbid(bean.zbId)
    }
    /**
     * 不同直播间绑定代理弹窗
     */
    private fun showDifferentZbDialog(
        dialog: LinkResult.ShowDifferentZbDialog,
        activity: Activity?,
        callback: BindCallback?
    ) {
        activity ?: return
        // Only confirm has a handler, so cancelling leaves the zbid and binding unchanged.
        MessageDialogs.showMessageDialogWithColors(
            context = activity,
            title = "识别到 ${dialog.zbName} 直播间代理码",
            message = "您扫描的二维码属于 ${dialog.zbName} 直播间，继续操作将为您绑定该代理并切换至该直播间。",
            confirmText = "绑定并跳转",
            cancelText = "取消",
            confirmBgColor = R.color.checkout_confirm_bg_color,
            cancelBgColor = R.color.checkout_cancel_bg_color,
            onConfirm = { confirmBind(dialog, activity, callback) }
        )
    }

    /**
     * Runs from the dialog's confirm button, so it is not suspending and starts its own coroutine
     * when binding.
     */
    private fun confirmBind(dialog: LinkResult.ShowDifferentZbDialog, activity: Activity, callback: BindCallback?) {
        if (dialog.isBind) {
            // 在协程中按绑定代理流程处理
            MainScope().launch {
                // No activity and no region are passed, and the wrapping callback selects
                // dialog.zbId only after a successful bind, then forwards to the caller's
                // callback.
                handleResult(
                    LinkResult.BindAgent(dialog.link, dialog.zbId, dialog.paramGroup, dialog.paramValue),
                    null,
                    object : BindCallback { override fun onSuccess() { LiveRoomNotificationUtils.selectZbid(dialog.zbId); callback?.onSuccess() } },
                    null
                )
            }
        } else {
            // 仅切换 zbid 并跳转 Agent 页
            LiveRoomNotificationUtils.selectZbid(dialog.zbId)
            // The encrypted id is read when the user confirms, not when the link was resolved.
            val encryId = VzanSPUtils.getEncryId()
            IntentUtils.startAgentActivity(activity, dialog.link, encryId)
        }
    }




    // ==================== 数据类型 ====================

    /** 链接处理结果 */
    sealed class LinkResult {
        /**
         * bean is kept so handleResult can save the zbid after opening the page.
         */
        data class OpenH5(val url: String, val bean: AppMatchLinkBean) : LinkResult()
        /**
         * encryId comes from getEncryId for types 2 and 4 and from getAgentEncryId for type 6.
         */
        data class OpenAgent(
            val url: String, 
            val encryId: String?, 
            val bean: AppMatchLinkBean
        ) : LinkResult()
        /**
         * A null zbId makes bindAgent fall back to loadFirstZbid.
         */
        data class BindAgent(
            val link: String,
            val zbId: String?,
            val paramGroup: String?,
            val paramValue: String?
        ) : LinkResult()
        /**
         * isBind decides whether confirming binds then selects, or selects then opens the agent
         * page.
         */
        data class ShowDifferentZbDialog(
            val zbName: String,
            val link: String,
            val isBind: Boolean,
            val zbId: String?,
            val paramGroup: String?,
            val paramValue: String?
        ) : LinkResult()
        /**
         * message is shown to the user as a short toast.
         */
        data class Error(val message: String) : LinkResult()
    }

    /** 绑定回调 */
    interface BindCallback {
        /**
         * Called only after the bind request reports success.
         */
        fun onSuccess()
    }
}
