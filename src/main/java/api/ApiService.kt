/*
 * Declares the Retrofit endpoints. Two WeChat sign-in calls use absolute URLs, and the backend's
 * api/v1 groups (user, link, agent, app, msg, live, topic, report, business, jdt, drama) use
 * relative paths. Every method suspends. Backend calls answer in BaseResponse, while the WeChat
 * calls answer in their own entity types. Most methods take a parameter map, sent as the query
 * string on GET and as the converted body on POST. A few take a ready RequestBody, a typed bean or
 * a full URL instead.
 */
package api

import com.google.gson.JsonElement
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
import com.norvovia.bean.UpdateVersionEntity
import com.norvovia.bean.WxAccessTokenBean
import com.norvovia.bean.WxTokenBean
import com.norvovia.uploadtool.SinkConfigInfoUrlBean
import com.vellevik.lib_base.bean.AppBasicSettingBean
import com.vellevik.lib_base.bean.BottomNaviGaSettingBean
import com.vellevik.lib_base.bean.CookieBean
import com.vellevik.lib_base.bean.LiveItemBean
import com.vellevik.lib_base.bean.MsgSettingBean
import com.vellevik.lib_base.bean.ShopSwitchBean
import com.vellevik.lib_base.bean.UserInfo
import com.vellevik.lib_base.network.BaseResponse
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap
import retrofit2.http.Url
import vzan.live.chuan_shan_jia.bean.PangolinPointsConfigBean
import vzan.live.chuan_shan_jia.bean.PangolinReportUnlockData
import vzan.live.chuan_shan_jia.bean.PangolinSignBean
import vzan.live.chuan_shan_jia.bean.ShortPlayListBean
import vzan.live.chuan_shan_jia.bean.UpdateRecordsBean

/** The app's own backend (base https://liveapi.example); WeChat's sign-in calls go to api.weixin.qq.com. */
interface ApiService {
    /**
     * An absolute URL in the annotation overrides the base URL, so this request goes straight to
     * the WeChat host. The reply is parsed into the entity itself, with no BaseResponse envelope.
     */
    @GET("https://api.weixin.qq.com/sns/userinfo")
    suspend fun getLoginInfo(@QueryMap params: Map<String, @JvmSuppressWildcards Any?>): LoginInfoEntity

    @GET("https://api.weixin.qq.com/sns/oauth2/access_token")
    suspend fun getWxAccessToken(@QueryMap params: Map<String, @JvmSuppressWildcards Any?>): WxAccessTokenBean

    /**
     * The map is written as the request body by the converter the Retrofit instance was built
     * with.
     */
    @POST("api/v1/user/sms/send")
    suspend fun sendSmsCode(@Body params: Map<String, @JvmSuppressWildcards Any?>): BaseResponse<Boolean>

    /**
     * Phone sign-in. This call, loginByToken and getCookie all answer with CookieBean.
     */
    @POST("api/v1/user/login/phone")
    suspend fun cookie(@Body params: Map<String, @JvmSuppressWildcards Any?>): BaseResponse<CookieBean>

    @POST("api/v1/user/login/token")
    suspend fun loginByToken(@Body params: Map<String, @JvmSuppressWildcards Any?>): BaseResponse<CookieBean>

    /**
     * Retrofit throws IllegalArgumentException when a QueryMap holds a null key or value. Callers
     * must drop null entries despite the Any? value type.
     */
    @GET("api/v1/user/cookie")
    suspend fun getCookie(@QueryMap params: Map<String, @JvmSuppressWildcards Any?>): BaseResponse<CookieBean>

    /**
     * These methods return the body type, so a non-2xx reply makes the call throw HttpException
     * instead of returning. ApiProvider calls this one through requestResponse.
     */
    @GET("api/v1/user/info")
    suspend fun getUserInfo(): BaseResponse<UserInfo>

    /**
     * Unlike getWxAccessToken, this goes to the backend's token refresh path and answers inside
     * BaseResponse.
     */
    @POST("api/v1/user/token/refresh")
    suspend fun wxAccessToken(@Body params: Map<String, @JvmSuppressWildcards Any?>): BaseResponse<WxTokenBean>

    @GET("api/v1/user/is_new_login")
    suspend fun isNewLogin(@QueryMap params: Map<String, @JvmSuppressWildcards Any?>): BaseResponse<IsNewLoginBean>

    @GET("api/v1/user/invite/relation")
    suspend fun hasInviteRelation(): BaseResponse<Boolean>

    @POST("api/v1/user/is_new_user")
    suspend fun newUser(@Body params: Map<String, @JvmSuppressWildcards Any?>): BaseResponse<NewUserBean>

    @POST("api/v1/user/cookie/sync")
    suspend fun checkBoolean(@Body params: Map<String, @JvmSuppressWildcards Any?>): BaseResponse<Boolean>

    @POST("api/v1/user/cache/clear")
    suspend fun clearCache(@Body params: Map<String, @JvmSuppressWildcards Any?>): BaseResponse<Boolean>

    @GET("api/v1/link/match")
    suspend fun fetchAppMatchLink(@QueryMap params: Map<String, @JvmSuppressWildcards Any?>): BaseResponse<AppMatchLinkBean>

    @POST("api/v1/agent/bind")
    suspend fun fetchGeneralParams(@Body params: Map<String, @JvmSuppressWildcards Any?>): BaseResponse<MsgSettingBean>

    @GET("api/v1/app/basic_setting")
    suspend fun appBasicSetting(): BaseResponse<AppBasicSettingBean>

    /**
     * Shares its path with getUpgradeVersion; this variant sends no query parameters.
     */
    @GET("api/v1/app/version")
    suspend fun upgradeVersion(): BaseResponse<UpdateVersionEntity>

    @GET("api/v1/app/version")
    suspend fun getUpgradeVersion(@QueryMap params: Map<String, @JvmSuppressWildcards Any?>): BaseResponse<UpdateVersionEntity>

    @GET("api/v1/app/patch")
    suspend fun getTinkerUpdateInfo(@QueryMap params: Map<String, @JvmSuppressWildcards Any?>): BaseResponse<TinkerUpdateInfo>

    @GET("api/v1/msg/setting")
    suspend fun getMsgSetting(@QueryMap params: Map<String, @JvmSuppressWildcards Any?>): BaseResponse<MsgSettingBean>

    /**
     * The prebuilt body is sent unchanged, so its content type is whatever the caller gave it.
     */
    @POST("api/v1/msg/setting/save")
    suspend fun postJsonBody(@Body body: RequestBody): BaseResponse<MsgSettingBean>

    @GET("api/v1/live/list")
    suspend fun getLiveItems(@QueryMap params: Map<String, @JvmSuppressWildcards Any?>): BaseResponse<List<LiveItemBean>>

    @GET("api/v1/live/domain")
    suspend fun requestString(@QueryMap params: Map<String, @JvmSuppressWildcards Any?>): BaseResponse<String>

    @GET("api/v1/live/check_zbid")
    suspend fun checkZbid(@QueryMap params: Map<String, @JvmSuppressWildcards Any?>): BaseResponse<Boolean>

    @GET("api/v1/live/broadcast_switch")
    suspend fun fetchBroadcastReminderSwitch(@QueryMap params: Map<String, @JvmSuppressWildcards Any?>): BaseResponse<BroadcastReminderSwitchBean>

    @GET("api/v1/live/shop_switch")
    suspend fun switchShop(@QueryMap params: Map<String, @JvmSuppressWildcards Any?>): BaseResponse<ShopSwitchBean>

    @GET("api/v1/live/bottom_setting")
    suspend fun getBottomSetting(@QueryMap params: Map<String, @JvmSuppressWildcards Any?>): BaseResponse<BottomNaviGaSettingBean>

    /**
     * The data is typed as Any, so its runtime shape depends on the converter and must be checked
     * by the caller.
     */
    @GET("api/v1/topic/info")
    suspend fun topicInfo(@QueryMap params: Map<String, @JvmSuppressWildcards Any?>): BaseResponse<Any>

    @GET("api/v1/topic/attrs")
    suspend fun getTopicAttrs(@QueryMap params: Map<String, @JvmSuppressWildcards Any?>): BaseResponse<List<TopicAttrBean>>

    /**
     * A POST to the save path that returns a HistoryTopicBean. getHistoryTopics and historyTopic
     * read the list and a single entry.
     */
    @POST("api/v1/topic/history/save")
    suspend fun getHistoryTopic(@Body params: Map<String, @JvmSuppressWildcards Any?>): BaseResponse<HistoryTopicBean>

    @GET("api/v1/topic/history/list")
    suspend fun getHistoryTopics(@QueryMap params: Map<String, @JvmSuppressWildcards Any?>): BaseResponse<List<HistoryTopicBean>>

    @GET("api/v1/topic/history/detail")
    suspend fun historyTopic(@QueryMap params: Map<String, @JvmSuppressWildcards Any?>): BaseResponse<HistoryTopicBean>

    @POST("api/v1/report/player")
    suspend fun postPlayerStats(@Body params: Map<String, @JvmSuppressWildcards Any?>): BaseResponse<Boolean>

    @POST("api/v1/report/visit")
    suspend fun fetchHttpParams(@Body params: Map<String, @JvmSuppressWildcards Any?>): BaseResponse<Any>

    /**
     * content goes into the query string next to the caller's prebuilt body.
     */
    @POST("api/v1/report/upload")
    suspend fun postStringBody(@retrofit2.http.Query("content") content: String, @Body body: RequestBody): BaseResponse<String>

    @GET
    suspend fun getSinkConfigInfo(@Url url: String, @QueryMap params: Map<String, @JvmSuppressWildcards Any?>): BaseResponse<SinkConfigInfoUrlBean>

    @GET("api/v1/business/manager")
    suspend fun businessManagerInfo(): BaseResponse<BusinessManagerInfoBean>

    @POST("api/v1/user/invite/bind")
    suspend fun joinJdt(@Body params: Map<String, @JvmSuppressWildcards Any?>): BaseResponse<JoinJdtBean>

    @GET("api/v1/jdt/areas")
    suspend fun getJdtAreaList(): BaseResponse<List<JdtAreaBean>>

    @GET("api/v1/jdt/categories")
    suspend fun fetchJdtCategories(): BaseResponse<List<JdtCategoryBean>>

    @GET("api/v1/jdt/projects")
    suspend fun fetchJdtProjects(@QueryMap params: Map<String, @JvmSuppressWildcards Any?>): BaseResponse<JdtProjectListBean>

    @GET("api/v1/jdt/shop_link")
    suspend fun getJdtShopLink(): BaseResponse<JdtShopLinkBean>

    /**
     * Here and in several drama calls below, the data type is nullable, so a missing list or
     * object arrives as null.
     */
    @GET("api/v1/drama/names")
    suspend fun getNames(@QueryMap params: Map<String, @JvmSuppressWildcards Any?>): BaseResponse<ArrayList<String>?>

    @GET("api/v1/drama/collections")
    suspend fun getRewardIds(): BaseResponse<ArrayList<Long>?>

    @POST("api/v1/drama/collect")
    suspend fun reportAdEvent(@Body params: Map<String, @JvmSuppressWildcards Any?>): BaseResponse<Any?>

    @GET("api/v1/drama/points_config")
    suspend fun getPointsConfig(@QueryMap params: Map<String, @JvmSuppressWildcards Any?>): BaseResponse<PangolinPointsConfigBean?>

    @GET("api/v1/drama/sign")
    suspend fun getSignInfo(): BaseResponse<PangolinSignBean?>

    /**
     * Typed beans are serialized from their fields by the same converter that handles the maps.
     */
    @POST("api/v1/drama/unlock")
    suspend fun reportUnlock(@Body data: PangolinReportUnlockData): BaseResponse<Any?>

    @GET("api/v1/drama/unlocked")
    suspend fun getShortPlayList(@QueryMap params: Map<String, @JvmSuppressWildcards Any?>): BaseResponse<ShortPlayListBean?>

    /**
     * Reads under the same collections path as getRewardIds, but with a query map.
     */
    @GET("api/v1/drama/collections/page")
    suspend fun getShortPlayListPage(@QueryMap params: Map<String, @JvmSuppressWildcards Any?>): BaseResponse<ShortPlayListBean?>

    @POST("api/v1/drama/records")
    suspend fun updateRecords(@Body bean: UpdateRecordsBean): BaseResponse<Any?>
}
