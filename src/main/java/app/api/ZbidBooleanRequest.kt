/*
 * Checks a zbid with the API, sending it together with a fixed terminal value, and returns the
 * Boolean result in a BaseResponse; ordinary failures become an error response, and cancellation
 * propagates.
 */
package app.api

import com.vellevik.lib_base.network.BaseResponse
import com.vellevik.lib_base.network.toRequestErrorResponse
import com.vellevik.lib_base.network.withFailureMessage
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

class ZbidBooleanRequest(private val zbid: String) :
    suspend (CoroutineScope) -> BaseResponse<Boolean> {
    override suspend fun invoke(scope: CoroutineScope): BaseResponse<Boolean> {
        return try {
            // A new map is built from the constructor's zbid on every invoke, so one instance can
            // be called more than once.
            val reqParams = mapOf<String, String>(
                "zbid" to zbid,
                "terminal" to "1"
            )
            val response = RemoteApi.api.checkZbid(reqParams)
            response.withFailureMessage()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            scope.ensureActive()
            e.toRequestErrorResponse()
        }
    }
}
