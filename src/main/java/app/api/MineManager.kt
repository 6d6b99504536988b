/*
 * Wraps the "mine" page endpoints as suspend functions that each move to Dispatchers.IO before
 * touching the network. Every call goes through one MineApi instance, created lazily on first use
 * and then shared. Many functions hand a prebuilt request object to withContext as the block to
 * run. The rest call getService directly and either go through request or repeat its pattern:
 * attach failure messages to the response, rethrow cancellation, and turn any other exception into
 * an error response instead of throwing.
 */
package app.api

import com.vellevik.lib_base.network.BaseResponse
import com.vellevik.lib_base.network.NetWorkHttpManager
import com.vellevik.lib_base.network.toRequestErrorResponse
import com.vellevik.lib_base.network.withFailureMessage
import com.norvovia.bean.AgentCardResponseBean
import com.norvovia.bean.AgentCenterGrayStatusBean
import com.norvovia.bean.CheckPhoneAuthDataBean
import com.norvovia.bean.MineAfterSalePhoneByIpBean
import com.norvovia.bean.MineAfterSalePhonePageBean
import com.norvovia.bean.MineMemberPayRecordPageBean
import com.norvovia.bean.MineOrderBadgeBean
import com.norvovia.utils.HttpParamsUtils
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

/**
 * 我的页相关接口，所有请求都在 IO 线程执行
 */
object MineManager {

    const val defaultId = "75999"

    internal fun getApiUrl() = "".trimEnd(*charArrayOf()).replace("zhibo-api", "imasstapi")

    internal fun getBillUrl() = "".trimEnd(*charArrayOf()).replace("://live-gw", "://bill")

    fun getLiveBaseUrl() = "".trimEnd(*charArrayOf()).replace("live-play", "")

    /**
     * Reading apiLazy.value creates the service on the first call only, so declaring apiLazy below
     * this line is fine.
     */
    internal fun getService(): MineApi = apiLazy.value

    /**
     * lazy uses its default synchronized mode, so concurrent first calls from IO threads still end
     * up with one shared instance.
     */
    private val apiLazy = lazy { NetWorkHttpManager.create(MineApi::class.java) }

    suspend fun fetchAgentCard(zbId: String, name: String): BaseResponse<AgentCardResponseBean> =
        withContext(Dispatchers.IO, AgentCardRequest(zbId, name))

    suspend fun fetchUnreadCount(): BaseResponse<Int> =
        withContext(Dispatchers.IO, CountRequest())

    suspend fun fetchMineConfig(name: String) =
        withContext(Dispatchers.IO, ZbIdRequest(name))

    suspend fun fetchMineCard(name: String) =
        withContext(Dispatchers.IO, ZbIdRequest2(name))

    suspend fun fetchMineNotice(name: String) =
        withContext(Dispatchers.IO, ZbTypeRequest(name))


    suspend fun fetchMineBanner(name: String) =
        withContext(Dispatchers.IO, ZbBadgeRequest(name))


    suspend fun fetchMineTips(name: String) =
        withContext(Dispatchers.IO, UnreadMsgRequest(name))


    suspend fun fetchMineItemStatus(name: String, status: String) =
        withContext(Dispatchers.IO, UnreadCountRequest(name, status))

    suspend fun fetchMineBadgeInfo(name: String) =
        withContext(Dispatchers.IO, ZbMsgRequest(name))

    suspend fun queryByNames(name: String, names: List<Int>) =
        withContext(Dispatchers.IO, LineTypeListRequest(name, names))

    suspend fun fetchLabelMap(name: String, ids: List<Int>): BaseResponse<Map<String, String>> =
        withContext(Dispatchers.IO, JsonPostRequest(name, ids))

    suspend fun fetchCountByStatus(name: String): BaseResponse<Int> =
        withContext(Dispatchers.IO, ZbCountRequest(name))


    suspend fun fetchMemberPayRecords(telPhone: String, dayCount: String): BaseResponse<MineMemberPayRecordPageBean> =
        withContext(Dispatchers.IO, PayRecordPageRequest(telPhone, dayCount))

    suspend fun fetchOrderBadge(zbIds: String): BaseResponse<MineOrderBadgeBean> =
        withContext(Dispatchers.IO, OrderCountRequest(zbIds))

    suspend fun fetchMineExtra(zbIds: String) =
        withContext(Dispatchers.IO, LiveDrawcenterRequest(zbIds))




    /**
     * Same try/catch shape as request, written out in full; one call asks for two config names as
     * a single comma-separated value.
     */
    suspend fun fetchHomepageConfig(zbIds: String) = withContext(Dispatchers.IO) {
        try {
            val result = getService().isGray(
                HttpParamsUtils.getHttpParams(
                    hashMapOf(
                        "" to zbIds,
                        "names" to "homepage,aftersale"
                    )
                )
            )
            result.withFailureMessage()
        } catch (e: CancellationException) {
            // Cancellation must propagate so the caller's coroutine really stops; without this
            // rethrow the generic catch below would swallow it as an ordinary error.
            throw e
        } catch (e: Exception) {
            // If the scope was cancelled while the request failed, this throws
            // CancellationException rather than returning an error response to a caller that is
            // gone.
            ensureActive()
            e.toRequestErrorResponse()
        }
    }

    /**
     * Same as fetchHomepageConfig but requests only the "drama" name.
     */
    suspend fun fetchDramaConfig(zbIds: String) = withContext(Dispatchers.IO) {
        try {
            val result = getService().isGray(
                HttpParamsUtils.getHttpParams(
                    hashMapOf(
                        "" to zbIds,
                        "names" to "drama"
                    )
                )
            )
            result.withFailureMessage()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            ensureActive()
            e.toRequestErrorResponse()
        }
    }

    suspend fun checkPhoneAuth(phone: String): BaseResponse<CheckPhoneAuthDataBean> = withContext(Dispatchers.IO) {
        try {
            // 此接口不经过 HttpParamsUtils 包装参数
            val result = getService().checkPhoneAuthScene(
                hashMapOf("" to phone)
            )
            result.withFailureMessage()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            ensureActive()
            e.toRequestErrorResponse()
        }
    }

    suspend fun fetchAfterSalePhoneByIp(zbId: String): BaseResponse<MineAfterSalePhoneByIpBean> =
        withContext(Dispatchers.IO, AfterSalePhoneRequest(zbId))

    /**
     * Defaults ask for the first page of up to 100 rows with no filters. The request object takes
     * pageIndex and pageSize before the three nullable filters, which is a different order from
     * this parameter list.
     */
    suspend fun fetchAfterSalePhonePage(
        zbId: String,
        yktUserId: String? = null,
        productName: String? = null,
        userName: String? = null,
        pageIndex: Int = 1,
        pageSize: Int = 100
    ): BaseResponse<MineAfterSalePhonePageBean> = withContext(
        Dispatchers.IO,
        AfterSalePhonePageRequest(
            zbId,
            pageIndex,
            pageSize,
            yktUserId,
            productName,
            userName
        )
    )

    suspend fun fetchGrayStatus(zbId: String): BaseResponse<AgentCenterGrayStatusBean> =
        withContext(Dispatchers.IO, AgentGrayStatusRequest(zbId))

    suspend fun fetchRoomInfo(zbId: String, userId: String) = withContext(Dispatchers.IO) {
        request { getService().getRoomInfo(HttpParamsUtils.getHttpParams(hashMapOf("zbId" to zbId, "userId" to userId))) }
    }

    suspend fun fetchAgentMsgCount(msgType: Int, vizanId: String, userId: String) = withContext(Dispatchers.IO) {
        // The full endpoint URL is built on every call from getApiUrl plus the path and passed to
        // a dynamic-URL service method rather than a fixed route.
        request { getService().requestDynamicData(getApiUrl() + "/api/v1/msg/unread", HttpParamsUtils.getHttpParams(hashMapOf("msgType" to "$msgType", "vizanId" to vizanId, "userId" to userId))) }
    }

    /**
     * Same endpoint as fetchAgentMsgCount but sends only userId, with no msgType or vizanId.
     */
    suspend fun fetchStoreMsgCount(userId: String) = withContext(Dispatchers.IO) {
        request { getService().requestDynamicData(getApiUrl() + "/api/v1/msg/unread", HttpParamsUtils.getHttpParams(hashMapOf("userId" to userId))) }
    }

    suspend fun fetchVersion() = withContext(Dispatchers.IO) {
        // An empty map is still passed through getHttpParams, so this request gets the same
        // parameter wrapping as the others.
        request { getService().getVersion(HttpParamsUtils.getHttpParams(hashMapOf<String, String>())) }
    }

    /**
     * Because the function is inline, the block's body is pasted into the suspending caller and
     * may call suspend service methods even though its type is a plain function. The
     * CoroutineScope receiver provides ensureActive for the failure path.
     */
    private inline fun <T> CoroutineScope.request(block: () -> BaseResponse<T>): BaseResponse<T> =
        try {
            block().withFailureMessage()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            ensureActive()
            e.toRequestErrorResponse()
        }
}
