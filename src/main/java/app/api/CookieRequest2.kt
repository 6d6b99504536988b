/*
 * Requests a cookie with caller-supplied parameters, converting the map through HttpParamsUtils
 * before the service call and returning a BaseResponse on success or failure, while cancellation
 * still reaches the caller.
 */
package app.api

import com.vellevik.lib_base.bean.CookieBean
import com.vellevik.lib_base.network.BaseResponse
import com.vellevik.lib_base.network.toRequestErrorResponse
import com.vellevik.lib_base.network.withFailureMessage
import com.norvovia.utils.HttpParamsUtils
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

class CookieRequest2(private val params: HashMap<String, String>) : suspend (CoroutineScope) -> BaseResponse<CookieBean> {

    override suspend fun invoke(scope: CoroutineScope): BaseResponse<CookieBean> {
        return try {
            // The conversion runs inside the try, so an exception it throws also becomes an error
            // response.
            val httpParams = HttpParamsUtils.getHttpParams(params)
            AppManager.apiService.cookie(httpParams).withFailureMessage()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            scope.ensureActive()
            e.toRequestErrorResponse()
        }
    }
}
