/*
 * Requests names for the first loaded zbId and returns a BaseResponse. The class is itself a
 * suspend function of a CoroutineScope, so callers invoke it directly, and failures come back as
 * error responses instead of exceptions.
 */
package api

import com.vellevik.lib_base.network.BaseResponse
import com.vellevik.lib_base.network.toRequestErrorResponse
import com.vellevik.lib_base.network.withFailureMessage
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import app.util2.LiveRoomNotificationUtils

class NamesRequest(private val names: String) : suspend (CoroutineScope) -> BaseResponse<ArrayList<String>?> {

    override suspend fun invoke(scope: CoroutineScope): BaseResponse<ArrayList<String>?> {
        return try {
            val api = PangolinManager.api
            api.getNames(hashMapOf<String, Any?>(
                "zbId" to LiveRoomNotificationUtils.loadFirstZbid(),
                "names" to names
            )).withFailureMessage()
        } catch (e: CancellationException) {
            throw e
        } catch (t: Exception) {
            // Throws if the scope is no longer active, so a failure caused by cancellation is not
            // turned into an error response.
            scope.ensureActive()
            t.toRequestErrorResponse()
        }
    }
}
