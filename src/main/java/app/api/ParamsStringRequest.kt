/*
 * Passes a caller's parameter map through HttpParamsUtils, sends the result, and wraps the raw
 * string reply in BaseResponse; failures become an error response, and cancellation propagates.
 */
package app.api

import com.vellevik.lib_base.network.BaseResponse
import com.vellevik.lib_base.network.toRequestErrorResponse
import com.vellevik.lib_base.network.withFailureMessage
import com.norvovia.utils.HttpParamsUtils
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

class ParamsStringRequest(private val params: HashMap<String, String>) :
    suspend (CoroutineScope) -> BaseResponse<String> {
    override suspend fun invoke(scope: CoroutineScope): BaseResponse<String> {
        return try {
            // The map is converted by getHttpParams before the call, whereas MsgSettingRequest
            // hands its map straight to the API.
            val httpParams = HttpParamsUtils.getHttpParams(params)
            val response = RemoteApi.api.requestString(httpParams)
            response.withFailureMessage()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // If the scope's job was cancelled while the request failed, ensureActive throws
            // cancellation, so the caller gets no error response.
            scope.ensureActive()
            e.toRequestErrorResponse()
        }
    }
}
