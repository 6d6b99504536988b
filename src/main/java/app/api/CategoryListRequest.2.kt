/*
 * Wraps the topic-category call as a suspend function of a CoroutineScope: map goes through
 * HttpParamsUtils, the API result through withFailureMessage, and failures become a BaseResponse.
 */
package app.api

import com.vellevik.lib_base.network.BaseResponse
import com.vellevik.lib_base.network.toRequestErrorResponse
import com.vellevik.lib_base.network.withFailureMessage
import com.norvovia.bean.CategoryBean
import com.norvovia.utils.HttpParamsUtils
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

class CategoryListRequest(private val map: HashMap<String, Any>) : suspend (CoroutineScope) -> BaseResponse<List<CategoryBean>> {

    override suspend operator fun invoke(scope: CoroutineScope): BaseResponse<List<CategoryBean>> {
        return try {
            HomeManager.api.getTopicCategory(HttpParamsUtils.getHttpParams(map)).withFailureMessage()
        }catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // If the scope was cancelled while the call failed, this throws cancellation instead
            // of returning an error response.
            scope.ensureActive()
            e.toRequestErrorResponse()
        }
    }
}
