/*
 * Loads the history topic data by passing the stored params through HttpParamsUtils to
 * apiService.getHistoryTopic. The reply goes through withFailureMessage. An ordinary exception
 * becomes an error response, while coroutine cancellation still propagates.
 */
package app.api

import com.vellevik.lib_base.network.BaseResponse
import com.vellevik.lib_base.network.toRequestErrorResponse
import com.vellevik.lib_base.network.withFailureMessage
import com.norvovia.bean.HistoryTopicBean
import com.norvovia.utils.HttpParamsUtils
import java.util.HashMap
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

/**
 * 回放期数接口。
 */
class HistoryTopicRequest(
    private val params: HashMap<String, String>
) : suspend (CoroutineScope) -> BaseResponse<HistoryTopicBean> {

    override suspend fun invoke(scope: CoroutineScope): BaseResponse<HistoryTopicBean> = try {
        val response = AppManager.apiService
            .getHistoryTopic(HttpParamsUtils.getHttpParams(params))
        response.withFailureMessage()
    } catch (e: CancellationException) {
        // Letting cancellation escape keeps a cancelled caller from receiving a normal error
        // response.
        throw e
    } catch (e: Exception) {
        // Covers a failure caused by the scope being cancelled mid-request.
        scope.ensureActive()
        e.toRequestErrorResponse()
    }
}
