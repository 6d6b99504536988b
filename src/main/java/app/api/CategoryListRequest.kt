/*
 * Calls the category endpoint once per invocation; an instance is a suspend function of a
 * CoroutineScope, so callers run it like a lambda and get a BaseResponse back.
 */
package app.api

import com.vellevik.lib_base.network.BaseResponse
import com.vellevik.lib_base.network.toRequestErrorResponse
import com.vellevik.lib_base.network.withFailureMessage
import com.norvovia.bean.JdtCategoryBean
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

class CategoryListRequest : suspend (CoroutineScope) -> BaseResponse<List<JdtCategoryBean>> {

    // 请求异常转为错误响应，取消异常继续抛出
    override suspend fun invoke(scope: CoroutineScope): BaseResponse<List<JdtCategoryBean>> = try {
        val api = RemoteApi.api
        api.fetchJdtCategories().withFailureMessage()
    } catch (e: CancellationException) {
        // Must come before the Exception catch, since CancellationException is an Exception
        // subclass.
        throw e
    } catch (e: Exception) {
        scope.ensureActive()
        e.toRequestErrorResponse()
    }
}
