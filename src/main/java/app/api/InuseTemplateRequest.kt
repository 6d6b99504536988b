/*
 * Loads the in-use template as a callable suspend function object, passing the caller's params
 * through HttpParamsUtils.getHttpParams before the HomeManager.api call.
 */
package app.api

import com.vellevik.lib_base.network.BaseResponse
import com.vellevik.lib_base.network.toRequestErrorResponse
import com.vellevik.lib_base.network.withFailureMessage
import com.norvovia.bean.InuseTemplateBean
import com.norvovia.utils.HttpParamsUtils
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

class InuseTemplateRequest(
        private val params: HashMap<String, String>
) : suspend (CoroutineScope) -> BaseResponse<InuseTemplateBean> {

    override suspend fun invoke(scope: CoroutineScope): BaseResponse<InuseTemplateBean> = try {
        HomeManager.api
                .getInUseTemplate(HttpParamsUtils.getHttpParams(params))
                .withFailureMessage()
    } catch (error: CancellationException) {
        // Rethrown so coroutine cancellation reaches the caller instead of turning into an error
        // response.
        throw error
    } catch (error: Exception) {
        // If the scope was cancelled meanwhile, this throws rather than returning the converted
        // failure.
        scope.ensureActive()
        error.toRequestErrorResponse()
    }
}
