/*
 * Exposes the app's remote calls as suspend functions on one object backed by a single lazily
 * created ApiService. Most functions switch to Dispatchers.IO and hand withContext a request
 * object as the block to run, returning its BaseResponse. A few build their call inline and wrap
 * it in executeRequest, which attaches the failure message to a result and turns thrown exceptions
 * into an error response while letting cancellation through. fetchLoginInfo and fetchWxAccessToken
 * call the service directly, so they run on the caller's context and their exceptions reach the
 * caller.
 */
package app.api

import com.vellevik.lib_base.bean.AppBasicSettingBean
import com.vellevik.lib_base.bean.BottomNaviGaSettingBean
import com.vellevik.lib_base.bean.CookieBean
import com.vellevik.lib_base.bean.LiveItemBean
import com.vellevik.lib_base.bean.MsgSettingBean
import com.vellevik.lib_base.bean.ShopSwitchBean
import com.vellevik.lib_base.network.BaseResponse
import com.vellevik.lib_base.network.NetWorkHttpManager
import com.vellevik.lib_base.network.toRequestErrorResponse
import com.vellevik.lib_base.network.withFailureMessage
import com.norvovia.bean.AppMatchLinkBean
import com.norvovia.bean.BroadcastReminderSwitchBean
import com.norvovia.bean.BusinessManagerInfoBean
import com.norvovia.bean.HistoryTopicBean
import com.norvovia.bean.IsNewLoginBean
import com.norvovia.bean.JdtAreaBean
import com.norvovia.bean.JdtCategoryBean
import com.norvovia.bean.JdtProjectListBean
import com.norvovia.bean.JdtShopLinkBean
import com.norvovia.bean.JoinJdtBean
import com.norvovia.bean.LoginInfoEntity
import com.norvovia.bean.NewUserBean
import com.norvovia.bean.TinkerUpdateInfo
import com.norvovia.bean.TopicAttrBean
import com.norvovia.bean.WxAccessTokenBean
import com.norvovia.bean.WxTokenBean
import com.norvovia.uploadtool.SinkConfigInfoUrlBean
import com.norvovia.utils.HttpParamsUtils
import api.ApiService

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

import okhttp3.RequestBody

@Suppress("unused")
object RemoteApi {

    /**
     * The service is built on the first read of api, not when the object is initialized; the
     * default lazy mode synchronizes that first creation, so concurrent callers share one
     * instance.
     */
    private val apiService: ApiService by lazy { createApiService() }

    /**
     * Hands the ApiService interface to NetWorkHttpManager to get the implementation; only the
     * lazy delegate above calls this.
     */
    private fun createApiService(): ApiService {
        return NetWorkHttpManager.create(ApiService::class.java)
    }

    /**
     * Every read returns the same lazy instance, so code outside this object can also issue
     * service calls that none of the wrappers here cover.
     */
    val api:ApiService
        get() {
            return apiService
        }

    // Runs the request; any failure except cancellation is turned into an error response
    private inline fun <T> CoroutineScope.executeRequest(block: () -> BaseResponse<T>): BaseResponse<T> {
        // Because the function is inline, block runs in the calling coroutine and may call suspend
        // functions; a successful result still passes through withFailureMessage before it is
        // returned.
        return try {
            block().withFailureMessage()
        } catch (e: CancellationException) {
            // Rethrowing keeps structured cancellation working; without this branch the generic
            // catch below would swallow a cancelled job and return an error response instead.
            throw e
        } catch (e: Exception) {
            // If the scope was cancelled while the request was failing with some other exception,
            // this throws a CancellationException instead of building an error response; only a
            // still-active scope reaches the conversion below.
            ensureActive()
            // Only Exception is caught, so Errors thrown by the block propagate unchanged.
            e.toRequestErrorResponse()
        }
    }

    /**
     * This call is neither moved to IO nor wrapped, so the raw entity is returned and any network
     * or parsing exception reaches the caller.
     */
    suspend fun fetchLoginInfo(params: Map<String, String>): LoginInfoEntity {
        return api.getLoginInfo(params)
    }

    /**
     * The second argument to withContext is the block itself, so the request object runs on IO
     * with the CoroutineScope as receiver, and whatever it returns is passed back unchanged.
     */
    suspend fun fetchWxToken(params: Map<String, String>): BaseResponse<WxTokenBean> =
        withContext(Dispatchers.IO, WxTokenRequest(params))

    suspend fun fetchBooleanFlag(): BaseResponse<Boolean> = withContext(Dispatchers.IO, StatusRequest())

    suspend fun fetchShopSwitch(params: HashMap<String, String>): BaseResponse<ShopSwitchBean> =
        withContext(Dispatchers.IO, ShopSwitchRequest(params))

    suspend fun submitBooleanFlag(params: HashMap<String, String>): BaseResponse<Boolean> =
        withContext(Dispatchers.IO, BooleanRequest(params))

    suspend fun fetchIsNewLogin(): BaseResponse<IsNewLoginBean> = withContext(Dispatchers.IO, LoginStatusRequest())

    /**
     * Each argument is sent under its own parameter name except osVersion, which goes out as
     * "systemVersion"; the map is built inside the block, so that happens on the IO thread.
     */
    suspend fun reportPlayerStats(
        zbId: String,
        userId: String,
        topicId: String,
        appVersion: String,
        playerVersion: String,
        brand: String,
        model: String,
        osVersion: String
    ): BaseResponse<Boolean> = withContext(Dispatchers.IO) {
        executeRequest {
            api.postPlayerStats(
                mapOf(
                    "zbId" to zbId,
                    "userId" to userId,
                    "topicId" to topicId,
                    "appVersion" to appVersion,
                    "playerVersion" to playerVersion,
                    "brand" to brand,
                    "model" to model,
                    "systemVersion" to osVersion
                )
            )
        }
    }

    suspend fun fetchJoinJdt(userId: String): BaseResponse<JoinJdtBean> =
        withContext(Dispatchers.IO, JoinJdtRequest(userId))

    suspend fun fetchCookieByParams(params: HashMap<String, String>): BaseResponse<CookieBean> =
        withContext(Dispatchers.IO, CookieRequest2(params))

    suspend fun fetchCookieByParamsAlt(params: HashMap<String, String>): BaseResponse<CookieBean> =
        withContext(Dispatchers.IO, CookieRequest3(params))

    suspend fun fetchCookieById(id: String): BaseResponse<CookieBean> =
        withContext(Dispatchers.IO, GeneralParamsRequest(id))

    suspend fun fetchAppMatchLink(params: HashMap<String, String>): BaseResponse<AppMatchLinkBean> =
        withContext(Dispatchers.IO, AppMatchLinkRequest(params))

    suspend fun fetchCookieByMap(params: HashMap<String, String>): BaseResponse<CookieBean> =
        withContext(Dispatchers.IO, CookieRequest4(params))

    suspend fun uploadContent(content: String, params: RequestBody): BaseResponse<String> =
        withContext(Dispatchers.IO, StringBodyRequest(content, params))

    suspend fun fetchMsgSettingById(id: String): BaseResponse<MsgSettingBean> =
        withContext(Dispatchers.IO, JsonBodyRequest(id))

    suspend fun fetchMsgSettingByParams(params: HashMap<String, String>): BaseResponse<MsgSettingBean> =
        withContext(Dispatchers.IO, GeneralParamsRequest2(params))

    suspend fun fetchHttpParams(params: HashMap<String, String>): BaseResponse<Any> =
        withContext(Dispatchers.IO, HttpParamsRequest(params))

    suspend fun fetchStringMap(params: HashMap<String, String>): BaseResponse<String> =
        withContext(Dispatchers.IO, ParamsStringRequest(params))

    suspend fun fetchTinkerUpdate(): BaseResponse<TinkerUpdateInfo> =
        withContext(Dispatchers.IO, TinkerUpdateRequest())

    suspend fun fetchCookieByKey(cacheKey: String): BaseResponse<CookieBean> =
        withContext(Dispatchers.IO, CookieRequest5(cacheKey))

    /**
     * Unlike clearCache below, the caller's map first goes through HttpParamsUtils.getHttpParams,
     * so the server receives that transformed map rather than the raw entries.
     */
    suspend fun fetchCookie(params: HashMap<String, String>): BaseResponse<CookieBean> =
        withContext(Dispatchers.IO) {
            executeRequest { api.getCookie(HttpParamsUtils.getHttpParams(params)) }
        }

    /**
     * The map is sent as given, with the same executeRequest error handling as fetchCookie.
     */
    suspend fun clearCache(params: HashMap<String, String>): BaseResponse<Boolean> =
        withContext(Dispatchers.IO) { executeRequest { api.clearCache(params) } }

    suspend fun fetchBusinessManagerInfo(): BaseResponse<BusinessManagerInfoBean> =
        withContext(Dispatchers.IO, BusinessManagerInfoRequest())

    suspend fun fetchNewUser(params: HashMap<String, String>): BaseResponse<NewUserBean> =
        withContext(Dispatchers.IO, NewUserRequest(params))

    /**
     * Like fetchLoginInfo, this returns the bare bean on the caller's context, and failures throw
     * instead of becoming a BaseResponse.
     */
    suspend fun fetchWxAccessToken(params: Map<String, String>): WxAccessTokenBean {
        return api.getWxAccessToken(params)
    }

    suspend fun fetchAppBasicSettings(): BaseResponse<AppBasicSettingBean> =
        withContext(Dispatchers.IO, AppBasicSettingRequest())

    suspend fun fetchBroadcastReminderSwitch(params: HashMap<String, String>): BaseResponse<BroadcastReminderSwitchBean> =
        withContext(Dispatchers.IO, BroadcastSwitchRequest(params))

    suspend fun fetchBottomNaviSettings(zbId: String): BaseResponse<BottomNaviGaSettingBean> =
        withContext(Dispatchers.IO, BottomNaviGaRequest(zbId))

    suspend fun fetchHistoryTopic(params: HashMap<String, String>): BaseResponse<HistoryTopicBean> =
        withContext(Dispatchers.IO, HistoryTopicRequest(params))

    suspend fun postString(params: HashMap<String, String>): BaseResponse<String> =
        withContext(Dispatchers.IO, StringRequest(params))

    suspend fun fetchJdtAreas(): BaseResponse<List<JdtAreaBean>> = withContext(Dispatchers.IO, JdtAreaListRequest())

    suspend fun fetchJdtCategories(): BaseResponse<List<JdtCategoryBean>> =
        withContext(Dispatchers.IO, CategoryListRequest())

    suspend fun fetchJdtProjects(params: HashMap<String, String>): BaseResponse<JdtProjectListBean> =
        withContext(Dispatchers.IO, ProjectListRequest(params))

    suspend fun fetchJdtShopLink(): BaseResponse<JdtShopLinkBean> = withContext(Dispatchers.IO, ShopLinkRequest())

    suspend fun checkBindStatus(userId: String): BaseResponse<Boolean> =
        withContext(Dispatchers.IO, ZbidBooleanRequest(userId))

    suspend fun fetchMsgSettings(params: HashMap<String, String>): BaseResponse<MsgSettingBean> =
        withContext(Dispatchers.IO, MsgSettingRequest(params))

    suspend fun fetchLiveItems(params: HashMap<String, String>): BaseResponse<List<LiveItemBean>> =
        withContext(Dispatchers.IO, LiveItemsRequest(params))

    suspend fun fetchSinkConfig(id: String, params: HashMap<String, String>): BaseResponse<SinkConfigInfoUrlBean> =
        withContext(Dispatchers.IO, SinkConfigRequest(id, params))

    /**
     * A null zbId is forwarded as is, and callers that omit version send the literal default, so
     * changing it changes every call that relies on the default.
     */
    suspend fun fetchTopicAttrs(zbId: String?, code: String, version: String = "1332"): BaseResponse<List<TopicAttrBean>> =
        withContext(Dispatchers.IO, TopicAttrRequest(zbId, code, version))

    suspend fun fetchHistoryTopicList(params: HashMap<String, String>): BaseResponse<List<HistoryTopicBean>> =
        withContext(Dispatchers.IO, HistoryTopicRequest2(params))

    /**
     * The data is typed Any, so callers must cast or inspect it themselves.
     */
    suspend fun fetchObjectByKey(id: String): BaseResponse<Any> =
        withContext(Dispatchers.IO, TopicIdRequest(id))

    suspend fun fetchHistoryTopicDetail(params: HashMap<String, String>): BaseResponse<HistoryTopicBean> =
        withContext(Dispatchers.IO, HistoryTopicRequest3(params))

    suspend fun fetchHistoryTopicItems(params: HashMap<String, String>): BaseResponse<List<HistoryTopicBean>> =
        withContext(Dispatchers.IO, HistoryTopicListRequest(params))

}
