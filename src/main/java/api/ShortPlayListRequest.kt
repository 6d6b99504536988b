/*
 * Fetches a ShortPlayListBean, passing the caller's parameter map straight to getShortPlayList,
 * and wraps either success or failure in a BaseResponse.
 */
package api

import com.vellevik.lib_base.network.BaseResponse
import com.vellevik.lib_base.network.toRequestErrorResponse
import com.vellevik.lib_base.network.withFailureMessage
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import vzan.live.chuan_shan_jia.bean.ShortPlayListBean

class ShortPlayListRequest(private val map: Map<String, Any>) : suspend (CoroutineScope) -> BaseResponse<ShortPlayListBean?> {

    override suspend fun invoke(scope: CoroutineScope): BaseResponse<ShortPlayListBean?> {
        return try {
            val api = PangolinManager.api
            api.getShortPlayList(map).withFailureMessage()
        } catch (e: CancellationException) {
            throw e
        } catch (t: Exception) {
            // Checked before converting, so an exception thrown while the scope is being cancelled
            // surfaces as cancellation instead of an error response.
            scope.ensureActive()
            t.toRequestErrorResponse()
        }
    }
}
