/*
 * Declares Retrofit endpoints for site, template, product, channel, topic, points, member and
 * customer data. Each method is a Kotlin suspend function seen from Java: Retrofit treats the
 * trailing Continuation as the coroutine, so the Object return is either the suspension marker or
 * the decoded BaseResponse. Most URLs are absolute in the annotation, which overrides the Retrofit
 * base URL. The @Url methods take the address from the caller instead. Request data travels in one
 * map: as query string for GET, as form fields for @FormUrlEncoded POST, or serialized by the
 * converter for @Body POST. The interface holds no state, so calls do not depend on each other.
 */
package app.api;

import com.google.gson.JsonObject;

import org.jetbrains.annotations.NotNull;

import com.vellevik.lib_base.network.BaseResponse;
import com.norvovia.bean.CategoryBean;
import com.norvovia.bean.ChannelBean;
import com.norvovia.bean.FollowInfoBean;
import com.norvovia.bean.GeneralizeruleBean;
import com.norvovia.bean.IntegralBasicBean;
import com.norvovia.bean.InuseTemplateBean;
import com.norvovia.bean.LiveRoomInfoBean;
import com.norvovia.bean.MainBottomMenuListBean;
import com.norvovia.bean.MemberInfoBean;
import com.norvovia.bean.MiniVideoBean;
import com.norvovia.bean.NativeUserInfoBean;
import com.norvovia.bean.PointsMallBean;
import com.norvovia.bean.PrivateDomainTrafficSettingBean;
import com.norvovia.bean.ShopBean;
import com.norvovia.bean.SiteAttributeValueCacheBean;
import com.norvovia.bean.SiteInfoBean;
import com.norvovia.bean.SiteInfoModuleBean;
import com.norvovia.bean.StoreSettingBean;
import com.norvovia.bean.TopicBean;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import java.util.List;
import java.util.Map;

import kotlin.coroutines.Continuation;

/**
 * Every method ends with a Continuation parameter, so from Kotlin each one is called as a suspend
 * function with only the leading arguments.
 */
public interface HomeApi {

    @GET("https://live-play.service.example/api/live/get_site_info")
    Object getSiteInfo(@QueryMap
                       @NotNull
                       Map<String, String> params,
                       @NotNull
                       Continuation<? super BaseResponse<SiteInfoBean>> c);


    /**
     * 商品列表
     */
    @GET("https://shop.service.example/api/v2/product/getproductlistbyindex")
    Object getProductListByIndex(
            @QueryMap
            @NotNull Map<String, String> params,
            @NotNull Continuation<? super BaseResponse<? extends List<ShopBean>>> c);


    /**
     * Returns the template in use as a typed InuseTemplateBean, while getUseIndexTemplateData
     * below returns template data as a raw JsonObject.
     */
    @GET("https://live-gw.service.example/generic/v1/wx/indexTemplate/get_inusetemplate")
    Object getInUseTemplate(@QueryMap
                            @NotNull
                            Map<String, String> params,
                            @NotNull
                            Continuation<? super BaseResponse<InuseTemplateBean>> c);

    /**
     * 保存关注
     */
    @FormUrlEncoded
    @POST("https://wx.service.example/liveajax/savefocus")
    Object saveFocus(
            @FieldMap
            @NotNull Map<String, String> params,
            @NotNull Continuation<? super BaseResponse<? extends Object>> c);

    @FormUrlEncoded
    @POST
    Object getChannelList(
            @Url
            @NotNull String path,
            @FieldMap
            @NotNull Map<String, String> params,
            @NotNull Continuation<? super BaseResponse<? extends List<ChannelBean>>> c);

    /**
     * Same dynamic-URL form POST shape as getChannelList, with the payload decoded as a list of
     * MiniVideoBean.
     */
    @FormUrlEncoded
    @POST
    Object getMiniVideoList(
            @Url
            @NotNull String path,
            @FieldMap
            @NotNull Map<String, String> params,
            @NotNull Continuation<? super BaseResponse<? extends List<MiniVideoBean>>> c);

    /**
     * Form POST to a caller-given URL whose payload is typed only as Object, so no bean mapping is
     * applied to the reply.
     */
    @FormUrlEncoded
    @POST
    Object sendDynamicForm(
            @Url
            @NotNull String path,
            @FieldMap
            @NotNull Map<String, String> params,
            @NotNull Continuation<? super BaseResponse<? extends Object>> c);

    @FormUrlEncoded
    @POST
    Object getTopicList(
            @Url
            @NotNull String path,
            @FieldMap
            @NotNull Map<String, String> params,
            @NotNull Continuation<? super BaseResponse<? extends List<TopicBean>>> c);

    /**
     * Category list from a caller-given URL. getTopicCategory further down yields the same
     * CategoryBean element type from a fixed GET URL.
     */
    @FormUrlEncoded
    @POST
    Object getCategoryList(
            @Url
            @NotNull String path,
            @FieldMap
            @NotNull Map<String, String> params,
            @NotNull Continuation<? super BaseResponse<? extends List<CategoryBean>>> c);

    /**
     * The reply is decoded as LiveRoomInfoBean, not as SiteInfoBean like getSiteInfo, so the two
     * site calls are not interchangeable.
     */
    @GET("https://live-cptapi.service.example/home/api/Generalize/SiteInfoById")
    Object getSiteInfoById(
            @QueryMap
            @NotNull Map<String, String> params,
            @NotNull Continuation<? super BaseResponse<LiveRoomInfoBean>> c);

    /**
     * Points base settings are decoded into IntegralBasicBean.
     */
    @GET("https://live-gw.service.example/integral/v1/h5/basic/getIntegralBasic")
    Object getIntegralBasic(
            @QueryMap
            @NotNull Map<String, String> params,
            @NotNull Continuation<? super BaseResponse<IntegralBasicBean>> c);

    //收藏信息接口
    @GET("https://live-gw.service.example/health/v1/h5/customer/getFollowInfo")
    Object getFollowInfo(
            @QueryMap
            @NotNull Map<String, String> params,
            @NotNull Continuation<? super BaseResponse<FollowInfoBean>> c);

    /**
     * The payload is a plain list of strings with no bean, the same shape as getMainPageProductIds
     * and getCategoryVisibleTpIds.
     */
    @GET("https://live-gw.service.example/health/v1/h5/livePage/getShowTpIds")
    Object getShowTpIds(@QueryMap @NotNull Map<String, String> params, @NotNull Continuation<? super BaseResponse<? extends List<String>>> c);


    /**
     * Bottom menu data is decoded into MainBottomMenuListBean.
     */
    @GET("https://live-gw.service.example/generic/v1/wx/indexTemplate/bottomnaviga_info")
    Object getBottomNavigationInfo(@QueryMap @NotNull Map<String, String> params, @NotNull Continuation<? super BaseResponse<MainBottomMenuListBean>> c);

    /**
     * 商品分销配置
     */
    @GET("https://live-gw.service.example/shop/v3/H5/shop/product/getStoreSetting")
    Object getStoreSetting(@QueryMap @NotNull Map<String, String> params, @NotNull Continuation<? super BaseResponse<StoreSettingBean>> c);
    /**
     * Points activities for the main page arrive as a list of PointsMallBean.
     */
    @GET("https://live-gw.service.example/integral/v1/h5/activity/getMainIntegralActivityList")
    Object getMainIntegralActivityList(@QueryMap @NotNull Map<String, String> params, @NotNull Continuation<? super BaseResponse<? extends List<PointsMallBean> >> c);
    /**
     * Another bare List<String> payload. Callers get raw strings, not product beans.
     */
    @GET("https://live-gw.service.example/shop/v3/H5/shop/product/getMainPageProductIds")
    Object getMainPageProductIds(@QueryMap @NotNull Map<String, String> params, @NotNull Continuation<? super BaseResponse<? extends List<String>>> c);

    /**
     * Rule data is decoded into GeneralizeruleBean.
     */
    @GET("https://live-cptapi.service.example/home/api/Generalize/Generalizerule")
    Object getGeneralizeRule(@QueryMap @NotNull Map<String, String> params, @NotNull Continuation<? super BaseResponse<GeneralizeruleBean>> c);


    /**
     * 获取客户开通渠道列表
     */
    @GET("https://live-gw.service.example/health/v1/h5/livePage/getAgentTp")
    Object getAgentTopics(@QueryMap @NotNull Map<String, String> params, @NotNull Continuation<? super BaseResponse<? extends List<TopicBean>>> c);


    /**
     * 开通渠道页面，获取渠道链接
     */
    @GET("https://live-gw.service.example/health/v1/h5/livePage/getMicroPageTp")
    Object getMicroPageTopics(@QueryMap @NotNull Map<String, String> params, @NotNull Continuation<? super BaseResponse<? extends List<TopicBean>>> c);

    /**
     * The site attribute values are decoded into SiteAttributeValueCacheBean.
     */
    @GET("https://live-liveapi.service.example/api/v1/siteinfo/get_site_attribute_value_cache")
    Object getSiteAttributeValueCache(@QueryMap @NotNull Map<String, String> params,
                                      @NotNull Continuation<? super BaseResponse<SiteAttributeValueCacheBean>> c);

    @POST("https://live-gw.service.example/integral/v1/h5/activity/checkIntegralActivity")
    Object checkIntegralActivity(@Body @NotNull Map<String, String> params,
                                 @NotNull Continuation<? super BaseResponse<? extends Object>> c);

    /**
     * Fixed-URL GET returning a CategoryBean list, the same element type as getCategoryList.
     */
    @GET("https://live-liveapi.service.example/api/v1/wx/topic/get_topic_category")
    Object getTopicCategory(@QueryMap @NotNull Map<String, String> params,
                            @NotNull Continuation<? super BaseResponse<? extends List<CategoryBean>>> c);

    /**
     * Module data for the site is decoded into SiteInfoModuleBean.
     */
    @GET("https://live-liveapi.service.example/api/v1/wx/indextemplate/get_siteinfomodule_data")
    Object getSiteInfoModuleData(@QueryMap @NotNull Map<String, String> params,
                                 @NotNull Continuation<? super BaseResponse<SiteInfoModuleBean>> c);


    /**
     * Same URL as MineApi.getUserInfo and MineApi.getRoomInfo. The three differ only in how they
     * decode the reply (here NativeUserInfoBean, there JsonElement and MineRoomInfoBean), so a
     * change to that reply affects all three.
     */
    @GET("https://live-liveapi.service.example/api/v1/wx/indextemplate/get_user_info")
    Object getUserInfo(@QueryMap @NotNull Map<String, String> params,
                       @NotNull Continuation<?super BaseResponse<NativeUserInfoBean>>c );


    /**
     * Template data comes back as a raw Gson JsonObject, leaving the caller to read its fields.
     */
    @GET("https://live-gw.service.example/generic/v1/wx/indexTemplate/get_use_indextemplate_data")
    Object getUseIndexTemplateData(@QueryMap @NotNull Map<String, String> params,
                                   @NotNull Continuation<?super BaseResponse<JsonObject>>c );


    /**
     * Same query and response shape as getUseIndexTemplateData, but sent to the separate _pv
     * endpoint, again returning JsonObject.
     */
    @GET("https://live-gw.service.example/generic/v1/wx/indexTemplate/get_use_indextemplate_data_pv")
    Object getUseIndexTemplateDataPv(@QueryMap @NotNull Map<String, String> params,
                                     @NotNull Continuation<?super BaseResponse<JsonObject>>c );


    //新人礼物接口
    @GET("https://live-gw.service.example/health/v1/h5/newcomer/gift/activity/info")
    Object getNewcomerGiftInfo(@QueryMap @NotNull Map<String, String> params, @NotNull Continuation<? super BaseResponse<JsonObject>> c);

    //新人礼物接口
    @POST("https://live-gw.service.example/health/v1/h5/newcomer/gift/activity/userState")
    Object postNewcomerGiftUserState(@Body @NotNull Map<String, String> params, @NotNull Continuation<? super BaseResponse<JsonObject>> c);


   /**
    * Renaming the last parameter to continuation has no effect, since Retrofit detects the suspend
    * call by the Continuation type in last position.
    */
   @GET("https://live-gw.service.example/health/v1/h5/livePage/getCategoryVisibleTpIds")
    Object getCategoryVisibleTpIds(@QueryMap @NotNull Map<String, String> params,
                                        @NotNull Continuation<?super BaseResponse<? extends List<String>>> continuation);
    /**
     * The body map takes Object values, so unlike the String-only maps elsewhere it can carry
     * numbers, lists or nested maps for the converter to serialize. The reply is a list of
     * MemberInfoBean.
     */
    @POST("https://live-gw.service.example/marketing/api/MemberLevel/CheckMemberInfoByIds")
    Object checkMemberInfoByIds(@Body @NotNull Map<String, Object> params, @NotNull Continuation<? super BaseResponse<? extends List<MemberInfoBean>>> continuation);

    /**
     * 绑定客户经理
     */
    @POST("https://live-gw.service.example/health/v1/h5/customer/bindAgent")
    Object bindAgent(@Body @NotNull Map<String, String> params, @NotNull Continuation<? super BaseResponse<? extends Object>> c);


    /**
     * 私域引流设置
     */
    @POST("https://wx.service.example/marketing/wx/v1/public/private_domain/drainage/detail")
    Object getPrivateDomainDrainageDetail(@Body @NotNull Map<String, String> params,
                                          @NotNull Continuation<? super BaseResponse<PrivateDomainTrafficSettingBean>> c);
}
