/*
 * Builds the mini video category list URL from a base url, fetches the categories with the
 * converted parameters and returns them as a BaseResponse. Cancellation is rethrown, and other
 * exceptions become an error response.
 */
package app.api

import com.vellevik.lib_base.network.BaseResponse
import com.vellevik.lib_base.network.toRequestErrorResponse
import com.vellevik.lib_base.network.withFailureMessage
import com.norvovia.bean.CategoryBean
import com.norvovia.utils.HttpParamsUtils

import java.util.HashMap
import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

/** Loads the mini video category list from the given base url. */
class VideoCategoryListRequest(
    private val url: String?,
    private val params: HashMap<String, String>
) : suspend (CoroutineScope) -> BaseResponse<List<CategoryBean>?> {

    override suspend fun invoke(scope: CoroutineScope): BaseResponse<List<CategoryBean>?> {
        return try {
            val realUrl = url?.trimEnd('/') +  "/liveajax/GetMiniVideoTypeList"
            val httpParams = HttpParamsUtils.getHttpParams(params)
            val response = HomeManager.api.getCategoryList(realUrl, httpParams)
            response.withFailureMessage()
        } catch (currentError: CancellationException) {
            throw currentError
        } catch (exception: Exception) {
            // Checked before mapping, so a request that fails because its scope was cancelled ends
            // in cancellation, not in an error response.
            scope.ensureActive()
            exception.toRequestErrorResponse()
        }
    }
}
