/*
 * Calls wxAccessToken with the caller's params map and returns a BaseResponse of WxTokenBean,
 * converting ordinary exceptions into a response while cancellation still propagates.
 */
package app.api

import com.vellevik.lib_base.network.BaseResponse
import com.vellevik.lib_base.network.toRequestErrorResponse
import com.vellevik.lib_base.network.withFailureMessage
import com.norvovia.bean.WxTokenBean
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

class WxTokenRequest(private val params: Map<String, Any?>) :
    suspend (CoroutineScope) -> BaseResponse<WxTokenBean> {

    override suspend fun invoke(scope: CoroutineScope): BaseResponse<WxTokenBean> {
        return try {
            // params is passed as given; no keys are added or checked here.
            RemoteApi.api.wxAccessToken(params).withFailureMessage()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            scope.ensureActive()
            e.toRequestErrorResponse()
        }
    }
}
