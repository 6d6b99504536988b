/*
 * Requests sink configuration from a caller-supplied base URL as a suspend function of a
 * CoroutineScope, with the same error handling as the other request classes here.
 */
package app.api

import com.vellevik.lib_base.network.BaseResponse
import com.vellevik.lib_base.network.toRequestErrorResponse
import com.vellevik.lib_base.network.withFailureMessage
import com.norvovia.uploadtool.SinkConfigInfoUrlBean
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

class SinkConfigRequest(
    private val baseUrl: String,
    private val params: HashMap<String, String>
) : suspend (CoroutineScope) -> BaseResponse<SinkConfigInfoUrlBean> {
    override suspend fun invoke(scope: CoroutineScope): BaseResponse<SinkConfigInfoUrlBean> {
        return try {
            // Unlike the other requests, params go to the API unchanged, without
            // HttpParamsUtils.getHttpParams.
            val liveItems = RemoteApi.api.getSinkConfigInfo(
                baseUrl, params
            )
            liveItems.withFailureMessage()
        } catch (e: CancellationException) {
            // Cancellation passes through so the coroutine can end.
            throw e
        } catch (e: Exception) {
            // Checks the scope is still active before an exception is reported as a request error.
            scope.ensureActive()
            e.toRequestErrorResponse()
        }
    }
}
