/*
 * Requests the bottom-navigation menu for one zbid as a suspend function object, building its own
 * query map instead of going through HttpParamsUtils.
 */
package app.api

import com.vellevik.lib_base.network.BaseResponse
import com.vellevik.lib_base.network.toRequestErrorResponse
import com.vellevik.lib_base.network.withFailureMessage
import com.norvovia.bean.MainBottomMenuListBean
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

class MainBottomMenuRequest(
        private val zbid: String
) : suspend (CoroutineScope) -> BaseResponse<MainBottomMenuListBean> {

    override suspend fun invoke(scope: CoroutineScope): BaseResponse<MainBottomMenuListBean> = try {
        HomeManager.api
                .getBottomNavigationInfo(
                        hashMapOf(
                                "zbid" to zbid,
                                "terminal" to "1"
                        )
                )
                .withFailureMessage()
    } catch (error: CancellationException) {
        throw error
    } catch (error: Exception) {
        // A failure that is not a cancellation becomes an error response, unless the scope is no
        // longer active, in which case ensureActive throws.
        scope.ensureActive()
        error.toRequestErrorResponse()
    }
}
