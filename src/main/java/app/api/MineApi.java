/*
 * Declares Retrofit suspend endpoints for the user's own page: user info, member level, coupons,
 * points, after-sale phone, agent card and version data. Most replies stay as Gson JsonElement so
 * callers pick fields themselves, while a few decode into beans, an Integer or a string map.
 * Request data goes as a query map, form fields, a converter-serialized map body, or a prebuilt
 * okhttp RequestBody. Several methods take the full URL through @Url, for both POST and GET. No
 * state is held and calls are independent.
 */
package app.api;

import com.google.gson.JsonElement;

import org.jetbrains.annotations.NotNull;

import com.vellevik.lib_base.network.BaseResponse;
import com.norvovia.bean.AgentCardResponseBean;
import com.norvovia.bean.AgentCenterGrayStatusBean;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import java.util.Map;

import kotlin.coroutines.Continuation;

import okhttp3.RequestBody;

/**
 * 我的
 */
public interface MineApi {

    /**
     * Same endpoint as HomeApi.getUserInfo and getRoomInfo below, read here as an untyped
     * JsonElement.
     */
    @GET("https://live-liveapi.service.example/api/v1/wx/indextemplate/get_user_info")
    Object getUserInfo(@QueryMap
                       @NotNull
                       Map<String, String> params, @NotNull Continuation<? super BaseResponse<? extends JsonElement>> c);

    @GET("https://live-gw.service.example/health/gray/openAgentCenterAccountLogin")
    @Headers("sign: YOUR_SIGN_HERE")
    Object openAgentCenterAccountLogin(@QueryMap
                                       @NotNull Map<String, String> params,
                                       @NotNull Continuation<? super BaseResponse<AgentCenterGrayStatusBean>> c);


    /**
     * 板块数值
     */
    @POST
    Object requestOrderBadge(
            @Url
            @NotNull String url,
            @Body
            @NotNull
            Map<String, String> body,
            @NotNull
            Continuation<? super com.vellevik.lib_base.network.BaseResponse<com.norvovia.bean.MineOrderBadgeBean>> c);

    /**
     * 有n个接口，格式都是统一的，规格化
     */
    @POST
    Object requestDynamicData(
            @Url
            @NotNull String url,
            @Body
            @NotNull
            Map<String, String> body,
            @NotNull
            Continuation<? super BaseResponse<? extends JsonElement>> c);
    /**
     * 格式不统一
     */
    @POST
    Object requestDynamicObjectData(
            @Url
            @NotNull String url,
            @Body
            @NotNull
            Map<String, ? extends Object> body,
            @NotNull
            Continuation<? super BaseResponse<? extends JsonElement>> c);
    /**
     * Pay records are decoded into MineMemberPayRecordPageBean, and the map body is serialized by
     * the converter with all values as strings.
     */
    @POST("https://live-gw.service.example/marketing/api/MemberLevel/getMemberPayRecord")
    Object getMemberPayRecord(
            @Body
            @NotNull
            Map<String, String> body,
            @NotNull
            Continuation<? super BaseResponse<com.norvovia.bean.MineMemberPayRecordPageBean>> c);
    /**
     * Query map on a fixed GET URL, with the reply decoded into MineAfterSalePhoneByIpBean.
     */
    @GET("https://live-gw.service.example/health/v1/client/afterSalePhone/getPhoneByIp")
    Object getAfterSalePhoneByIp(
            @QueryMap
            @NotNull
            Map<String, String> params,
            @NotNull
            Continuation<? super BaseResponse<com.norvovia.bean.MineAfterSalePhoneByIpBean>> c);
    /**
     * A prebuilt okhttp RequestBody is sent as is, without the converter, so the caller sets its
     * content type and encoding.
     */
    @POST("https://live-gw.service.example/health/v1/client/afterSalePhone/page")
    Object getAfterSalePhonePage(
            @Body
            @NotNull
            RequestBody body,
            @NotNull
            Continuation<? super BaseResponse<com.norvovia.bean.MineAfterSalePhonePageBean>> c);
    @GET
    Object requestDynamicQuery(
            @Url
            @NotNull String url,
            @QueryMap
            @NotNull
            Map<String, String> params,
            @NotNull
            Continuation<? super BaseResponse<? extends JsonElement>> c);
    /**
     * 页面个人信息
     */
    @GET("https://live-gw.service.example/generic/v1/homepage/personal/getConfig")
    Object getPersonalConfig(@QueryMap
                             @NotNull
                             Map<String, String> params,
                             @NotNull
                             Continuation<? super BaseResponse<? extends JsonElement>> c);

    /**
     * The gray status is returned untyped, while openAgentCenterAccountLogin above decodes a typed
     * AgentCenterGrayStatusBean.
     */
    @GET("https://live-gw.service.example/generic/common/isGray")
    Object isGray(
            @QueryMap
            @NotNull
            Map<String, String> params,
            @NotNull
            Continuation<? super BaseResponse<? extends JsonElement>> c);

    /**
     * 会员升级入口
     */
    @GET("https://live-gw.service.example/marketing/api/MemberLevel/GetMemberLevelDetail")
    Object getMemberLevelDetail(@QueryMap
                                @NotNull
                                Map<String, String> params,
                                @NotNull
                                Continuation<? super BaseResponse<? extends JsonElement>> c);

    /**
     * User member level info is returned as a JsonElement, like getMemberLevelDetail above.
     */
    @GET("https://live-gw.service.example/marketing/api/MemberLevel/GetUserMemberLevelInfo")
    Object getUserMemberLevelInfo(@QueryMap
                                  @NotNull
                                  Map<String, String> params,
                                  @NotNull
                                  Continuation<? super BaseResponse<? extends JsonElement>> c);

    /**
     * Same prebuilt RequestBody pattern as getAfterSalePhonePage, with an untyped coupon payload.
     */
    @POST("https://live-cptapi.service.example/yxapi/api/v1/coupon/getusercouponbaseinfo")
    Object getUserCouponBaseInfo(@Body
                                 @NotNull
                                 RequestBody body,
                                 @NotNull
                                 Continuation<? super BaseResponse<? extends JsonElement>> c);

    /**
     * Fixed GET on the cptapi host, returning the salesman data untyped.
     */
    @GET("https://live-cptapi.service.example/home/api/Generalize/SalesManByCenter")
    Object getSalesManByCenter(@QueryMap
                               @NotNull
                               Map<String, String> params,
                               @NotNull
                               Continuation<? super BaseResponse<? extends JsonElement>> c);


    /**
     * The fully qualified BaseResponse names the same imported class. Statistics come back as a
     * JsonElement.
     */
    @POST("https://live-gw.service.example/integral/v1/h5/userDetail/getUserIntegralStatistics")
    Object getUserIntegralStatistics(@Body @NotNull Map<String, String> body,
                                     @NotNull Continuation<? super com.vellevik.lib_base.network.BaseResponse<? extends JsonElement>> continuation);


    /**
     * Takes a prebuilt RequestBody, and the payload decodes into a Map<String,String>, so each
     * attribute arrives as a string key and value.
     */
    @POST("https://live-play.service.example/api/live/get_site_attrs")
    Object getSiteAttrs(@Body @NotNull RequestBody body,@NotNull Continuation<? super BaseResponse<? extends Map<String,String>>> continuation);

    /**
     * Agent card data is decoded into AgentCardResponseBean.
     */
    @POST("https://live-gw.service.example/health/v1/h5/agentCard/getByAgentUserId")
    Object getAgentCardByAgentUserId(@Body @NotNull Map<String, String> params,
                                     @NotNull Continuation<? super com.vellevik.lib_base.network.BaseResponse<AgentCardResponseBean>> continuation);

    /**
     * The payload is a single Integer rather than a bean, the same shape as getAppraiseNum.
     */
    @POST("https://live-gw.service.example/generic/v1/homepage/personal/getUserLiveFocus")
    Object getUserLiveFocus(@Body @NotNull Map<String, String> params,
                            @NotNull Continuation<? super com.vellevik.lib_base.network.BaseResponse<Integer>> continuation);

    /**
     * 获取用户评价次数
     */
    @POST("https://wx.service.example/liveajax/getappraisenum")
    Object getAppraiseNum(@Body
                          @NotNull
                          Map<String, String> params, @NotNull Continuation<? super com.vellevik.lib_base.network.BaseResponse<Integer>> c);

    @FormUrlEncoded
    @POST("https://wx.service.example/liveajax/CheckPhoneAuthSceneNonLive")
    Object checkPhoneAuthScene(@FieldMap @NotNull Map<String, String> params, @NotNull Continuation<? super com.vellevik.lib_base.network.BaseResponse<com.norvovia.bean.CheckPhoneAuthDataBean>> c);

    /**
     * A third reader of the get_user_info endpoint, decoding the same reply as MineRoomInfoBean.
     */
    @GET("https://live-liveapi.service.example/api/v1/wx/indextemplate/get_user_info")
    Object getRoomInfo(@QueryMap @NotNull Map<String, String> params, @NotNull Continuation<? super BaseResponse<com.norvovia.bean.MineRoomInfoBean>> c);

    /**
     * The only endpoint on the liveapi.example host. Version data is returned as an untyped
     * JsonElement.
     */
    @GET("https://liveapi.example/api/v1/app/version")
    Object getVersion(@QueryMap @NotNull Map<String, String> params, @NotNull Continuation<? super BaseResponse<? extends JsonElement>> c);
}
