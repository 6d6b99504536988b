/*
 * Submits new-user data: the caller's map is converted by HttpParamsUtils and sent to the
 * service's newUser endpoint, and the outcome comes back as a BaseResponse, with non-cancellation
 * exceptions turned into an error response.
 */
package app.api

import com.vellevik.lib_base.network.BaseResponse
import com.vellevik.lib_base.network.toRequestErrorResponse
import com.vellevik.lib_base.network.withFailureMessage
import com.norvovia.bean.NewUserBean
import com.norvovia.utils.HttpParamsUtils
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

class NewUserRequest(private val params: HashMap<String, String>) : suspend (CoroutineScope) -> BaseResponse<NewUserBean> {

    override suspend fun invoke(scope: CoroutineScope): BaseResponse<NewUserBean> {
        return try {
            val httpParams = HttpParamsUtils.getHttpParams(params)
            AppManager.apiService.newUser(httpParams).withFailureMessage()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Checking the scope first means a failure that happens during cancellation propagates
            // as cancellation instead of an error result.
            scope.ensureActive()
            e.toRequestErrorResponse()
        }
    }
}
