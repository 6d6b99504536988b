/*
 * Fetches the bottom navigation settings for one zbid as a suspend function on a coroutine scope.
 * It returns the server response with its failure message applied, or an error response built from
 * any non-cancellation exception.
 */
package app.api

import com.vellevik.lib_base.bean.BottomNaviGaSettingBean
import com.vellevik.lib_base.network.BaseResponse
import com.vellevik.lib_base.network.toRequestErrorResponse
import com.vellevik.lib_base.network.withFailureMessage
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

class BottomNaviGaRequest(
    private val zbid: String
) : suspend (CoroutineScope) -> BaseResponse<BottomNaviGaSettingBean> {

    override suspend fun invoke(scope: CoroutineScope): BaseResponse<BottomNaviGaSettingBean> {
        return try {
            // Each call builds a new map holding zbid as its only entry.
            RemoteApi.api.getBottomSetting(
                mapOf("zbid" to zbid)
            ).withFailureMessage()
        } catch (cause: CancellationException) {
            // Rethrowing keeps coroutine cancellation propagating instead of turning it into an
            // error response.
            throw cause
        } catch (cause: Exception) {
            scope.ensureActive()
            cause.toRequestErrorResponse()
        }
    }
}
