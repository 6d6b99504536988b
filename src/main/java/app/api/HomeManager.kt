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

    private val apiLazy = lazy {
        NetWorkHttpManager.create(HomeApi::class.java)
    }
    private val api: HomeApi
        get() = apiLazy.value

    /** Runs [block]; failures other than cancellation become error responses. */
    private inline fun <T> CoroutineScope.request(block: () -> BaseResponse<T>): BaseResponse<T> =
        try {
            block().withFailureMessage()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            ensureActive()
            e.toRequestErrorResponse()
        }

    /**获取站点模块*/
    suspend fun getSiteInfoModule(params: HashMap<String, String>) = withContext(Dispatchers.IO) {
        request {
            api.getSiteInfoModule(HttpParamsUtils.getHttpParams(params))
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
            api.getCategoryList(HttpParamsUtils.getHttpParams(params))
        }
    }

    /**获取主页-直播专题分类*/
    suspend fun getTopicList(
        roomId: String?,
        params: HashMap<String, String>
    ) = withContext(Dispatchers.IO) {
        request {
            api.getTopicList(
                "https://live-gw.example/datalive/v1/h5/es/topics/getTopicList",
                HttpParamsUtils.getHttpParams(params)
            )
        }
    }

    suspend fun postMemberAction(params: HashMap<String, String>) = withContext(Dispatchers.IO) {
        request {
            api.postMemberAction(HttpParamsUtils.getHttpParams(params))
        }
    }

    suspend fun postSettingChange(params: HashMap<String, String>) = withContext(Dispatchers.IO) {
        request {
            api.postSettingChange(HttpParamsUtils.getHttpParams(params))
        }
    }

    suspend fun getNativeUserInfo(params: HashMap<String, String>) = withContext(Dispatchers.IO) {
        request { api.getNativeUserInfo(HttpParamsUtils.getHttpParams(params)) }
    }

    suspend fun getPrivateDomainTrafficSetting(params: HashMap<String, String>) = withContext(Dispatchers.IO) {
        request { api.getPrivateDomainTrafficSetting(HttpParamsUtils.getHttpParams(params)) }
    }

    suspend fun fetchObjectWithKey(
        key: String?,
        body: HashMap<String, String>,
    ) = withContext(Dispatchers.IO) {
        request {
            api.fetchTopicExist(key ?: "", HttpParamsUtils.getHttpParams(body))
        }
    }

    suspend fun fetchObject(body: Map<String, String>) = withContext(Dispatchers.IO) {
        request {
            api.fetchObject(body)
        }
    }

    suspend fun fetchObjectByParams(
        params: HashMap<String, String>
    ) = withContext(Dispatchers.IO) {
        request {
            api.fetch(HttpParamsUtils.getHttpParams(params))
        }
    }

    suspend fun fetchHomeData(body: HashMap<String, String>) = withContext(Dispatchers.IO) {
        request {
            api.bindAgent(HttpParamsUtils.getHttpParams(body))
        }
    }

    suspend fun fetchHomeExtra(body: HashMap<String, String>) = withContext(Dispatchers.IO) {
        request {
            api.fetchObject(body)
        }
    }

    suspend fun getMemberInfoList(
        params: Map<String, Any>
    ) = withContext(Dispatchers.IO) {
        request {
            api.getMemberInfoList(params)
        }
    }

    suspend fun getTopicListByParams(
        params: HashMap<String, String>
    ) = withContext(Dispatchers.IO) {
        request {
            api.getTopicListByParams(params)
        }
    }

    suspend fun getTopicPage(params: HashMap<String, String>) = withContext(Dispatchers.IO) {
        request {
            api.getTopicPage(params)
        }
    }

    suspend fun getStringList(params: HashMap<String, String>) = withContext(Dispatchers.IO) {
        request {
            api.getStringList(params)
        }
    }

    suspend fun getChannelList(key: String?, params: HashMap<String, String>) = withContext(Dispatchers.IO) {
        request {
            api.getChannelList(key, params)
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
            api.getInuseTemplate(params)
        }
    }

    suspend fun getMainBottomMenu(type: String) = withContext(Dispatchers.IO) {
        request {
            api.getMainBottomMenu(type)
        }
    }

    /**获取积分商城列表*/
    suspend fun getPointsMallList(params: HashMap<String, String>) = withContext(Dispatchers.IO) {
        request {
            api.getPointsMallList(params)
        }
    }

    suspend fun getKeywordList(params: HashMap<String, String>) = withContext(Dispatchers.IO) {
        request {
            api.getStringList2(params)
        }
    }

    /**获取小视频数据*/
    suspend fun getMiniVideoList(
        key: String?,
        body: HashMap<String, String>
    ) = withContext(Dispatchers.IO) {
        request {
            api.getMiniVideoList(key, body)
        }
    }

    suspend fun getCategoryListByKey(
        key: String?,
        params: HashMap<String, String>
    ) = withContext(Dispatchers.IO) {
        request {
            api.getCategoryList(key, params)
        }
    }

    suspend fun submitSetting(
        params: HashMap<String, String>
    ) = withContext(Dispatchers.IO) {
        request {
            api.submitSetting(params)
        }
    }

    suspend fun submitTemplate(
        params: HashMap<String, String>
    ) = withContext(Dispatchers.IO) {
        request {
            api.submitTemplate(params)
        }
    }

    /**获取主页-购物中心商品列表*/
    suspend fun getShopList(params: HashMap<String, String>) = withContext(Dispatchers.IO) {
        request {
            api.getShopList(params)
        }
    }

    suspend fun getTagList(
        params: HashMap<String, String>
    ) = withContext(Dispatchers.IO) {
        request {
            api.getTagList(params)
        }
    }

    suspend fun getSiteAttributeValue(params: HashMap<String, String>) = withContext(Dispatchers.IO) {
        request {
            api.getSiteAttributeValue(params)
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
            api.getLiveRoomInfo(params)
        }
    }
}
