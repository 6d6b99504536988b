/*
 * Calls saveFocus with parameters built from the map by HttpParamsUtils.getHttpParams, and returns
 * a BaseResponse whose body type is left as Any.
 */
package app.api

import com.vellevik.lib_base.network.BaseResponse
import com.vellevik.lib_base.network.toRequestErrorResponse
import com.vellevik.lib_base.network.withFailureMessage
import com.norvovia.utils.HttpParamsUtils
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

class ParamsRequest(val map: HashMap<String,String>) : suspend (CoroutineScope) -> BaseResponse<Any>{
    override suspend fun invoke(scope: CoroutineScope): BaseResponse<Any> {
        return try {
            val res = HomeManager.api.saveFocus(HttpParamsUtils.getHttpParams(map))
            res.withFailureMessage()
        } catch (e: CancellationException) {
            // Cancellation is rethrown before the generic Exception branch, which would otherwise
            // catch it and hide the cancel from the coroutine.
            throw e
        } catch (e: Exception) {
            scope.ensureActive()
            e.toRequestErrorResponse()
        }
    }

}
