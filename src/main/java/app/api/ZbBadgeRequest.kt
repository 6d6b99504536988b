/*
 * Requests salesman data for one zbid and hands back the body as an unparsed JsonElement, with no
 * typed bean.
 */
package app.api

import com.vellevik.lib_base.network.BaseResponse
import com.vellevik.lib_base.network.toRequestErrorResponse
import com.vellevik.lib_base.network.withFailureMessage
import com.norvovia.utils.HttpParamsUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import com.google.gson.JsonElement
import java.util.concurrent.CancellationException

class ZbBadgeRequest(
    private val zbid: String
) : suspend (CoroutineScope) -> BaseResponse<JsonElement> {

    override suspend fun invoke(scope: CoroutineScope): BaseResponse<JsonElement> = try {
        val api = MineManager.getService()
        val p = HttpParamsUtils.getHttpParams(hashMapOf("zbid" to zbid))
        api.getSalesManByCenter(p).withFailureMessage()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        // If the passed scope is already cancelled, ensureActive throws a CancellationException
        // instead of returning. Otherwise the exception becomes an error response.
        scope.ensureActive()
        e.toRequestErrorResponse()
    }
}
