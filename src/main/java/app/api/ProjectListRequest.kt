/*
 * Fetches the project list for a query map; unlike the params requests, the map reaches
 * fetchJdtProjects unchanged, without going through HttpParamsUtils.
 */
package app.api

import com.vellevik.lib_base.network.BaseResponse
import com.vellevik.lib_base.network.toRequestErrorResponse
import com.vellevik.lib_base.network.withFailureMessage
import com.norvovia.bean.JdtProjectListBean
import java.util.HashMap
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

class ProjectListRequest(val projectCode: HashMap<String, String>) : suspend (CoroutineScope) -> BaseResponse<JdtProjectListBean> {

    // 请求异常转为错误响应，取消异常继续抛出
    override suspend fun invoke(scope: CoroutineScope): BaseResponse<JdtProjectListBean> = try {
        val api = RemoteApi.api
        // The caller's map object itself is passed on, so any changes the caller makes to it
        // before invocation show up in the request.
        val map = projectCode
        api.fetchJdtProjects(map).withFailureMessage()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        scope.ensureActive()
        e.toRequestErrorResponse()
    }
}
