/*
 * Fetches the main page's product ids as a list of strings, following the same call, cancellation
 * and error-to-response steps as the other requests here.
 */
package app.api

import com.vellevik.lib_base.network.BaseResponse
import com.vellevik.lib_base.network.toRequestErrorResponse
import com.vellevik.lib_base.network.withFailureMessage
import com.norvovia.utils.HttpParamsUtils
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

class StringListRequest2(
        private val params: HashMap<String, String>
) : suspend (CoroutineScope) -> BaseResponse<List<String>> {

    /**
     * Because the class implements a suspend function type, a coroutine can call an instance
     * directly, as request(scope).
     */
    override suspend fun invoke(scope: CoroutineScope): BaseResponse<List<String>> = try {
        HomeManager.api
                .getMainPageProductIds(HttpParamsUtils.getHttpParams(params))
                .withFailureMessage()
    } catch (error: CancellationException) {
        throw error
    } catch (error: Exception) {
        scope.ensureActive()
        error.toRequestErrorResponse()
    }
}
