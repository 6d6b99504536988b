/*
 * Runs the login-status API call as a suspend function of a scope, returning the reply after
 * withFailureMessage, or an error response built from any failure.
 */
package app.api

import com.vellevik.lib_base.network.BaseResponse
import com.vellevik.lib_base.network.toRequestErrorResponse
import com.vellevik.lib_base.network.withFailureMessage
import com.norvovia.bean.IsNewLoginBean
import com.norvovia.utils.HttpParamsUtils
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

class LoginStatusRequest : suspend (CoroutineScope) -> BaseResponse<IsNewLoginBean> {
    override suspend operator fun invoke(scope: CoroutineScope): BaseResponse<IsNewLoginBean> {
        return try {
            val response = RemoteApi.api.isNewLogin(
                HttpParamsUtils.getGeneralParams(HashMap())
            )
            response.withFailureMessage()
        } catch (cancellation: CancellationException) {
            throw cancellation
        } catch (error: Exception) {
            // Throws if the scope was cancelled, so a cancelled scope ends with cancellation
            // rather than an error response.
            scope.ensureActive()
            error.toRequestErrorResponse()
        }
    }
}
