/*
 * Loads business manager info as a suspend function object: calling it with a coroutine scope runs
 * the service request and returns a BaseResponse whether the call succeeds or fails.
 */
package app.api

import com.vellevik.lib_base.network.BaseResponse
import com.vellevik.lib_base.network.toRequestErrorResponse
import com.vellevik.lib_base.network.withFailureMessage
import com.norvovia.bean.BusinessManagerInfoBean
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

// Cancellation is rethrown; other failures become an error response while the scope is still active.
class BusinessManagerInfoRequest : suspend (CoroutineScope) -> BaseResponse<BusinessManagerInfoBean> {

    override suspend fun invoke(scope: CoroutineScope): BaseResponse<BusinessManagerInfoBean> {
        return try {
            AppManager.apiService.businessManagerInfo().withFailureMessage()
        } catch (e: CancellationException) {
            // Rethrowing here keeps cancellation out of the general Exception branch below, which
            // would otherwise swallow it as an error response.
            throw e
        } catch (e: Exception) {
            scope.ensureActive()
            e.toRequestErrorResponse()
        }
    }
}
