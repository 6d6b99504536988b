/*
 * Fetches a cookie for the given code as a suspend function of a CoroutineScope, returning the API
 * response after withFailureMessage or an error response built from any failure.
 */
package app.api

import com.vellevik.lib_base.bean.CookieBean
import com.vellevik.lib_base.network.BaseResponse
import com.vellevik.lib_base.network.toRequestErrorResponse
import com.vellevik.lib_base.network.withFailureMessage
import com.norvovia.utils.HttpParamsUtils
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

class CookieRequest5(private val code: String) : suspend (CoroutineScope) -> BaseResponse<CookieBean> {
    override suspend fun invoke(scope: CoroutineScope): BaseResponse<CookieBean> {
        return try {
            // The code is the only parameter handed to HttpParamsUtils.getHttpParams before the
            // request is sent.
            val liveItems = RemoteApi.api.getCookie(
                HttpParamsUtils.getHttpParams(
                    hashMapOf("code" to code)
                )
            )
            liveItems.withFailureMessage()
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the calling coroutine stops instead of receiving an
            // error response.
            throw e
        } catch (e: Exception) {
            // Throws if the scope was cancelled meanwhile, so only failures in a live scope become
            // error responses.
            scope.ensureActive()
            e.toRequestErrorResponse()
        }
    }
}
