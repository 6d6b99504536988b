/*
 * Sends the map to the saveFocus endpoint and wraps the outcome in a BaseResponse, with the same
 * error handling as the other request classes.
 */
package app.api

import com.vellevik.lib_base.network.BaseResponse
import com.vellevik.lib_base.network.toRequestErrorResponse
import com.vellevik.lib_base.network.withFailureMessage
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

class MapRequest(val map: Map<String, String>) : suspend (CoroutineScope) -> BaseResponse<Any>{
    override suspend fun invoke(scope: CoroutineScope): BaseResponse<Any> {
        return try {
            // The map is passed unchanged, unlike ParamsRequest, which first runs it through
            // HttpParamsUtils.getHttpParams.
            val res = HomeManager.api.saveFocus(map)
            res.withFailureMessage()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            scope.ensureActive()
            e.toRequestErrorResponse()
        }
    }

}
