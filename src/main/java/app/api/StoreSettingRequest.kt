/*
 * Exposes the store-settings call as a suspend function of a CoroutineScope, converting map
 * through HttpParamsUtils and passing the API result through withFailureMessage.
 */
package app.api

import com.vellevik.lib_base.network.BaseResponse
import com.vellevik.lib_base.network.toRequestErrorResponse
import com.vellevik.lib_base.network.withFailureMessage
import com.norvovia.bean.StoreSettingBean
import com.norvovia.utils.HttpParamsUtils
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

/**
 * Fetches the store settings; any failure other than cancellation becomes an error response.
 */
class StoreSettingRequest (private val map: HashMap<String, String>) : suspend (CoroutineScope) -> BaseResponse<out StoreSettingBean> {
    override suspend operator fun invoke(scope: CoroutineScope): BaseResponse<out StoreSettingBean> {
        return try {
            HomeManager.api.getStoreSetting(HttpParamsUtils.getHttpParams(map)).withFailureMessage()
        }catch (e: CancellationException) {
            // Cancellation is rethrown so it propagates to the caller instead of becoming an error
            // response.
            throw e
        } catch (e: Exception) {
            // Throws if the scope was cancelled while the call failed, so a cancelled caller gets
            // no response object.
            scope.ensureActive()
            e.toRequestErrorResponse()
        }

    }
}
