/*
 * Fetches message settings. The caller's map goes through HttpParamsUtils.getGeneralParams before
 * it is sent, the reply goes through withFailureMessage, and failures become an error response.
 */
package app.api

import com.vellevik.lib_base.bean.MsgSettingBean
import com.vellevik.lib_base.network.BaseResponse
import com.vellevik.lib_base.network.toRequestErrorResponse
import com.vellevik.lib_base.network.withFailureMessage
import com.norvovia.utils.HttpParamsUtils
import java.util.HashMap
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

class GeneralParamsRequest2(val body: HashMap<String, String>) : suspend (CoroutineScope) -> BaseResponse<MsgSettingBean> {

    // 请求异常转为错误响应，取消异常继续抛出
    override suspend fun invoke(scope: CoroutineScope): BaseResponse<MsgSettingBean> = try {
        val api = RemoteApi.api
        // Runs inside the try, so an exception while building the parameters also becomes an error
        // response instead of escaping.
        val generalParams = HttpParamsUtils.getGeneralParams(body)
        api.fetchGeneralParams(generalParams).withFailureMessage()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        scope.ensureActive()
        e.toRequestErrorResponse()
    }
}
