package api

import com.vellevik.lib_base.network.BaseResponse
import com.vellevik.lib_base.network.NetWorkHttpManager
import com.vellevik.lib_base.network.toRequestErrorResponse
import com.vellevik.lib_base.network.withFailureMessage
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import vzan.live.chuan_shan_jia.bean.PangolinPointsConfigBean
import vzan.live.chuan_shan_jia.bean.PangolinReportUnlockData
import vzan.live.chuan_shan_jia.bean.PangolinSignBean
import vzan.live.chuan_shan_jia.bean.ShortPlayListBean
import vzan.live.chuan_shan_jia.bean.UpdateRecordsBean

/**
 * 穿山甲 / 积分等聚合接口。
 * 网络在协程的 [Dispatchers.IO] 挂起；对外 API 不回调。
 */
object PangolinManager {

    /**
     * Default lazy is synchronized, so createApi runs only once, on the first read of api, even
     * when several IO-pool coroutines reach it at the same time.
     */
    private val apiLazy = lazy { createApi() }
    /**
     * Each request method below reads this getter, and the first read creates the ApiService
     * instance.
     */
    val api: ApiService get() = apiLazy.value

    private fun createApi(): ApiService = NetWorkHttpManager.create(ApiService::class.java)

    /**
     * The ids string is passed unchanged into NamesRequest, which withContext receives together
     * with Dispatchers.IO.
     */
    suspend fun getIdList(ids: String): BaseResponse<ArrayList<String>?> =
        withContext(Dispatchers.IO, NamesRequest(ids))

    /**
     * Suspends on the IO dispatcher and hands back a BaseResponse; exceptions from the call become
     * error responses, while cancellation is still thrown.
     */
    suspend fun getRewardIds(): BaseResponse<ArrayList<Long>?> = withContext(Dispatchers.IO) {
        try {
            api.getRewardIds().withFailureMessage()
        } catch (ce: CancellationException) {
            // Caught first so cancellation is not swallowed by the generic Exception branch and
            // turned into a failed response.
            throw ce
        } catch (e: Exception) {
            // If the coroutine was cancelled while the call was failing, this throws instead of
            // building an error response for a caller that has gone away.
            ensureActive()
            e.toRequestErrorResponse()
        }
    }

    suspend fun uploadRecords(updateRecordsBean: UpdateRecordsBean): BaseResponse<Any?> =
        withContext(Dispatchers.IO, UpdateRecordsRequest(updateRecordsBean))

    /**
     * Same try/catch shape as getRewardIds; params go to the api call as they are.
     */
    suspend fun reportAdEvent(params: Map<String, String>): BaseResponse<Any?> =
        withContext(Dispatchers.IO) {
            try {
                api.reportAdEvent(params).withFailureMessage()
            } catch (ce: CancellationException) {
                throw ce
            } catch (e: Exception) {
                ensureActive()
                e.toRequestErrorResponse()
            }
        }

    /**
     * Same pattern; only the response body type differs.
     */
    suspend fun getPointsConfig(params: Map<String, String>): BaseResponse<PangolinPointsConfigBean?> =
        withContext(Dispatchers.IO) {
            try {
                api.getPointsConfig(params).withFailureMessage()
            } catch (ce: CancellationException) {
                throw ce
            } catch (e: Exception) {
                ensureActive()
                e.toRequestErrorResponse()
            }
        }

    /**
     * Same pattern, with no parameters.
     */
    suspend fun getSignInfo(): BaseResponse<PangolinSignBean?> = withContext(Dispatchers.IO) {
        try {
            api.getSignInfo().withFailureMessage()
        } catch (ce: CancellationException) {
            throw ce
        } catch (e: Exception) {
            ensureActive()
            e.toRequestErrorResponse()
        }
    }

    /**
     * The bean is passed unchanged into ReportUnlockRequest.
     */
    suspend fun reportUnlock(bean: PangolinReportUnlockData): BaseResponse<Any?> =
        withContext(Dispatchers.IO, ReportUnlockRequest(bean))

    suspend fun getShortPlayList(params: Map<String, String>): BaseResponse<ShortPlayListBean?> =
        withContext(Dispatchers.IO, ShortPlayListRequest(params))

    /**
     * Returns the same ShortPlayListBean type as getShortPlayList but is built with
     * ShortPlayListPageRequest instead.
     */
    suspend fun getShortPlayFeed(params: Map<String, String>): BaseResponse<ShortPlayListBean?> =
        withContext(Dispatchers.IO, ShortPlayListPageRequest(params))
}
