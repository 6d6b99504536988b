/*
 * Drives the native home screen in MVI style: handleIntent turns view events into state changes
 * through reduceState and into one-off actions through emitEvent. loadInitialData fills state from
 * locally cached values, while loadHome requests site, user and follow data in parallel with the
 * in-use template and its component JSON. The template chooses which endpoint returns that JSON;
 * the parsed list is saved, then each combination card is loaded before the list is published. The
 * zbid that loadHome writes to state scopes the requests made through params and bindAgent.
 */
package com.norvovia.viewmodel

import app.api.HomeManager
import app.home.LiveInfoUiState
import app.scan.ScanController
import app.util2.EventBusHelper
import app.util2.LiveRoomNotificationUtils
import app.util2.Logger2
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.norvovia.bean.NativeUserInfoBean
import com.norvovia.bean.SiteInfoModuleBean
import com.norvovia.bean.TempJsonBean
import com.norvovia.utils.DataStoreKey
import com.norvovia.utils.DataStoreUtils
import com.norvovia.utils.NativePageVisitManager
import com.norvovia.utils.NativeVisitPage
import com.vellevik.lib_base.bean.MessageEvent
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

    /**
     * A getter, so each request reads the zbid in state at that moment rather than at
     * construction.
     */
    private val params get() = hashMapOf("zbId" to zbId())

    private fun zbId() = getCurrentState().zbid ?: "0"

    override suspend fun handleIntent(intent: ViewEvent) {
        when (intent) {
            ViewEvent.Init, ViewEvent.Resume, ViewEvent.PageShown -> loadHome(false)
            ViewEvent.Refresh -> {
                // Incrementing gives every refresh a new value, e.g. 2 becomes 3, so repeated
                // refreshes each stay observable.
                reduceState { it.copy(scrollToTop = it.scrollToTop + 1) }
                loadHome(true)
            }
            is ViewEvent.ScanButtonClick -> emitEvent(HomeAction.StartScan(intent.region))
            is ViewEvent.HandleScanResult -> ScanController.handleLink(intent.scanResult, intent.region, zbId(), intent.activity)
            is ViewEvent.VisitVisibilityChanged -> NativePageVisitManager.setPageVisible(NativeVisitPage.HOME, intent.visible)
            is ViewEvent.BindAgentById -> bindAgent(intent.agentId)
            // 未绑定代理时先记下，绑定成功后由页面补发
            ViewEvent.SearchClick -> reduceState { it.copy(pendingSearch = needBind(it)) }
            ViewEvent.NoticeClick -> reduceState { it.copy(pendingNotice = needBind(it)) }
            ViewEvent.FooterClick -> reduceState { it.copy(pendingFooter = needBind(it)) }
            else -> Unit
        }
    }

    /**
     * True when follow info is absent or its agentId is null or blank, e.g. before loadHome
     * finishes; the click is then kept pending.
     */
    private fun needBind(state: LiveInfoUiState) = state.followInfo?.agentId.isNullOrBlank()

    /**
     * Flags binding in progress around the request; success posts event code 655378 on the event
     * bus, failure toasts the server message or a default text.
     */
    private suspend fun bindAgent(agentId: String) {
        reduceState { it.copy(isBindingAgentById = true) }
        val response = HomeManager.fetchHomeData(hashMapOf("zbId" to zbId(), "agentId" to agentId))
        reduceState { it.copy(isBindingAgentById = false) }
        if (response.isSuccess) {
            EventBusHelper.postEvent(MessageEvent(655378, 0))
        } else {
            emitEvent(HomeAction.ShowToast(response.msg ?: "绑定失败"))
        }
    }

    /** 首帧前读缓存 */
    suspend fun loadInitialData() = coroutineScope {
        // Each cached value comes from a loader invoked with this scope and may be null; the
        // component list is parsed with the same list type parseTempList uses.
        val list = LoadTempJsonList()(this)?.let { Gson().fromJson<List<TempJsonBean>>(it, TempJsonListToken().type) }
        val template = LoadInuseTemplate()(this)
        val follow = LoadFollowInfo()(this)
        val user = LoadNativeUserInfo()(this)
        val protected = LoadStoreProtectedFlag()(this)
        val version = LoadVersionName()(this)
        val siteInfo = LoadSiteInfo()(this)
        val themeColor = LoadThemeColor()(this)
        // isContentReady turns true only for a non-empty cached list; otherwise it waits for
        // syncTempList to set it.
        reduceState {
            it.copy(
                tempJsonList = list.orEmpty(), inuseTemplateBean = template, followInfo = follow,
                mNativeUserInfoBean = user, storeIsProtected = protected, versionName = version,
                siteInfo = siteInfo, themeColor = themeColor,
                isContentReady = !list.isNullOrEmpty()
            )
        }
    }

    private suspend fun loadHome(isRefreshing: Boolean) {
        // A missing or blank stored zbid becomes "0" and is written to state before any request,
        // so params sees it.
        val zbId = LiveRoomNotificationUtils.loadFirstZbid()?.takeIf { it.isNotBlank() } ?: "0"
        reduceState { it.copy(zbid = zbId, isLoading = !isRefreshing, isRefreshing = isRefreshing) }
        try {
            // coroutineScope makes a failing child cancel its siblings and rethrow here, landing
            // in the catch blocks below.
            coroutineScope {
                val site = async(block = SiteInfoModuleLoader(this@NativeHomeViewModel))
                val user = async(block = UserInfoLoader(this@NativeHomeViewModel))
                val follow = async { HomeManager.getFollowInfo(params).takeIf { it.isSuccess }?.dataBean }
                // Fetched inline because its PV flag decides which component endpoint is called
                // next.
                val template = HomeManager.getInuseTemplate(params).takeIf { it.isSuccess }?.dataBean
                val json = if (template?.getTopicIsPvGlobal() == true) {
                    AltStringResultLoader(this@NativeHomeViewModel)(this)
                } else {
                    StringResultLoader(this@NativeHomeViewModel)(this)
                }
                val siteInfo = site.await()
                val followInfo = follow.await()
                val userInfo = user.await()
                // Persisted after every load; when a request fails the value passed here is null.
                DataStoreUtils.putObject(DataStoreKey.KEY_INUSE_TEMPLATE, template)
                DataStoreUtils.putObject(DataStoreKey.KEY_FOLLOW_INFO, followInfo)
                // Background fields fall back to 0 or empty without a template, while pageBgColor
                // keeps its previous value.
                reduceState {
                    it.copy(
                        siteInfo = siteInfo, inuseTemplateBean = template, followInfo = followInfo,
                        isFollowInfoReady = true, mNativeUserInfoBean = userInfo,
                        pageBgType = template?.pageBgType ?: 0, pageBgColor = template?.pageBgColor ?: it.pageBgColor,
                        pageBgImage = template?.pageBgImage.orEmpty(), pageBgShowType = template?.pageBgShowType ?: 0,
                        topicTitle = template?.title, regionName = siteInfo.name
                    )
                }
                // Unparseable component JSON gives an empty list, which is still saved and synced.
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
            // Runs on every exit path to clear both loading flags.
            reduceState { it.copy(isLoading = false, isRefreshing = false) }
        }
    }

    /**
     * Accepts a bare array or an object with a components array, e.g. {"components":[...]}; any
     * other shape, empty text or a parse error yields an empty list.
     */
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
        // coroutineScope returns only after every launched card load completes, so the state below
        // is set once, after all of them.
        coroutineScope {
            list.forEach { component ->
                component.data?.combinationList?.forEachIndexed { index, card ->
                    launch(block = LoadCombinationDataLambda(card, this@NativeHomeViewModel, zbId(), component, index))
                }
            }
        }
        // blockIds keeps component ids in list order and drops components whose id is null.
        reduceState { it.copy(tempJsonList = list, blockIds = list.mapNotNull { c -> c.id }, isContentReady = true) }
    }
}
