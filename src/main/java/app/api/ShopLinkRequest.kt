/*
 * Loads shop-link data without parameters and returns it as a BaseResponse, using the same failure
 * and cancellation handling as the other requests in this package.
 */
package app.api

import com.vellevik.lib_base.network.BaseResponse
import com.vellevik.lib_base.network.toRequestErrorResponse
import com.vellevik.lib_base.network.withFailureMessage
import com.norvovia.bean.JdtShopLinkBean
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

/**
 * 请求异常统一包成 BaseResponse，协程取消仍上抛。
 */
class ShopLinkRequest : suspend (CoroutineScope) -> BaseResponse<JdtShopLinkBean> {
    override suspend fun invoke(scope: CoroutineScope): BaseResponse<JdtShopLinkBean> {
        return try {
            val response = RemoteApi.api.getJdtShopLink()
            response.withFailureMessage()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // A failure that arrives after the scope's job was cancelled is rethrown as
            // cancellation here instead of being reported as a request error.
            scope.ensureActive()
            e.toRequestErrorResponse()
        }
    }
}
