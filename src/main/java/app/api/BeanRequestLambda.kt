/*
 * Runs one home API request as a suspend function of a coroutine scope, turning the map into HTTP
 * params first and returning any failure other than cancellation as an error response rather than
 * throwing.
 */
package app.api

import com.google.gson.JsonObject
import com.vellevik.lib_base.network.BaseResponse
import com.vellevik.lib_base.network.toRequestErrorResponse
import com.vellevik.lib_base.network.withFailureMessage
import com.norvovia.utils.HttpParamsUtils
import java.util.HashMap
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

class BeanRequestLambda(private val map: HashMap<String, String>) : suspend (CoroutineScope) -> BaseResponse<JsonObject> {
    override suspend operator fun invoke(scope: CoroutineScope): BaseResponse<JsonObject> {
        return try {
            val params = HttpParamsUtils.getHttpParams(map)
            HomeManager.api.getUseIndexTemplateDataPv(params)
                .withFailureMessage()
        } catch (e: CancellationException) {
            // Rethrown so cancellation still propagates instead of becoming an error response.
            throw e
        } catch (e: Exception) {
            // Throws if the scope was cancelled meanwhile, so an error response is built only for
            // an active scope.
            scope.ensureActive()
            e.toRequestErrorResponse()
        }
    }
}
