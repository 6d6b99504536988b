package com.norvovia.viewmodel

import app.api.HomeManager
import app.home.LiveInfoUiState
import app.util2.LiveRoomNotificationUtils
import app.util2.Logger2
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.norvovia.bean.NativeUserInfoBean
import com.norvovia.bean.SiteInfoModuleBean
import com.norvovia.bean.TempJsonBean
import com.norvovia.utils.DataStoreKey
import com.norvovia.utils.DataStoreUtils
import com.vellevik.lib_base.base.mvi.BaseMviViewModel
import java.util.concurrent.CancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/** 原生首页 MVI：站点模块、在用模板、模板组件、用户与跟进人信息，先读缓存再请求。 */
class NativeHomeViewModel : BaseMviViewModel<LiveInfoUiState, ViewEvent, HomeAction>() {

    override fun createInitialState(): LiveInfoUiState = LiveInfoUiState()

    fun uiState(): StateFlow<LiveInfoUiState> = state

    private val params get() = hashMapOf("zbId" to zbId())

    private fun zbId() = getCurrentState().zbid ?: "0"

    override suspend fun handleIntent(intent: ViewEvent) {
        when (intent) {
            ViewEvent.Init, ViewEvent.Resume -> loadHome(false)
            ViewEvent.Refresh -> loadHome(true)
            is ViewEvent.ScanButtonClick -> emitEvent(HomeAction.StartScan(intent.region))
            else -> Unit
        }
    }

    /** 首帧前读缓存 */
    suspend fun loadInitialData() = coroutineScope {
        val list = LoadTempJsonList()(this)?.let { Gson().fromJson<List<TempJsonBean>>(it, TempJsonListToken().type) }
        val template = LoadInuseTemplate()(this)
        val follow = LoadFollowInfo()(this)
        val user = LoadNativeUserInfo()(this)
        val protected = LoadStoreProtectedFlag()(this)
        val version = LoadVersionName()(this)
        reduceState {
            it.copy(
                tempJsonList = list.orEmpty(), inuseTemplateBean = template, followInfo = follow,
                mNativeUserInfoBean = user, storeIsProtected = protected, versionName = version,
                isContentReady = !list.isNullOrEmpty()
            )
        }
    }

    private suspend fun loadHome(isRefreshing: Boolean) {
        val zbId = LiveRoomNotificationUtils.loadFirstZbid()?.takeIf { it.isNotBlank() } ?: "0"
        reduceState { it.copy(zbid = zbId, isLoading = !isRefreshing, isRefreshing = isRefreshing) }
        try {
            coroutineScope {
                val site = async(block = SiteInfoModuleLoader(this@NativeHomeViewModel))
                val user = async(block = UserInfoLoader(this@NativeHomeViewModel))
                val follow = async { HomeManager.getFollowInfo(params).takeIf { it.isSuccess }?.dataBean }
                val template = HomeManager.getInuseTemplate(params).takeIf { it.isSuccess }?.dataBean
                val json = if (template?.getTopicIsPvGlobal() == true) {
                    AltStringResultLoader(this@NativeHomeViewModel)(this)
                } else {
                    StringResultLoader(this@NativeHomeViewModel)(this)
                }
                val siteInfo = site.await()
                val followInfo = follow.await()
                val userInfo = user.await()
                DataStoreUtils.putObject(DataStoreKey.KEY_INUSE_TEMPLATE, template)
                DataStoreUtils.putObject(DataStoreKey.KEY_FOLLOW_INFO, followInfo)
                reduceState {
                    it.copy(
                        siteInfo = siteInfo, inuseTemplateBean = template, followInfo = followInfo,
                        isFollowInfoReady = true, mNativeUserInfoBean = userInfo,
                        pageBgType = template?.pageBgType ?: 0, pageBgColor = template?.pageBgColor ?: it.pageBgColor,
                        pageBgImage = template?.pageBgImage.orEmpty(), pageBgShowType = template?.pageBgShowType ?: 0
                    )
                }
                val list = parseTempList(json)
                TempListSaveTask(this@NativeHomeViewModel, list)(this)
                TempListSyncTask(this@NativeHomeViewModel, list)(this)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Logger2.log("NativeHome load error: $e")
            emitEvent(HomeAction.ShowToast(e.message ?: "首页加载失败"))
        } finally {
            reduceState { it.copy(isLoading = false, isRefreshing = false) }
        }
    }

    private fun parseTempList(json: String): List<TempJsonBean> {
        val root = runCatching { JsonParser.parseString(json) }.getOrNull() ?: return emptyList()
        val array = if (root.isJsonObject) root.asJsonObject.get("components") else root
        if (array == null || !array.isJsonArray) return emptyList()
        return Gson().fromJson(array, TempJsonListToken().type)
    }

    suspend fun loadSiteInfoModule(): SiteInfoModuleBean =
        HomeManager.getSiteInfoModule(params).takeIf { it.isSuccess }?.dataBean ?: SiteInfoModuleBean()

    suspend fun loadUserInfo(): NativeUserInfoBean {
        val user = HomeManager.getNativeUserInfo(params).takeIf { it.isSuccess }?.dataBean ?: NativeUserInfoBean()
        DataStoreUtils.putObject(DataStoreKey.KEY_NATIVE_USER_INFO, user)
        return user
    }

    /** 模板组件数据 */
    suspend fun loadStringResult(): String =
        HomeManager.submitTemplate(params).takeIf { it.isSuccess }?.dataBean?.toString().orEmpty()

    /** 模板组件数据（统计 PV 的接口） */
    suspend fun loadAltStringResult(): String =
        HomeManager.fetchObject(params).takeIf { it.isSuccess }?.dataBean?.toString().orEmpty()

    suspend fun saveTempList(list: List<TempJsonBean>) {
        DataStoreUtils.putString(DataStoreKey.KEY_HOME_TEMP_JSON_LIST, Gson().toJson(list))
    }

    /** 组合卡片补齐商品与直播数据后更新列表 */
    suspend fun syncTempList(list: List<TempJsonBean>) {
        coroutineScope {
            list.forEach { component ->
                component.data?.combinationList?.forEachIndexed { index, card ->
                    launch(block = LoadCombinationDataLambda(card, this@NativeHomeViewModel, zbId(), component, index))
                }
            }
        }
        reduceState { it.copy(tempJsonList = list, isContentReady = true) }
    }
}
