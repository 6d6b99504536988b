/*
 * Loads a member's payment records for one zbId and userId as a BaseResponse, mapping failures to
 * error responses unless the coroutine is cancelled.
 */
package app.api

import com.vellevik.lib_base.network.BaseResponse
import com.vellevik.lib_base.network.toRequestErrorResponse
import com.vellevik.lib_base.network.withFailureMessage
import com.norvovia.bean.MineMemberPayRecordPageBean
import com.norvovia.utils.HttpParamsUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import java.util.concurrent.CancellationException

/** 会员付款记录 */
class PayRecordPageRequest(
    private val zbId: String,
    private val userId: String
) : suspend (CoroutineScope) -> BaseResponse<MineMemberPayRecordPageBean> {

    override suspend fun invoke(scope: CoroutineScope): BaseResponse<MineMemberPayRecordPageBean> = try {
        val api = MineManager.getService()
        // Asks for page 1 with size 999 in a single call; no later page is ever requested here.
        val p = HttpParamsUtils.getHttpParams(
            hashMapOf(
                "zbId" to zbId,
                "userId" to userId,
                "pageSize" to "999",
                "pageIndex" to "1"
            )
        )
        api.getMemberPayRecord(p).withFailureMessage()
    } catch (e: CancellationException) {
        // Cancellation is rethrown here so that the Exception branch below does not turn it into
        // an error response.
        throw e
    } catch (e: Exception) {
        scope.ensureActive()
        e.toRequestErrorResponse()
    }
}
