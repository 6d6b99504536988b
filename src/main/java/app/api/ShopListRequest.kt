/*
 * Fetches the product list by index with the converted parameters and returns it as a
 * BaseResponse. An instance is called as a suspend function with the caller's scope.
 */
package app.api

import com.vellevik.lib_base.network.BaseResponse
import com.vellevik.lib_base.network.toRequestErrorResponse
import com.vellevik.lib_base.network.withFailureMessage
import com.norvovia.bean.ShopBean
import com.norvovia.utils.HttpParamsUtils

import java.util.HashMap
import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

class ShopListRequest(
    private val params: HashMap<String, String>
) : suspend (CoroutineScope) -> BaseResponse<List<ShopBean>?> {

    override suspend fun invoke(scope: CoroutineScope): BaseResponse<List<ShopBean>?> {
        return try {
            val httpParams = HttpParamsUtils.getHttpParams(params)
            val response = HomeManager.api.getProductListByIndex(httpParams)
            response.withFailureMessage()
        } catch (currentError: CancellationException) {
            // Cancellation must not fall into the generic catch below, or it would be reported as
            // an ordinary request error.
            throw currentError
        } catch (exception: Exception) {
            scope.ensureActive()
            // Any other exception is mapped to an error response instead of being thrown to the
            // caller.
            exception.toRequestErrorResponse()
        }
    }
}
