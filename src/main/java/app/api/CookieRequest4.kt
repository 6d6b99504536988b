/*
 * Runs the cookie request as a suspend function object: the caller supplies a coroutine scope, the
 * stored params go through HttpParamsUtils into apiService.getCookie, and failures come back as an
 * error response rather than a thrown exception.
 */
package app.api

import com.vellevik.lib_base.bean.CookieBean
import com.vellevik.lib_base.network.BaseResponse
import com.vellevik.lib_base.network.toRequestErrorResponse
import com.vellevik.lib_base.network.withFailureMessage
import com.norvovia.utils.HttpParamsUtils
import java.util.HashMap
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

/**
 * Cookie 接口。
 */
class CookieRequest4(
    private val params: HashMap<String, String>
) : suspend (CoroutineScope) -> BaseResponse<CookieBean> {

    override suspend fun invoke(scope: CoroutineScope): BaseResponse<CookieBean> = try {
        val response = AppManager.apiService
            .getCookie(HttpParamsUtils.getHttpParams(params))
        response.withFailureMessage()
    } catch (e: CancellationException) {
        // Cancellation is rethrown so the calling coroutine actually stops.
        throw e
    } catch (e: Exception) {
        // If the scope was cancelled while the call failed, this throws instead of returning an
        // error.
        scope.ensureActive()
        e.toRequestErrorResponse()
    }
}
