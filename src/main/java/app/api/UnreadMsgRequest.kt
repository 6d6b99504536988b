/*
 * Requests the unread-message path with zbId in the parameters and returns its JSON inside
 * BaseResponse. Failures other than cancellation come back as an error response.
 */
package app.api

import com.google.gson.JsonElement
import com.vellevik.lib_base.network.BaseResponse
import com.vellevik.lib_base.network.toRequestErrorResponse
import com.vellevik.lib_base.network.withFailureMessage
import com.norvovia.utils.HttpParamsUtils
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

class UnreadMsgRequest(val zbid: String) : suspend (CoroutineScope) -> BaseResponse<JsonElement> {

    override suspend fun invoke(scope: CoroutineScope): BaseResponse<JsonElement> {
        return try {
            // The full URL is built by concatenation, so getApiUrl must not end in a slash or the
            // separator doubles.
            MineManager.getService().requestDynamicQuery(MineManager.getApiUrl() + "/api/v1/msg/unread", HttpParamsUtils.getHttpParams(hashMapOf("zbId" to zbid)))
                .withFailureMessage()
        } catch (exception: CancellationException) {
            throw exception
        } catch (exception: Exception) {
            scope.ensureActive()
            exception.toRequestErrorResponse()
        }
    }
}
