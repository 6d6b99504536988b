/*
 * Requests update information using the app's package name, a fixed base version string and the
 * stored user id, and returns the reply as a BaseResponse with failures turned into an error
 * response.
 */
package app.api

import com.vellevik.lib_base.network.BaseResponse
import com.vellevik.lib_base.network.toRequestErrorResponse
import com.vellevik.lib_base.network.withFailureMessage
import com.norvovia.bean.TinkerUpdateInfo
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import app.core.AppInitializer
import app.util2.VzanSPUtils

class TinkerUpdateRequest : suspend (CoroutineScope) -> BaseResponse<TinkerUpdateInfo> {
    override suspend fun invoke(scope: CoroutineScope): BaseResponse<TinkerUpdateInfo> {
        return try {
            // The map is built inside the try, so an exception thrown while reading the context or
            // the user id also ends up as an error response.
            val reqParams = mutableMapOf(
                "packageName" to AppInitializer.getAppContext().packageName,
                "baseVersion" to "26.09.29.170310",
                "userId" to VzanSPUtils.getId()
            )
            val response = RemoteApi.api.getTinkerUpdateInfo(reqParams)
            response.withFailureMessage()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            scope.ensureActive()
            e.toRequestErrorResponse()
        }
    }
}
