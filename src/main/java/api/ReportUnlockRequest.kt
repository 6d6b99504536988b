/*
 * Sends the unlock report with the same call-and-wrap pattern as the other requests, and turns any
 * exception other than cancellation into an error response with an Any? payload.
 */
package api

import com.vellevik.lib_base.network.BaseResponse
import com.vellevik.lib_base.network.toRequestErrorResponse
import com.vellevik.lib_base.network.withFailureMessage
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import vzan.live.chuan_shan_jia.bean.PangolinReportUnlockData

class ReportUnlockRequest(private val data: PangolinReportUnlockData) : suspend (CoroutineScope) -> BaseResponse<Any?> {

    override suspend fun invoke(scope: CoroutineScope): BaseResponse<Any?> {
        return try {
            val api = PangolinManager.api
            api.reportUnlock(data).withFailureMessage()
        } catch (e: CancellationException) {
            // This catch comes first, so cancellation never reaches the generic Exception handler
            // below.
            throw e
        } catch (t: Exception) {
            scope.ensureActive()
            t.toRequestErrorResponse()
        }
    }
}
