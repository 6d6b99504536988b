/*
 * Fetches topic attributes as a suspend function of a CoroutineScope, building a fixed three-key
 * query from the constructor arguments; the error handling is the same as in the other request
 * classes.
 */
package app.api

import com.vellevik.lib_base.network.BaseResponse
import com.vellevik.lib_base.network.toRequestErrorResponse
import com.vellevik.lib_base.network.withFailureMessage
import com.norvovia.bean.TopicAttrBean
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

class TopicAttrRequest(
    private val topicLiveId: String?,
    private val topicId: String,
    private val pushType: String
) : suspend (CoroutineScope) -> BaseResponse<List<TopicAttrBean>> {
    override suspend fun invoke(scope: CoroutineScope): BaseResponse<List<TopicAttrBean>> {
        return try {
            // A null topicLiveId is sent as "0", so "zbId" always has a value; this map bypasses
            // HttpParamsUtils.
            val map = mapOf(
                "zbId" to (topicLiveId ?: "0"),
                "topicId" to topicId,
                "types" to pushType
            )
            val liveItems = RemoteApi.api.getTopicAttrs(map)
            liveItems.withFailureMessage()
        } catch (e: CancellationException) {
            // Rethrown so cancellation is not turned into an error response.
            throw e
        } catch (e: Exception) {
            // If the scope was cancelled, this throws instead of returning an error response.
            scope.ensureActive()
            e.toRequestErrorResponse()
        }
    }
}
