/*
 * Loads live items as a suspend function of a CoroutineScope, with the same error handling as the
 * cookie request.
 */
package app.api

import com.vellevik.lib_base.bean.LiveItemBean
import com.vellevik.lib_base.network.BaseResponse
import com.vellevik.lib_base.network.toRequestErrorResponse
import com.vellevik.lib_base.network.withFailureMessage
import com.norvovia.utils.HttpParamsUtils
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

class LiveItemsRequest(private val params: HashMap<String, String>) : suspend (CoroutineScope) -> BaseResponse<List<LiveItemBean>> {
    override suspend fun invoke(scope: CoroutineScope): BaseResponse<List<LiveItemBean>> {
        return try {
            // The caller's whole params map passes through HttpParamsUtils.getHttpParams, so the
            // caller chooses every field sent.
            val liveItems = RemoteApi.api.getLiveItems(
                HttpParamsUtils.getHttpParams(
                    params
                )
            )
            liveItems.withFailureMessage()
        } catch (e: CancellationException) {
            // Rethrowing keeps cancellation from being turned into an ordinary request error.
            throw e
        } catch (e: Exception) {
            // A failure caught after the scope was cancelled ends in a CancellationException here,
            // not an error response.
            scope.ensureActive()
            e.toRequestErrorResponse()
        }
    }
}
