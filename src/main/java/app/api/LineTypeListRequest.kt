/*
 * Posts a JSON body for one zbId and a list of line types and returns the raw JsonElement, so
 * parsing is left to the caller. The map goes through HttpParamsUtils.getHttpAnyParams, is
 * serialized with Gson and is sent as a UTF-8 JSON request body. Failures follow the same pattern
 * as the other requests: rethrow on cancellation, otherwise return an error response.
 */
package app.api

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.vellevik.lib_base.network.BaseResponse
import com.vellevik.lib_base.network.toRequestErrorResponse
import com.vellevik.lib_base.network.withFailureMessage
import com.norvovia.utils.HttpParamsUtils
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

class LineTypeListRequest(val zbId: String, val lineTypes: List<Int>) :
    suspend (CoroutineScope) -> BaseResponse<JsonElement> {

    override suspend fun invoke(scope: CoroutineScope): BaseResponse<JsonElement> {
        return try {
            // The map is typed String-to-Any so the Int list can sit beside the fixed string flags
            // "3", "1" and "0".
            val params = HttpParamsUtils.getHttpAnyParams(
                hashMapOf<String, Any>(
                    // zbId 75999 is sent as "0"
                    "zbId" to if (zbId == "75999") "0" else zbId,
                    "lineTypes" to lineTypes,
                    "state" to "3",
                    "getVer" to "1",
                    "source" to "0"
                )
            )
            val json = Gson().toJson(params)
            val body = json.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
            MineManager.getService().getUserCouponBaseInfo(body).withFailureMessage()
        } catch (exception: CancellationException) {
            throw exception
        } catch (exception: Exception) {
            scope.ensureActive()
            exception.toRequestErrorResponse()
        }
    }
}
