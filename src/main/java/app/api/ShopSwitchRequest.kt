/*
 * Runs the shop-switch API call with parameters supplied by the caller, as a suspend function of a
 * scope, returning the reply after withFailureMessage, or an error response built from any
 * failure.
 */
package app.api

import com.vellevik.lib_base.bean.ShopSwitchBean
import com.vellevik.lib_base.network.BaseResponse
import com.vellevik.lib_base.network.toRequestErrorResponse
import com.vellevik.lib_base.network.withFailureMessage
import com.norvovia.utils.HttpParamsUtils
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

class ShopSwitchRequest(
    private val params: HashMap<String, String>
) : suspend (CoroutineScope) -> BaseResponse<ShopSwitchBean> {
    override suspend operator fun invoke(scope: CoroutineScope): BaseResponse<ShopSwitchBean> {
        return try {
            val response = RemoteApi.api.switchShop(
                HttpParamsUtils.getGeneralParams(params)
            )
            response.withFailureMessage()
        } catch (cancellation: CancellationException) {
            // Rethrown first so that the broader Exception catch below does not turn cancellation
            // into an error response.
            throw cancellation
        } catch (error: Exception) {
            scope.ensureActive()
            error.toRequestErrorResponse()
        }
    }
}
