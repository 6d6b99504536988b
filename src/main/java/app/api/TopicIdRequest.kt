/*
 * Fetches topic information for one topicId, sent as the single-entry map built below, and returns
 * exceptions as a BaseResponse.
 */
package app.api

import com.vellevik.lib_base.network.BaseResponse
import com.vellevik.lib_base.network.toRequestErrorResponse
import com.vellevik.lib_base.network.withFailureMessage
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

class TopicIdRequest(private val topicId: String) : suspend (CoroutineScope) -> BaseResponse<Any> {

    override suspend fun invoke(scope: CoroutineScope): BaseResponse<Any> {
        return try {
            val map = mapOf("topicId" to topicId)
            RemoteApi.api.topicInfo(map).withFailureMessage()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Throws if the scope is cancelled, so a failure during cancellation is not returned
            // as an error.
            scope.ensureActive()
            e.toRequestErrorResponse()
        }
    }
}
