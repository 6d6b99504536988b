/*
 * A suspend function object that runs zbId and ids through HttpParamsUtils.getHttpAnyParams. It
 * posts the result as a Gson-written JSON body to getSiteAttrs and applies withFailureMessage to
 * the reply. Exceptions other than cancellation become an error response.
 */
package app.api

import com.google.gson.Gson
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import com.vellevik.lib_base.network.BaseResponse
import com.vellevik.lib_base.network.toRequestErrorResponse
import com.vellevik.lib_base.network.withFailureMessage
import com.norvovia.utils.HttpParamsUtils
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

class JsonPostRequest(val zbid: String, val ids: List<Int>) : suspend (CoroutineScope) -> BaseResponse<Map<String, String>> {

    override suspend fun invoke(scope: CoroutineScope): BaseResponse<Map<String, String>> {
        return try {
            MineManager.getService().getSiteAttrs(Gson().toJson(HttpParamsUtils.getHttpAnyParams(hashMapOf("zbId" to zbid, "ids" to ids))).toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull()))
                .withFailureMessage()
        } catch (exception: CancellationException) {
            // Rethrown so the caller's coroutine still stops; the Exception branch below would
            // otherwise swallow it.
            throw exception
        } catch (exception: Exception) {
            // If the scope was cancelled meanwhile, this throws CancellationException instead of
            // returning an error response.
            scope.ensureActive()
            exception.toRequestErrorResponse()
        }
    }
}
