/*
 * Fetches the site info module data as a suspend function object that callers invoke with a
 * coroutine scope, returning a BaseResponse both when the call succeeds and when it fails.
 */
package app.api

import com.vellevik.lib_base.network.BaseResponse
import com.vellevik.lib_base.network.toRequestErrorResponse
import com.vellevik.lib_base.network.withFailureMessage
import com.norvovia.bean.SiteInfoModuleBean
import com.norvovia.utils.HttpParamsUtils
import java.util.HashMap
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

class SiteInfoModuleRequest(private val c: HashMap<String, String>) :
    suspend (CoroutineScope) -> BaseResponse<SiteInfoModuleBean> {

    override suspend fun invoke(scope: CoroutineScope): BaseResponse<SiteInfoModuleBean> {
        return try {
            val api: HomeApi = HomeManager.api
            api.getSiteInfoModuleData(HttpParamsUtils.getHttpParams(c)).withFailureMessage()
        } catch (error: CancellationException) {
            // Cancellation is rethrown so the coroutine stops instead of being reported as a
            // failed request.
            throw error
        } catch (error: Exception) {
            // Only turn the failure into a response while the scope is still active.
            scope.ensureActive()
            // Any other exception reaches the caller as an error response rather than being
            // thrown.
            error.toRequestErrorResponse()
        }
    }
}
