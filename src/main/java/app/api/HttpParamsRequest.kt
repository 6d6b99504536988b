/*
 * Sends the caller's map, passed through HttpParamsUtils.getHttpParams, to the HTTP-params
 * endpoint and returns an untyped BaseResponse<Any>.
 */
package app.api

import com.vellevik.lib_base.network.BaseResponse
import com.vellevik.lib_base.network.toRequestErrorResponse
import com.vellevik.lib_base.network.withFailureMessage
import com.norvovia.utils.HttpParamsUtils
import java.util.HashMap
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

class HttpParamsRequest(val body: HashMap<String, String>) : suspend (CoroutineScope) -> BaseResponse<Any> {

    // 请求异常转为错误响应，取消异常继续抛出
    override suspend fun invoke(scope: CoroutineScope): BaseResponse<Any> = try {
        val api = RemoteApi.api
        val httpParams = HttpParamsUtils.getHttpParams(body)
        api.fetchHttpParams(httpParams).withFailureMessage()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        // Throws CancellationException if the scope was cancelled in the meantime, so a failure
        // caused by cancellation, such as an aborted call, is not reported as an ordinary error.
        scope.ensureActive()
        e.toRequestErrorResponse()
    }
}
