/*
 * Fetches an Int for a zbid through getUserLiveFocus. Cancellation is rethrown, and any other
 * exception becomes an error response while the scope is still active.
 */
package app.api

import com.vellevik.lib_base.network.BaseResponse
import com.vellevik.lib_base.network.toRequestErrorResponse
import com.vellevik.lib_base.network.withFailureMessage
import com.norvovia.utils.HttpParamsUtils
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

class ZbCountRequest(val zbid: String) : suspend (CoroutineScope) -> BaseResponse<Int> {

    override suspend fun invoke(scope: CoroutineScope): BaseResponse<Int> {
        return try {
            MineManager.getService().getUserLiveFocus(HttpParamsUtils.getHttpParams(hashMapOf("zbId" to zbid)))
                .withFailureMessage()
        } catch (exception: CancellationException) {
            throw exception
        } catch (exception: Exception) {
            // ensureActive lets a cancellation seen here win over returning an error response.
            scope.ensureActive()
            exception.toRequestErrorResponse()
        }
    }
}
