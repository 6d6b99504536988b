/*
 * Looks up an agent card by agentUserId and zbId, as a callable suspend function over a
 * CoroutineScope. Both ids go into one map, which HttpParamsUtils turns into the request params
 * before the service call.
 */
package app.api

import com.vellevik.lib_base.network.BaseResponse
import com.vellevik.lib_base.network.toRequestErrorResponse
import com.vellevik.lib_base.network.withFailureMessage
import com.norvovia.bean.AgentCardResponseBean
import com.norvovia.utils.HttpParamsUtils
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

class AgentCardRequest(val agentUserId: String, val zbId: String) :
    suspend (CoroutineScope) -> BaseResponse<AgentCardResponseBean> {

    override suspend fun invoke(scope: CoroutineScope): BaseResponse<AgentCardResponseBean> {
        return try {
            val payload = hashMapOf(
                "agentUserId" to agentUserId,
                "zbId" to zbId
            )
            MineManager.getService().getAgentCardByAgentUserId(HttpParamsUtils.getHttpParams(payload))
                .withFailureMessage()
        } catch (exception: CancellationException) {
            throw exception
        } catch (exception: Exception) {
            // If the scope was cancelled while the request failed, ensureActive throws. A
            // cancelled caller then sees cancellation rather than an error response.
            scope.ensureActive()
            exception.toRequestErrorResponse()
        }
    }
}
