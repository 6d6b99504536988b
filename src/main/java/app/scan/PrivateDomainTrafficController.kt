/*
 * Runs a "focus us" flow for a live room. handleFocusUs picks a room id, fetchPrivateDomainSetting
 * loads the setting, and navigateByQrType then either opens an H5 page from an Activity or
 * publishes a popup state. The shared state is one process-wide StateFlow holding Empty, CardReady
 * or SettingReady. Only the agent-card branch and the unknown-type branch write it, and resetState
 * returns it to Empty. Request failures end as null or as a fallback card rather than propagating,
 * except that loadAgentCard rethrows cancellation.
 */
package app.scan

import android.app.Activity
import android.content.Context
import app.api.HomeManager
import app.api.MineManager
import app.util2.LiveRoomNotificationUtils
import app.util2.Logger2
import app.util2.Toaster
import app.util2.VzanSPUtils
import com.norvovia.bean.FollowInfoBean
import com.norvovia.bean.MineCustomerServiceCardMapper
import com.norvovia.bean.MineCustomerServiceCardUiModel
import com.norvovia.bean.PrivateDomainTrafficSettingBean
import com.norvovia.utils.DataStoreUtils
import com.norvovia.utils.IntentUtils
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * 全局私域引流 Controller。
 */
object PrivateDomainTrafficController {

    private const val LOG_TAG = "PrivateDomainTraffic"

    const val QR_TYPE_REAL_TIME_CUSTOMER_SERVICE = "real_time_customer_service"
    const val QR_TYPE_AGENT_CARD = "agent_card"
    const val QR_TYPE_JUMP_LINK = "jump_link"

    private const val DEFAULT_SOURCE = "7"
    private const val CHAT_SESSION_PATH = "/customerservice/h5/chat-session"

    /**
     * Lives in a singleton, so every collector sees a popup requested from any screen until
     * resetState clears it.
     */
    private val _state = MutableStateFlow<PrivateDomainTrafficState>(PrivateDomainTrafficState.Empty)
    val state: StateFlow<PrivateDomainTrafficState> = _state.asStateFlow()

    fun resetState() {
        _state.value = PrivateDomainTrafficState.Empty
    }

    /**
     * 一站式执行入口。
     * 它会完整走完：拉取私域配置 → 按二维码类型跳转 H5 或更新名片卡/配置弹窗状态。
     *
     * @param context 执行上下文
     * @param openRoomId 直播间房间ID，如果传入null或空白则取首直播间id
     * @param exactWhiteListType 用于解析实时客服跳转地址，可为空
     */
    suspend fun handleFocusUs(
        context: Context,
        openRoomId: String? = null,
        exactWhiteListType: String? = null,
    ) {
        // A blank id is treated like null, so "  " also falls back to loadFirstZbid(). If that
        // also gives null or blank, the flow stops before any request.
        val zbid = openRoomId?.takeIf { it.isNotBlank() } ?: LiveRoomNotificationUtils.loadFirstZbid()
        if (zbid.isNullOrBlank()) {
            Logger2.w(LOG_TAG, "handleFocusUs: zbid is null, abort")
            return
        }
        
        // A null setting ends the flow silently here, because the fetch has already shown any
        // toast.
        val setting = fetchPrivateDomainSetting(zbid) ?: return
        Logger2.debug("======setting=====$setting")

        navigateByQrType(context, zbid, setting, exactWhiteListType)
    }

    /**
     * 抓取私域配置
     * "relatedPage": "store",
     * "type": "consult"
     * @param zbid 当前需要请求的房间 zbid
     * @return 拉取成功返回 Bean 实体；接口异常或业务异常返回 null
     */
    private suspend fun fetchPrivateDomainSetting(zbid: String): PrivateDomainTrafficSettingBean? {
        return try {
            // Only zbId varies between requests; relatedPage and type are fixed.
            val params = HashMap<String, String>()
            params["relatedPage"] = "store"
            params["type"] = "consult"
            params["zbId"] = zbid
            val response = HomeManager.getPrivateDomainTrafficSetting(params)
            // On a non-success response the server message is toasted, or a fixed fallback text if
            // the message is null.
            if (!response.isSuccess) {
                Toaster.showShort(response.msg ?: "接口异常")
                Logger2.i(LOG_TAG, "postPrivateDomainTrafficDetail failed: code=${response.code}, msg=${response.msg}")
                return null
            }
            // A successful response with a null dataBean also yields null, but without a toast.
            return response.dataBean
        } catch (e: Exception) {
            // Any thrown Exception is logged, toasted and mapped to null, so callers never see it.
            Logger2.i(LOG_TAG, "postPrivateDomainTrafficDetail exception: ${e.message}")
            Toaster.showShort(e.message ?: "接口异常")
            e.printStackTrace()
            null
        }
    }

    /**
     * 根据拉下来的私域引流配置选择响应行为
     * 
     * @param context         执行上下文
     * @param zbid            房间号
     * @param setting         私有引流配置Bean
     * @param exactWhiteListType 用于解析实时客服跳转地址，可为空
     */
    private suspend fun navigateByQrType(
        context: Context,
        zbid: String,
        setting: PrivateDomainTrafficSettingBean,
        exactWhiteListType: String? = null
    ) {
        Logger2.debug("=======setting==$setting")
        
        when (setting.qrCodeType) {
            QR_TYPE_REAL_TIME_CUSTOMER_SERVICE -> {
                // For zbid 123 this gives "/customerservice/h5/chat-session?zbid=123&source=7". It
                // is used whenever resolveUrl returns null.
                val fallbackUrl = "$CHAT_SESSION_PATH?zbid=$zbid&source=$DEFAULT_SOURCE"
                val configUrl = ActivityRouter.resolveUrl(exactWhiteListType, fallbackUrl)
                navigateToH5(context, configUrl ?: fallbackUrl)
            }

            QR_TYPE_JUMP_LINK -> {
                val originUrl = setting.qrCodeUrl
                if (originUrl.isNullOrBlank()) {
                    Logger2.w(LOG_TAG, "jump_link: qrCodeUrl is null, abort")
                    return
                }
                val finalUrl = appendQueryParam(originUrl, "vzuid", VzanSPUtils.getId())
                    .let { appendQueryParam(it, "vzlid", zbid) }
                navigateToH5(context, finalUrl)
            }

            QR_TYPE_AGENT_CARD -> {
                val cardModel = loadAgentCard(zbid, setting)
                // CardReady is always published in this branch, because loadAgentCard returns a
                // card on every path.
                _state.value = PrivateDomainTrafficState.CardReady(cardModel)
            }

            else -> {
                // Any other qrCodeType, including null, shows the raw setting popup.
                _state.value = PrivateDomainTrafficState.SettingReady(setting)
            }
        }
    }

    private fun navigateToH5(context: Context, url: String) {
        // Only an Activity can start the H5 screen. Any other Context drops the url with a
        // warning.
        val activity = context as? Activity
        if (activity == null) {
            Logger2.w(LOG_TAG, "navigateToH5: context is not Activity, ignore url=$url")
            return
        }
        IntentUtils.startH5TopicLiveActivity(activity, url)
    }

    private suspend fun loadAgentCard(
        zbid: String,
        fallbackSetting: PrivateDomainTrafficSettingBean
    ): MineCustomerServiceCardUiModel {
        // The fallback card is built first so that every early exit below can return it.
        val fallbackCard = MineCustomerServiceCardMapper.fromPrivateDomain(fallbackSetting)
        val followInfo =
            DataStoreUtils.getObject("home_follow_info", FollowInfoBean::class.java)
                ?: return fallbackCard
        val agentId = followInfo.agentId
        // An agentId of "0" counts as having no agent.
        if (agentId.isNullOrBlank() || agentId == "0") return fallbackCard

        return try {
            val response = MineManager.fetchAgentCard(agentId, zbid)
            if (!response.isSuccess) {
                Logger2.w(LOG_TAG, "getByAgentUserId failed: code=${response.code}, msg=${response.msg}")
                return fallbackCard
            }
            val cardData = response.dataBean ?: return fallbackCard
            MineCustomerServiceCardMapper.fromAgentCard(cardData) ?: fallbackCard
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Logger2.i(LOG_TAG, "getByAgentUserId exception: ${e.message}")
            fallbackCard
        }
    }

    /**
     * 把 arg=value 这个键值对拼接到一个原始 URL 字符串的末尾；带 # 时按 # 之后是否已有 ? 决定用 & 还是 ?。
     * 如果这个 arg 原本就存在（忽略大小写），就把它原本的值原地替换。
     * @param url 原始的地址字符串，为空白时原样返回（null 返回空字符串）
     * @param arg 你想加的参数名字（比如 "vzuid"）
     * @param value 想给参数赋的新值
     * @return 拼接好（或者替换好）的新 URL
     */
    fun appendQueryParam(url: String?, arg: String, value: String): String {
        if (url.isNullOrBlank()) return url.orEmpty()
        // Matches arg=value up to the next '&', ignoring case. Every match is rewritten with the
        // caller's spelling, so "VZUID=1" becomes "vzuid=9".
        val regex = Regex("$arg=([^&]*)", RegexOption.IGNORE_CASE)
        if (regex.containsMatchIn(url)) return regex.replace(url, "$arg=$value")
        val param = "$arg=$value"
        // Only the part from '#' onward decides the separator, and the param is appended after the
        // fragment. For example, "p#/h" becomes "p#/h?vzuid=9", and "p?a=1#/h" becomes
        // "p?a=1#/h?vzuid=9".
        val hashIndex = url.indexOf('#')
        if (hashIndex >= 0) {
            val suffix = url.substring(hashIndex)
            return if (suffix.contains('?')) {
                "$url&$param"
            } else {
                "$url?$param"
            }
        }
        // With no '#', the param goes after an existing query with '&', or starts a new one with
        // '?'.
        return if (url.contains('?')) "$url&$param" else "$url?$param"
    }
}
