/*
 * Fetches message-setting data using a caller-supplied parameter map and returns a BaseResponse,
 * converting ordinary failures into an error response while letting coroutine cancellation escape.
 */
package app.api

import com.vellevik.lib_base.bean.MsgSettingBean
import com.vellevik.lib_base.network.BaseResponse
import com.vellevik.lib_base.network.toRequestErrorResponse
import com.vellevik.lib_base.network.withFailureMessage
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

class MsgSettingRequest(private val params: HashMap<String, String>) :
    suspend (CoroutineScope) -> BaseResponse<MsgSettingBean> {
    override suspend fun invoke(scope: CoroutineScope): BaseResponse<MsgSettingBean> {
        return try {
            val response = RemoteApi.api.getMsgSetting(params)
            response.withFailureMessage()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            scope.ensureActive()
            e.toRequestErrorResponse()
        }
    }
}
