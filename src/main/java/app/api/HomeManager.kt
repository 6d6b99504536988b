/*
 * Wraps home-page endpoints of HomeApi in suspend functions that switch to Dispatchers.IO and run
 * each call through the private request helper. NetWorkHttpManager builds one HomeApi instance on
 * first use, and every method shares it. request turns ordinary exceptions into error responses,
 * so callers check the returned BaseResponse instead of catching, while coroutine cancellation
 * still propagates. Some methods pass their map through HttpParamsUtils.getHttpParams first and
 * others send it unchanged.
 */
package app.api

import com.vellevik.lib_base.network.BaseResponse
import com.vellevik.lib_base.network.NetWorkHttpManager
import com.vellevik.lib_base.network.toRequestErrorResponse
import com.vellevik.lib_base.network.withFailureMessage
import com.norvovia.utils.HttpParamsUtils
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

object HomeManager {

    /**
     * Kotlin's lazy initializes under synchronization by default, so concurrent first calls from
     * IO threads create the instance only once, and nothing is created until something reads api.
     */
    private val apiLazy = lazy {
        NetWorkHttpManager.create(HomeApi::class.java)
    }
    /**
     * Public, so callers can reach endpoints directly, but such calls skip the error conversion
     * done by request.
     */
    val api: HomeApi
        get() = apiLazy.value

    /** Runs [block]; failures other than cancellation become error responses. */
    private inline fun <T> CoroutineScope.request(block: () -> BaseResponse<T>): BaseResponse<T> =
        try {
            // withFailureMessage applies only to a response that came back without throwing; an
            // exception skips it and goes to the catch branches.
            block().withFailureMessage()
        } catch (e: CancellationException) {
            // Rethrowing keeps cancellation of the calling coroutine working instead of turning it
            // into an ordinary failed response; on the JVM the coroutines cancellation exception
            // is this same type.
            throw e
        } catch (e: Exception) {
            // If the coroutine was cancelled while the call failed with some other exception, this
            // throws CancellationException, so a cancelled caller never gets an error response
            // back.
            ensureActive()
            // Any other Exception becomes a BaseResponse of the same T, so it is returned rather
            // than thrown.
            e.toRequestErrorResponse()
        }

    /**获取站点模块*/
    suspend fun getSiteInfoModule(params: HashMap<String, String>) = withContext(Dispatchers.IO) {
        request {
            // Because request is inline, this block runs inside the withContext coroutine, so the
            // api call executes on an IO thread.
            api.getSiteInfoModuleData(HttpParamsUtils.getHttpParams(params))
        }
    }

    /**获取主页-站点商家信息*/
    suspend fun getStoreSetting(params: HashMap<String, String>) = withContext(Dispatchers.IO) {
        request {
            api.getStoreSetting(HttpParamsUtils.getHttpParams(params))
        }
    }

    /**获取主页-媒资分类*/
    suspend fun getCategoryList(params: HashMap<String, String>) = withContext(Dispatchers.IO) {
        request {
            api.getTopicCategory(HttpParamsUtils.getHttpParams(params))
        }
    }

    /**获取主页-直播专题分类*/
    suspend fun getTopicList(
        roomId: String?,
        params: HashMap<String, String>
    ) = withContext(Dispatchers.IO) {
        request {
            // The first argument supplies the full address for this request; getTopicPage sends to
            // the same address but skips HttpParamsUtils processing of its params.
            api.getTopicList(
                "https://live-gw.example/datalive/v1/h5/es/topics/getTopicList",
                HttpParamsUtils.getHttpParams(params)
            )
        }
    }

    suspend fun postMemberAction(params: HashMap<String, String>) = withContext(Dispatchers.IO) {
        request {
            api.postNewcomerGiftUserState(HttpParamsUtils.getHttpParams(params))
        }
    }

    suspend fun postSettingChange(params: HashMap<String, String>) = withContext(Dispatchers.IO) {
        request {
            api.saveFocus(HttpParamsUtils.getHttpParams(params))
        }
    }

    suspend fun getNativeUserInfo(params: HashMap<String, String>) = withContext(Dispatchers.IO) {
        request { api.getUserInfo(HttpParamsUtils.getHttpParams(params)) }
    }

    suspend fun getPrivateDomainTrafficSetting(params: HashMap<String, String>) = withContext(Dispatchers.IO) {
        request { api.getPrivateDomainDrainageDetail(HttpParamsUtils.getHttpParams(params)) }
    }

    suspend fun fetchObjectWithKey(
        key: String?,
        body: HashMap<String, String>,
    ) = withContext(Dispatchers.IO) {
        request {
            // A null key is sent as an empty string; getChannelList, getMiniVideoList and
            // getCategoryListByKey handle a null key the same way.
            api.sendDynamicForm(key ?: "", HttpParamsUtils.getHttpParams(body))
        }
    }

    suspend fun fetchObject(body: Map<String, String>) = withContext(Dispatchers.IO) {
        request {
            // The map goes to the api unchanged; fetchHomeExtra calls this same endpoint but
            // requires a HashMap.
            api.getUseIndexTemplateDataPv(body)
        }
    }

    suspend fun fetchObjectByParams(
        params: HashMap<String, String>
    ) = withContext(Dispatchers.IO) {
        request {
            api.getNewcomerGiftInfo(HttpParamsUtils.getHttpParams(params))
        }
    }

    suspend fun fetchHomeData(body: HashMap<String, String>) = withContext(Dispatchers.IO) {
        request {
            api.bindAgent(HttpParamsUtils.getHttpParams(body))
        }
    }

    suspend fun fetchHomeExtra(body: HashMap<String, String>) = withContext(Dispatchers.IO) {
        request {
            api.getUseIndexTemplateDataPv(body)
        }
    }

    suspend fun getMemberInfoList(
        params: Map<String, Any>
    ) = withContext(Dispatchers.IO) {
        request {
            // Values are typed Any rather than String, and the map is passed without
            // HttpParamsUtils processing.
            api.checkMemberInfoByIds(params)
        }
    }

    suspend fun getTopicListByParams(
        params: HashMap<String, String>
    ) = withContext(Dispatchers.IO) {
        request {
            api.getMicroPageTopics(params)
        }
    }

    suspend fun getTopicPage(params: HashMap<String, String>) = withContext(Dispatchers.IO) {
        request {
            api.getTopicList("https://live-gw.example/datalive/v1/h5/es/topics/getTopicList", params)
        }
    }

    suspend fun getStringList(params: HashMap<String, String>) = withContext(Dispatchers.IO) {
        request {
            api.getShowTpIds(params)
        }
    }

    suspend fun getChannelList(key: String?, params: HashMap<String, String>) = withContext(Dispatchers.IO) {
        request {
            api.getChannelList(key ?: "", params)
        }
    }

    /**获取关注主播*/
    suspend fun getFollowInfo(params: HashMap<String, String>) = withContext(Dispatchers.IO) {
        request {
            api.getFollowInfo(params)
        }
    }

    suspend fun getGeneralizeRule(params: HashMap<String, String>) = withContext(Dispatchers.IO) {
        request {
            api.getGeneralizeRule(params)
        }
    }

    suspend fun getIntegralBasic(params: HashMap<String, String>) = withContext(Dispatchers.IO) {
        request {
            api.getIntegralBasic(params)
        }
    }

    /** 获取站点在使用的模版*/
    suspend fun getInuseTemplate(params: HashMap<String, String>) = withContext(Dispatchers.IO) {
        request {
            api.getInUseTemplate(params)
        }
    }

    suspend fun getMainBottomMenu(zbid: String) = withContext(Dispatchers.IO) {
        request {
            // Builds a one-entry map from zbid, so callers supply only that value; the map still
            // goes through HttpParamsUtils.
            api.getBottomNavigationInfo(HttpParamsUtils.getHttpParams(hashMapOf("zbid" to zbid)))
        }
    }

    /**获取积分商城列表*/
    suspend fun getPointsMallList(params: HashMap<String, String>) = withContext(Dispatchers.IO) {
        request {
            api.getMainIntegralActivityList(params)
        }
    }

    suspend fun getKeywordList(params: HashMap<String, String>) = withContext(Dispatchers.IO) {
        request {
            api.getMainPageProductIds(params)
        }
    }

    /**获取小视频数据*/
    suspend fun getMiniVideoList(
        key: String?,
        body: HashMap<String, String>
    ) = withContext(Dispatchers.IO) {
        request {
            api.getMiniVideoList(key ?: "", body)
        }
    }

    suspend fun getCategoryListByKey(
        key: String?,
        params: HashMap<String, String>
    ) = withContext(Dispatchers.IO) {
        request {
            api.getCategoryList(key ?: "", params)
        }
    }

    suspend fun submitSetting(
        params: HashMap<String, String>
    ) = withContext(Dispatchers.IO) {
        request {
            // Same endpoint as postSettingChange, but params are sent as given rather than through
            // HttpParamsUtils.getHttpParams.
            api.saveFocus(params)
        }
    }

    suspend fun submitTemplate(
        params: HashMap<String, String>
    ) = withContext(Dispatchers.IO) {
        request {
            // Calls getUseIndexTemplateData, not the getUseIndexTemplateDataPv endpoint used by
            // fetchObject and fetchHomeExtra.
            api.getUseIndexTemplateData(params)
        }
    }

    /**获取主页-购物中心商品列表*/
    suspend fun getShopList(params: HashMap<String, String>) = withContext(Dispatchers.IO) {
        request {
            api.getProductListByIndex(params)
        }
    }

    suspend fun getTagList(
        params: HashMap<String, String>
    ) = withContext(Dispatchers.IO) {
        request {
            api.getCategoryVisibleTpIds(params)
        }
    }

    suspend fun getSiteAttributeValue(params: HashMap<String, String>) = withContext(Dispatchers.IO) {
        request {
            api.getSiteAttributeValueCache(params)
        }
    }

    /**主页-获取站点描述、标题等*/
    suspend fun getSiteInfo(params: HashMap<String, String>) = withContext(Dispatchers.IO) {
        request {
            api.getSiteInfo(params)
        }
    }

    /**主页-获取直播间信息*/
    suspend fun getLiveRoomInfo(
        params: HashMap<String, String>
    ) = withContext(Dispatchers.IO) {
        request {
            // Sent without HttpParamsUtils processing, like every wrapper from
            // getTopicListByParams onward except getMainBottomMenu.
            api.getSiteInfoById(params)
        }
    }
}
