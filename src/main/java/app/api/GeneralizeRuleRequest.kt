/*
 * Fetches the generalize rule using request parameters built from the map by
 * HttpParamsUtils.getHttpParams, and turns failures into a BaseResponse so callers need no try
 * block.
 */
package app.api

import com.vellevik.lib_base.network.BaseResponse
import com.vellevik.lib_base.network.toRequestErrorResponse
import com.vellevik.lib_base.network.withFailureMessage
import com.norvovia.bean.GeneralizeruleBean
import com.norvovia.utils.HttpParamsUtils
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

class GeneralizeRuleRequest(val map: HashMap<String,String>) : suspend (CoroutineScope) -> BaseResponse<GeneralizeruleBean>{

    override suspend fun invoke(scope: CoroutineScope): BaseResponse<GeneralizeruleBean> {
        return try {
            val res = HomeManager.api.getGeneralizeRule(HttpParamsUtils.getHttpParams(map))
            res.withFailureMessage()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // If the scope was cancelled while the call failed, ensureActive throws cancellation
            // here instead of returning an error response.
            scope.ensureActive()
            e.toRequestErrorResponse()
        }
    }
}
