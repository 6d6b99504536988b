/*
 * Fetches this year's order count for one zbid as a BaseResponse and turns ordinary failures into
 * error responses. The instance is itself a suspend function, called with a CoroutineScope.
 */
package app.api

import com.vellevik.lib_base.network.BaseResponse
import com.vellevik.lib_base.network.toRequestErrorResponse
import com.vellevik.lib_base.network.withFailureMessage
import com.norvovia.bean.MineOrderBadgeBean
import com.norvovia.utils.HttpParamsUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import java.util.Calendar
import java.util.concurrent.CancellationException

/** 当年订单数量 */
class OrderCountRequest(
    private val zbid: String
) : suspend (CoroutineScope) -> BaseResponse<MineOrderBadgeBean> {

    override suspend fun invoke(scope: CoroutineScope): BaseResponse<MineOrderBadgeBean> = try {
        val api = MineManager.getService()
        val url = MineManager.getLiveBaseUrl() + "/api/UserOrder/GetOrderListCount"
        // dtYear comes from the device's default time zone. A call made just after local midnight
        // on 1 January therefore asks for the new year.
        val p = HttpParamsUtils.getHttpParams(
            hashMapOf(
                "dtYear" to Calendar.getInstance().get(Calendar.YEAR).toString(),
                "zbid" to zbid
            )
        )
        api.requestOrderBadge(url, p).withFailureMessage()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        scope.ensureActive()
        e.toRequestErrorResponse()
    }
}
