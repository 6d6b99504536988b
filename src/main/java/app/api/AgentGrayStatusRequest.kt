/*
 * Fetches the agent gray-status switch for one zbId through MineManager's service and wraps the
 * result with withFailureMessage. The params are sent as a raw map, without HttpParamsUtils.
 */
package app.api

import com.vellevik.lib_base.network.BaseResponse
import com.vellevik.lib_base.network.toRequestErrorResponse
import com.vellevik.lib_base.network.withFailureMessage
import com.norvovia.bean.AgentCenterGrayStatusBean
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

/**
 * 获取代理商灰度开关并封装为 BaseResponse<AgentCenterGrayStatusBean>。
 *
 * 说明：
 * - 参数只包含 zbId，不经 HttpParamsUtils 处理
 * - 取消异常继续抛出，其他异常转换为错误响应
 */
class AgentGrayStatusRequest(
    private val zbId: String
) : suspend (CoroutineScope) -> BaseResponse<AgentCenterGrayStatusBean> {

    override suspend fun invoke(scope: CoroutineScope): BaseResponse<AgentCenterGrayStatusBean> {
        return try {
            val service = MineManager.getService()
            val params = hashMapOf("zbId" to zbId)
            service.openAgentCenterAccountLogin(params).withFailureMessage<AgentCenterGrayStatusBean>()
        } catch (ce: CancellationException) {
            throw ce
        } catch (e: Exception) {
            // If the scope was cancelled while the call failed, ensureActive throws here instead
            // of returning an error response, so cancellation still reaches the caller.
            scope.ensureActive()
            return e.toRequestErrorResponse()
        }
    }
}
