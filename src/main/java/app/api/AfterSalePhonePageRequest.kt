/*
 * Loads one page of after-sale phone records. It gathers zbId, the page index and size, and the
 * optional filters into a map, then passes the map through HttpParamsUtils. The result is
 * serialized with Gson into a JSON body and sent through MineManager's service. Each call builds
 * fresh params from the constructor values, so an instance can be invoked more than once.
 * Cancellation is rethrown, and any other exception becomes an error response.
 */
package app.api

import com.google.gson.Gson
import com.vellevik.lib_base.network.BaseResponse
import com.vellevik.lib_base.network.toRequestErrorResponse
import com.vellevik.lib_base.network.withFailureMessage
import com.norvovia.bean.MineAfterSalePhonePageBean
import com.norvovia.utils.HttpParamsUtils
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * 从服务器获取售后话机分页信息。
 *
 * 说明：
 * - 参数序列化为 JSON 请求体提交，返回 BaseResponse<MineAfterSalePhonePageBean>
 * - provinceCode / cityCode / searchKey 为空或空白时不传给服务器，编码无法转为数字时也不传
 */
class AfterSalePhonePageRequest(
    private val zbId: String,
    private val pageIndex: Int,
    private val pageSize: Int,
    private val provinceCode: String?,
    private val cityCode: String?,
    private val searchKey: String?
) : suspend (CoroutineScope) -> BaseResponse<MineAfterSalePhonePageBean> {

    override suspend fun invoke(scope: CoroutineScope): BaseResponse<MineAfterSalePhonePageBean> {
        return try {
            val params: HashMap<String, Any> = HashMap()
            params["zbId"] = zbId
            params["pageIndex"] = pageIndex
            params["pageSize"] = pageSize

            // Blank or non-numeric codes are dropped instead of sent: "12a" gives null from
            // toLongOrNull, so no provinceCode key is added, while "310000" is sent as the Long
            // 310000.
            provinceCode?.takeIf { it.isNotBlank() }?.toLongOrNull()?.let { params["provinceCode"] = it }
            cityCode?.takeIf { it.isNotBlank() }?.toLongOrNull()?.let { params["cityCode"] = it }
            searchKey?.takeIf { it.isNotBlank() }?.let { params["searchKey"] = it }

            val httpParams = HttpParamsUtils.getHttpAnyParams(params)

            val jsonStr = Gson().toJson(httpParams)
            val service = MineManager.getService()

            val requestBody = jsonStr!!.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())

            service.getAfterSalePhonePage(requestBody).withFailureMessage<MineAfterSalePhonePageBean>()
        } catch (ce: CancellationException) {
            // 让协程取消语义正常传播，不返回错误响应
            throw ce
        } catch (e: Exception) {
            // If the scope was cancelled while the request failed, ensureActive throws
            // CancellationException, so a cancelled caller sees cancellation instead of an error
            // response.
            scope.ensureActive()
            return e.toRequestErrorResponse()
        }
    }
}
