/*
 * Fetches the broadcast reminder switch as a suspend function on a coroutine scope, passing the
 * caller's params map straight through. It returns the response with its failure message applied,
 * or an error response when the call throws.
 */
package app.api

import com.vellevik.lib_base.network.BaseResponse
import com.vellevik.lib_base.network.toRequestErrorResponse
import com.vellevik.lib_base.network.withFailureMessage
import com.norvovia.bean.BroadcastReminderSwitchBean
import java.util.HashMap
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

class BroadcastSwitchRequest(
    private val params: HashMap<String, String>
) : suspend (CoroutineScope) -> BaseResponse<BroadcastReminderSwitchBean> {

    override suspend fun invoke(scope: CoroutineScope): BaseResponse<BroadcastReminderSwitchBean> {
        return try {
            RemoteApi.api.fetchBroadcastReminderSwitch(params).withFailureMessage()
        } catch (cause: CancellationException) {
            throw cause
        } catch (cause: Exception) {
            // A failure that happened after the scope was cancelled is rethrown as cancellation
            // here, so no error response is returned.
            scope.ensureActive()
            cause.toRequestErrorResponse()
        }
    }
}
