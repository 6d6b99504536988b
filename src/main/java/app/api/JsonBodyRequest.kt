/*
 * Posts a caller-built JSON string as the request body and returns message settings; an instance
 * is invoked with a scope, and failures other than cancellation come back as an error response.
 */
package app.api

import com.vellevik.lib_base.bean.MsgSettingBean
import com.vellevik.lib_base.network.BaseResponse
import com.vellevik.lib_base.network.toRequestErrorResponse
import com.vellevik.lib_base.network.withFailureMessage
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

class JsonBodyRequest(val json: String) : suspend (CoroutineScope) -> BaseResponse<MsgSettingBean> {

    // 请求异常转为错误响应，取消异常继续抛出
    override suspend fun invoke(scope: CoroutineScope): BaseResponse<MsgSettingBean> = try {
        val api = RemoteApi.api
        // The string is not checked or parsed here; OkHttp encodes it with the UTF-8 charset given
        // in the media type.
        val body = json.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        api.postJsonBody(body).withFailureMessage()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        scope.ensureActive()
        e.toRequestErrorResponse()
    }
}
