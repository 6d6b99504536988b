/*
 * Fetches the after-sale phone record for one zbId. The caller invokes this object as a suspend
 * function with its coroutine scope, and any Exception comes back as a BaseResponse instead of
 * being thrown.
 */
package app.api

import com.vellevik.lib_base.network.BaseResponse
import com.vellevik.lib_base.network.toRequestErrorResponse
import com.vellevik.lib_base.network.withFailureMessage
import com.norvovia.bean.MineAfterSalePhoneByIpBean
import com.norvovia.utils.HttpParamsUtils
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

class AfterSalePhoneRequest(val zbId: String) :
    suspend (CoroutineScope) -> BaseResponse<MineAfterSalePhoneByIpBean> {

    override suspend fun invoke(scope: CoroutineScope): BaseResponse<MineAfterSalePhoneByIpBean> {
        // Cancellation is rethrown untouched so the coroutine still stops. Any other exception is
        // turned into an error response.
        return try {
            MineManager.getService().getAfterSalePhoneByIp(HttpParamsUtils.getHttpParams(hashMapOf("zbId" to zbId))).withFailureMessage()
        } catch (exception: CancellationException) {
            throw exception
        } catch (exception: Exception) {
            scope.ensureActive()
            exception.toRequestErrorResponse()
        }
    }
}
