/*
 * Posts the parameters to the newcomer gift user state call and returns the result as a
 * BaseResponse. An instance is itself a suspend function of a CoroutineScope, so callers invoke it
 * directly with their scope.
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

class CountParamsRequest(
    private val params: HashMap<String, String>
) : suspend (CoroutineScope) -> BaseResponse<JsonObject?> {

    override suspend fun invoke(scope: CoroutineScope): BaseResponse<JsonObject?> {
        return try {
            val httpParams = HttpParamsUtils.getHttpParams(params)
            val response = HomeManager.api.postNewcomerGiftUserState(httpParams)
            response.withFailureMessage()
        } catch (currentError: CancellationException) {
            // Rethrown so that coroutine cancellation keeps propagating instead of being turned
            // into an error response.
            throw currentError
        } catch (exception: Exception) {
            // Throws if the scope was cancelled meanwhile, so only a still-active caller gets an
            // error response.
            scope.ensureActive()
            exception.toRequestErrorResponse()
        }
    }
}
