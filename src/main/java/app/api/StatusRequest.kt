/*
 * Runs the hasInviteRelation remote call as a suspend function value and turns any ordinary
 * exception into a returned BaseResponse rather than letting it escape.
 */
package app.api

import com.vellevik.lib_base.network.BaseResponse
import com.vellevik.lib_base.network.toRequestErrorResponse
import com.vellevik.lib_base.network.withFailureMessage
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

class StatusRequest : suspend (CoroutineScope) -> BaseResponse<Boolean> {

    override suspend fun invoke(scope: CoroutineScope): BaseResponse<Boolean> {
        return try {
            RemoteApi.api.hasInviteRelation().withFailureMessage()
        } catch (e: CancellationException) {
            // Rethrown so coroutine cancellation keeps propagating instead of becoming an error
            // response.
            throw e
        } catch (e: Exception) {
            scope.ensureActive()
            e.toRequestErrorResponse()
        }
    }
}
