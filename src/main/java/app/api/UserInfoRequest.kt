/*
 * Fetches user info as a suspend function object that callers invoke with a coroutine scope,
 * returning any non-cancellation exception as an error response instead of throwing it.
 */
package app.api

import com.vellevik.lib_base.network.BaseResponse
import com.vellevik.lib_base.network.toRequestErrorResponse
import com.vellevik.lib_base.network.withFailureMessage
import com.norvovia.bean.NativeUserInfoBean
import com.norvovia.utils.HttpParamsUtils
import java.util.HashMap
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

class UserInfoRequest(private val params: HashMap<String, String>) :
    suspend (CoroutineScope) -> BaseResponse<NativeUserInfoBean> {
    override suspend fun invoke(scope: CoroutineScope): BaseResponse<NativeUserInfoBean> = try {
        HomeManager.api.getUserInfo(HttpParamsUtils.getHttpParams(params)).withFailureMessage()
    } catch (e: CancellationException) {
        // cancellation is passed on; other failures become an error response
        throw e
    } catch (e: Exception) {
        // If the scope was cancelled, this throws, so a failure during cancellation propagates
        // rather than becoming an error response.
        scope.ensureActive()
        e.toRequestErrorResponse()
    }
}
