/*
 * Requests data for a zbId through getUserMemberLevelInfo and returns the body as an untyped
 * JsonElement, leaving parsing to the caller. Cancellation is rethrown, and other exceptions
 * become an error response after a scope-activity check.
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

/**
 * 按 zbId 请求数据，返回 BaseResponse<JsonElement>。
 *
 * 约定：
 * - 参数经 HttpParamsUtils.getHttpParams 处理后提交
 * - 取消异常继续抛出，其他异常转换为错误响应
 */
class ZbIdRequest2(
    private val zbId: String
) : suspend (CoroutineScope) -> BaseResponse<JsonElement> {

    override suspend fun invoke(scope: CoroutineScope): BaseResponse<JsonElement> {
        return try {
            val service = MineManager.getService()
            // Unlike AgentGrayStatusRequest, the single zbId entry is passed through
            // HttpParamsUtils.getHttpParams before it is sent.
            val params = HttpParamsUtils.getHttpParams(hashMapOf<String, String>("zbId" to zbId))
            service.getUserMemberLevelInfo(params).withFailureMessage<JsonElement>()
        } catch (ce: CancellationException) {
            throw ce
        } catch (e: Exception) {
            scope.ensureActive()
            return e.toRequestErrorResponse()
        }
    }
}
