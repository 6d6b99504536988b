/*
 * Builds the mini video list URL from a base url, converts the parameters, fetches the list and
 * returns it as a BaseResponse. Ordinary exceptions become an error response, while cancellation
 * propagates to the caller.
 */
package app.api

import com.vellevik.lib_base.network.BaseResponse
import com.vellevik.lib_base.network.toRequestErrorResponse
import com.vellevik.lib_base.network.withFailureMessage
import com.norvovia.bean.MiniVideoBean
import com.norvovia.utils.HttpParamsUtils

import java.util.HashMap
import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

/** Loads the mini video list from the given base url. */
class MiniVideoListRequest(
    private val url: String?,
    private val params: HashMap<String, String>
) : suspend (CoroutineScope) -> BaseResponse<List<MiniVideoBean>?> {

    override suspend fun invoke(scope: CoroutineScope): BaseResponse<List<MiniVideoBean>?> {
        return try {
            val realUrl = url?.trimEnd('/') +  "/live/GetMiniList"
            val httpParams = HttpParamsUtils.getHttpParams(params)
            val response = HomeManager.api.getMiniVideoList(realUrl, httpParams)
            response.withFailureMessage()
        } catch (currentError: CancellationException) {
            throw currentError
        } catch (exception: Exception) {
            // A failure that happens after the scope is cancelled ends as cancellation rather than
            // as a returned error.
            scope.ensureActive()
            exception.toRequestErrorResponse()
        }
    }
}
