/*
 * Fetches member info as a suspend function of a coroutine scope, passing the map to the API
 * unchanged and returning any failure other than cancellation as an error response.
 */
package app.api

import com.vellevik.lib_base.network.BaseResponse
import com.vellevik.lib_base.network.toRequestErrorResponse
import com.vellevik.lib_base.network.withFailureMessage
import com.norvovia.bean.MemberInfoBean
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

class MemberListRequestLambda(private val map: Map<String, Any?>) : suspend (CoroutineScope) -> BaseResponse<List<MemberInfoBean>> {
    override suspend operator fun invoke(scope: CoroutineScope): BaseResponse<List<MemberInfoBean>> {
        return try {
            HomeManager.api.checkMemberInfoByIds(map)
                .withFailureMessage()
        } catch (e: CancellationException) {
            // Rethrown so the generic catch below cannot swallow cancellation.
            throw e
        } catch (e: Exception) {
            // Checked first, so a failure that arrives after the scope is cancelled is rethrown
            // rather than reported.
            scope.ensureActive()
            e.toRequestErrorResponse()
        }
    }
}
