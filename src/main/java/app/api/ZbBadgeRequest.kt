package app.api

import com.vellevik.lib_base.network.BaseResponse
import com.vellevik.lib_base.network.toRequestErrorResponse
import com.vellevik.lib_base.network.withFailureMessage
import com.norvovia.utils.HttpParamsUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import app.parse.CouponBean
import java.util.concurrent.CancellationException

class ZbBadgeRequest(
    private val zbid: String
) : suspend (CoroutineScope) -> BaseResponse<CouponBean> {

    override suspend fun invoke(scope: CoroutineScope): BaseResponse<CouponBean> = try {
        val api = MineManager.api
        val p = HttpParamsUtils.getHttpParams(hashMapOf("zbid" to zbid))
        api.getSalesManByCenter(p).withFailureMessage()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        scope.ensureActive()
        e.toRequestErrorResponse()
    }
}
