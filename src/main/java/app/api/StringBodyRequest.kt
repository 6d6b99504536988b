/*
 * Posts a prepared request body under the given key and returns the string reply. The key and body
 * go to apiService.postStringBody as they are, without HttpParamsUtils, and ordinary failures
 * become an error response.
 */
package app.api

import com.vellevik.lib_base.network.BaseResponse
import com.vellevik.lib_base.network.toRequestErrorResponse
import com.vellevik.lib_base.network.withFailureMessage
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import okhttp3.RequestBody

/**
 * 字符串 body 接口。
 */
class StringBodyRequest(
    private val key: String,
    private val body: RequestBody,
) : suspend (CoroutineScope) -> BaseResponse<String> {

    override suspend fun invoke(scope: CoroutineScope): BaseResponse<String> = try {
        val response = AppManager.apiService
            .postStringBody(key, body)
        response.withFailureMessage()
    } catch (e: CancellationException) {
        // Cancellation passes through unchanged to the caller.
        throw e
    } catch (e: Exception) {
        // A scope cancelled during the post surfaces here as cancellation, not as an error
        // response.
        scope.ensureActive()
        e.toRequestErrorResponse()
    }
}
