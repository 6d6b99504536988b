/*
 * Fetches the area list with no parameters and returns it as a list-typed response. Exceptions
 * other than cancellation become an error response.
 */
package app.api

import com.vellevik.lib_base.network.BaseResponse
import com.vellevik.lib_base.network.toRequestErrorResponse
import com.vellevik.lib_base.network.withFailureMessage
import com.norvovia.bean.JdtAreaBean
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

/**
 * 区域列表接口。
 */
class JdtAreaListRequest : suspend (CoroutineScope) -> BaseResponse<List<JdtAreaBean>> {

    override suspend fun invoke(scope: CoroutineScope): BaseResponse<List<JdtAreaBean>> = try {
        val response = AppManager.apiService
            .getJdtAreaList()
        response.withFailureMessage()
    } catch (e: CancellationException) {
        // Rethrown so that cancelling the scope stops the caller.
        throw e
    } catch (e: Exception) {
        // Throws the scope's cancellation if the exception arose because the scope was cancelled,
        // so it is not reported as an error.
        scope.ensureActive()
        e.toRequestErrorResponse()
    }
}
