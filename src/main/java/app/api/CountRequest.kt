/*
 * Requests the appraise count with no parameters, as a suspend function over a CoroutineScope that
 * wraps failures in a BaseResponse<Int>.
 */
package app.api

import com.vellevik.lib_base.network.BaseResponse
import com.vellevik.lib_base.network.toRequestErrorResponse
import com.vellevik.lib_base.network.withFailureMessage
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

class CountRequest : suspend (CoroutineScope) -> BaseResponse<Int> {

    override suspend fun invoke(scope: CoroutineScope): BaseResponse<Int> {
        return try {
            // Unlike the other requests, this empty map goes straight to the service without
            // passing through HttpParamsUtils.
            MineManager.getService().getAppraiseNum(emptyMap()).withFailureMessage()
        } catch (exception: CancellationException) {
            throw exception
        } catch (exception: Exception) {
            scope.ensureActive()
            exception.toRequestErrorResponse()
        }
    }
}
