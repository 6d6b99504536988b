/*
 * Joins using an invite code: invoking the object with a coroutine scope sends the code to the
 * service's join endpoint and returns its BaseResponse, turning ordinary exceptions into an error
 * response while cancellation propagates.
 */
package app.api

import com.vellevik.lib_base.network.BaseResponse
import com.vellevik.lib_base.network.toRequestErrorResponse
import com.vellevik.lib_base.network.withFailureMessage
import com.norvovia.bean.JoinJdtBean
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

class JoinJdtRequest(private val inviteCode: String) : suspend (CoroutineScope) -> BaseResponse<JoinJdtBean> {

    override suspend fun invoke(scope: CoroutineScope): BaseResponse<JoinJdtBean> {
        return try {
            // The service receives a one-entry map whose key is "inviteCode" and whose value is
            // the constructor argument.
            val map = hashMapOf(
                "inviteCode" to inviteCode,
            )
            AppManager.apiService.joinJdt(map).withFailureMessage()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            scope.ensureActive()
            e.toRequestErrorResponse()
        }
    }
}
