/*
 * Logs in with a token as a suspend function on a coroutine scope, returning the cookie response
 * or an error response built from any non-cancellation exception. The request map starts with the
 * token and passes through both HttpParamsUtils helpers before it is sent.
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

class GeneralParamsRequest(
    private val loginToken: String
) : suspend (CoroutineScope) -> BaseResponse<CookieBean> {

    override suspend fun invoke(scope: CoroutineScope): BaseResponse<CookieBean> {
        return try {
            RemoteApi.api.loginByToken(
                HttpParamsUtils.getGeneralParams(
                    hashMapOf(
                        "loginToken" to loginToken
                    ).apply { HttpParamsUtils.getHttpParams(this) }
                )
            ).withFailureMessage()
        } catch (cause: CancellationException) {
            throw cause
        } catch (cause: Exception) {
            scope.ensureActive()
            cause.toRequestErrorResponse()
        }
    }
}
