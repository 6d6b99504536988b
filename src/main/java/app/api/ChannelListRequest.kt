/*
 * Fetches the channel list through HomeManager.api as a suspending function object invoked with
 * the caller's scope; any exception other than cancellation is returned as an error response
 * instead of being thrown.
 */
package app.api

import com.vellevik.lib_base.network.BaseResponse
import com.vellevik.lib_base.network.toRequestErrorResponse
import com.vellevik.lib_base.network.withFailureMessage
import com.norvovia.bean.ChannelBean
import com.norvovia.utils.HttpParamsUtils
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

/**
 * 获取频道列表
 */
class ChannelListRequest (val baseUrl:String?,val  params:HashMap<String, String>): suspend (CoroutineScope) -> BaseResponse<List<ChannelBean>>{

    override suspend fun invoke(scope: CoroutineScope): BaseResponse<List<ChannelBean>> {
        return try {
            val res= HomeManager.api.getChannelList(
                "${baseUrl?.trimEnd('/')}/liveajax/GetChannelList",
                HttpParamsUtils.getHttpParams(params)
            )
            res.withFailureMessage()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            scope.ensureActive()
            e.toRequestErrorResponse()
        }
    }
}
