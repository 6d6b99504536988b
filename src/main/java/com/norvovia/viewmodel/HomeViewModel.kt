/*
 * Runs the home screen's startup check, push-subscription flow and several data fetches, all in
 * coroutines on viewModelScope. checkConfiguration fetches shop-switch and bottom-navigation
 * settings within a 15-second limit and publishes a Loading, Ready or Failed snapshot through
 * state. The snapshot records a request counter plus the account, room and audit values read at
 * the start, and isSameState lets only the newest matching request write its result. The other
 * fetch methods call RemoteApi and push results into the shared or state flows declared below,
 * often falling back to empty lists or cached values. Subscription changes go through
 * withSubscription and updateMsgSettingTask, which save the returned setting, update push tags and
 * then call the caller's callback.
 */
package com.norvovia.viewmodel

import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope
import app.api.RemoteApi
import app.core.AppInitializer
import app.dialog.MessageDialogs
import app.home.HomeTopicSubscriptionResult
import app.home.SubscriptionStatus
import app.util2.VzanSPUtils
import app.util2.LiveRoomNotificationUtils
import app.util2.Logger2
import app.util2.PrefsHelper
import app.util2.Toaster
import cn.jpush.android.api.JPushInterface
import com.vellevik.lib_base.base.BaseViewModel
import com.vellevik.lib_base.bean.LiveSubscribeBean
import com.vellevik.lib_base.bean.MsgSettingBean
import com.norvovia.bean.ApplyWindowInsetsBean
import com.norvovia.bean.BroadcastReminderSwitchBean
import com.norvovia.bean.BusinessManagerInfoBean
import com.norvovia.bean.HistoryTopicBean
import com.norvovia.bean.JdtAreaBean
import com.norvovia.bean.JdtCategoryBean
import com.norvovia.bean.JdtShopLinkBean
import com.norvovia.bean.recordsBean
import com.norvovia.dialog.PushDialog
import com.norvovia.utils.ClusterType
import com.norvovia.utils.JPushNotificationUtils
import com.norvovia.utils.WebViewConfig
import app.util2.JsonUtils
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class HomeViewModel : BaseViewModel() {

    /**
     * Incremented only by beginLoading; isSameState compares a snapshot's requestId against it, so
     * only the most recent check can publish Ready or Failed.
     */
    private var requestId = 0L
    /**
     * Held so that beginLoading can cancel a check that is still running before it starts a new
     * one.
     */
    private var startupJob: Job? = null
    /**
     * Stays null until the first beginLoading; refreshIfChanged treats null as "changed".
     */
    private val _state = MutableStateFlow<HomeViewModelState?>(null)
    val state: StateFlow<HomeViewModelState?> = _state.asStateFlow()
    var cachedNickname: String? = ""
    var cachedPlayUrl: String? = ""
    var cachedDomain: String? = ""
    var cachedWebUrl: String? = ""
    var tagsSynced = false
    var playUrlLoaded = false
    var domainLoaded = false
    var webUrlLoaded = false

    // 网页 Tab 收到直播间切换时重新检查配置
    fun setZbid(zbid: String) = checkConfiguration(zbid)
    /**
     * Does the same as setZbid: both pass the id straight to checkConfiguration.
     */
    fun updateZbId(zbid: String) = checkConfiguration(zbid)

    /**
     * Starts a new check only when there is no snapshot yet or when the union id, id, first stored
     * room id or audit flag differs from the current snapshot; e.g. after a switch to another
     * account, getUnionId no longer matches and a check starts.
     */
    fun refreshIfChanged() {
        if (ClusterType.fromValue("2") == ClusterType.STYLE_3) return
        if (!VzanSPUtils.isLoggedIn()) return
        val current = _state.value
        val zbid = LiveRoomNotificationUtils.loadFirstZbid() ?: ""
        val changed = current == null || current.unionId != VzanSPUtils.getUnionId() ||
                current.id != VzanSPUtils.getId() || current.zbId != zbid ||
                current.auditVersion != VzanSPUtils.isAuditVersion()
        // An empty room id is sent to the server as "0", but the snapshot stores loadFirstZbid's
        // raw value, so the next comparison still uses "" and does not start another check.
        if (changed) checkConfiguration(zbid.ifEmpty { "0" })
    }

    /**
     * Returns without touching state when ClusterType.fromValue("2") is STYLE_3, as
     * refreshIfChanged also does; otherwise beginLoading publishes Loading before the coroutine
     * starts.
     */
    fun checkConfiguration(code: String) {
        if (ClusterType.fromValue("2") == ClusterType.STYLE_3) return
        val loading = beginLoading()
        startupJob = viewModelScope.launch {
            try {
                // The 15,000 ms limit covers both network calls in runConfigurationCheck; when it
                // runs out, a TimeoutCancellationException reaches the catch below.
                withTimeout(15_000L) { runConfigurationCheck(loading, code) }
            } catch (e: Exception) {
                // Only a timeout is treated as a failure; other cancellations propagate
                if (e is CancellationException && e !is TimeoutCancellationException) throw e
                // Any other exception, or a timeout, writes Failed only if this request is still
                // current and the account and room have not changed since it started.
                if (isSameState(loading, loading.zbId)) {
                    _state.value = loading.copy(status = HomeViewModelState.Status.Failed)
                    Log.w("HomeStartup", "configuration_failed reason=${e.javaClass.simpleName}")
                }
            } finally {
                // Runs on every exit, including the rethrown cancellation, so the loading
                // indicator is always hidden.
                hideLoading()
            }
        }
    }

    /**
     * Cancels the previous check, bumps requestId and captures the current account, room and audit
     * values. The returned snapshot is the key that isSameState later checks.
     */
    fun beginLoading(): HomeViewModelState {
        startupJob?.cancel()
        val loading = HomeViewModelState(
            requestId = ++requestId,
            unionId = VzanSPUtils.getUnionId(),
            id = VzanSPUtils.getId(),
            zbId = LiveRoomNotificationUtils.loadFirstZbid() ?: "",
            auditVersion = VzanSPUtils.isAuditVersion(),
            status = HomeViewModelState.Status.Loading,
        )
        _state.value = loading
        return loading
    }

    /**
     * All six conditions must hold; e.g. if the user logs out while the check is running,
     * isLoggedIn fails and the result is dropped.
     */
    fun isSameState(loadingState: HomeViewModelState, zbid: String): Boolean {
        return loadingState.requestId == requestId &&
                VzanSPUtils.isLoggedIn() &&
                loadingState.unionId == VzanSPUtils.getUnionId() &&
                loadingState.id == VzanSPUtils.getId() &&
                loadingState.auditVersion == VzanSPUtils.isAuditVersion() &&
                zbid == (LiveRoomNotificationUtils.loadFirstZbid() ?: "")
    }

    /**
     * These shared flows have no replay or buffer, so emit suspends until every current collector
     * has received the value. If nothing is collecting, the value is lost.
     */
    val tagsFlow by lazy { MutableSharedFlow<Boolean>() }
    val domainFlow by lazy { MutableSharedFlow<String>() }
    val topicHistoryFlow by lazy { MutableSharedFlow<List<HistoryTopicBean>>() }
    val recentTopicsFlow by lazy { MutableSharedFlow<List<HistoryTopicBean>>() }
    val topicFlow by lazy { MutableSharedFlow<HistoryTopicBean>() }
    val tokenFlow by lazy { MutableSharedFlow<String>() }
    val applyInsetsFlow by lazy { MutableSharedFlow<ApplyWindowInsetsBean>() }
    val jdtAreaFlow by lazy { MutableSharedFlow<List<JdtAreaBean>>() }
    val jdtCategoryFlow by lazy { MutableSharedFlow<List<JdtCategoryBean>>() }
    val recordsFlow by lazy { MutableSharedFlow<List<recordsBean>>() }
    /**
     * Holds the latest shop link for later collectors; it starts as null and only fetchJdtShopLink
     * sets it.
     */
    val shopLinkFlow by lazy { MutableStateFlow<JdtShopLinkBean?>(null) }
    /**
     * Starts from BusinessManagerInfoBean("1"), the same value fetchBusinessManager falls back to
     * when it has no data.
     */
    val businessManagerFlow by lazy { MutableStateFlow(BusinessManagerInfoBean("1")) }

    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms, one day.
     */
    val cacheDuration = 24 * 60 * 60 * 1000L
    /**
     * -100 is the "no filter" value: loadTopicPageTask leaves out categoryId or areaId when the
     * argument equals -100.
     */
    var defaultPageIndex = -100
    var pageCount = -100
    var pageIndex: Int = 1
    /**
     * Read once when the ViewModel is created, so later changes to the stored setting are not seen
     * here.
     */
    var featureEnabled = VzanSPUtils.isManageHomeGridLayout()


    /**
     * A null bean fails at once through the callback, without showing loading. Otherwise loading
     * is shown here and hidden by updateMsgSettingTask once the request finishes.
     */
    internal fun updateMsgSetting(
        bean: MsgSettingBean?, function: ((HomeTopicSubscriptionResult) -> Unit)? = null,
        successStatus: SubscriptionStatus = SubscriptionStatus.SUBSCRIBED,
        enable: Boolean = true
    ) {
        if (bean == null) {
            function?.invoke(HomeTopicSubscriptionResult(SubscriptionStatus.FAILED, message = "订阅设置为空"))
            return
        }
        showLoading()
        viewModelScope.launch { updateMsgSettingTask(bean, function, successStatus, enable) }
    }


    /**
     * Syncs push tags with the server's message settings. In most branches, and whenever data is
     * null, it emits true on tagsFlow.
     */
    fun fetchMsgSetting() {
        viewModelScope.launch {

            val params = HashMap<String, String>()
            params["appid"] = "YOUR_APP_ID"
            val result = RemoteApi.fetchMsgSettings(params)
            hideLoading()
            if (result.isSuccess) {
                result.data?.let {
                    VzanSPUtils.setMsgSetting(it)
                    // Alerts switched off, or the field missing: clears the tags and emits true
                    // without looking at the subscription list.
                    if (it.liveStreamAlertEnable == "0" || it.liveStreamAlertEnable == null) {
                        JPushInterface.cleanTags(AppInitializer.getAppContext(), 1)
                        tagsFlow.emit(true)
                        return@launch
                    }
                    if (it.liveSubscribe == null || it.liveSubscribe!!.isEmpty()) {
                        // 兼容旧数据：订阅列表为空时补订阅当前直播间
                        Logger2.log("==========兼容星河旧数据=======")
                        // When no room id is stored, nothing is subscribed and nothing is emitted
                        // on tagsFlow.
                        LiveRoomNotificationUtils.loadFirstZbid()?.let { id ->
                            val tagSet = HashSet<String>()
                            tagSet.add(id)
                            JPushInterface.setTags(AppInitializer.getAppContext(), 1, tagSet)
                            if (it.liveSubscribe == null) {
                                it.liveSubscribe = arrayListOf()
                            }
                            // Adds the current room with flag "1" and saves the setting through
                            // updateMsgSetting. updateMsgSetting passes no callback here and calls
                            // showLoading, which its task then hides.
                            it.liveSubscribe?.add(LiveSubscribeBean("1", id))
                            updateMsgSetting(it)
                        }
                        return@launch
                    }
                    val zbid = LiveRoomNotificationUtils.loadFirstZbid()
                    var open = false
                    if (zbid != null) {
                        // open becomes true only if some entry matches the current room and has
                        // subscribeFlag "1"; with no stored room it stays false.
                        it.liveSubscribe?.forEach { item ->
                            if (item.zbId == zbid && item.subscribeFlag == "1") {
                                open = true
                            }
                        }
                    }
                    JPushNotificationUtils.setTags(false)
                    // Emits true when the room is not subscribed, or when it is subscribed but the
                    // push channel is disabled. When the room is subscribed and the channel is
                    // enabled, nothing is emitted.
                    if (!open) {
                        tagsFlow.emit(true)
                    } else if (!JPushNotificationUtils.isChannelEnabled()) {
                        tagsFlow.emit(true)
                    }
                } ?: tagsFlow.emit(true)
            } else {
                result.msg?.let {
                    Toaster.showShort(it)
                }
            }
        }
    }

    /**
     * A blank id fails at once. An already-subscribed room first goes through the unsubscribe
     * confirmation. Otherwise subscribeToBroadcastTask decides between the push dialog and a
     * direct subscribe.
     */
    internal fun subscribeToBroadcast(
        activity: FragmentActivity,
        zbId: String,
        subscribed: Boolean,
        onResult: (HomeTopicSubscriptionResult) -> Unit
    ) {
        if (zbId.isBlank()) {
            onResult(HomeTopicSubscriptionResult(SubscriptionStatus.FAILED, message = "缺少直播间 ID"))
            return
        }
        if (subscribed) {
            showUnsubscribeDialog(activity, zbId, onResult)
            return
        }
        viewModelScope.launch { subscribeToBroadcastTask(onResult, activity, zbId) }
    }

    internal fun showUnsubscribeDialog(
        activity: FragmentActivity,
        zbId: String,
        onResult: (HomeTopicSubscriptionResult) -> Unit
    ) {
        MessageDialogs.showMessageDialog(
            activity, "提示",
            "是否要取消接收当前直播间的通知栏推送？",
            "订阅", "取消订阅",
            {
                // The first callback keeps the subscription and reports SUBSCRIBED with
                // isSubscribed true, without any network call.
                onResult(
                    HomeTopicSubscriptionResult(
                        SubscriptionStatus.SUBSCRIBED,
                        isSubscribed = true
                    )
                )
            },
            {
                // The second callback unsubscribes the room through subscribeZbId.
                subscribeZbId(zbId, onResult)
            }
        )
    }

    internal fun subscribeZbId(zbId: String, onResult: (HomeTopicSubscriptionResult) -> Unit) {
        viewModelScope.launch {
            subscribeZbIdTask(onResult, zbId)
        }
    }


    /**
     *广播提醒开关
     */
    fun fetchBroadcastReminder() {
        // Only a true appBroadcastReminderSwitch leads on to fetchMsgSetting, so the tag sync runs
        // only when reminders are switched on. Without a stored room, no zbid is sent.
        viewModelScope.launch {
            val params = HashMap<String, String>()
            LiveRoomNotificationUtils.loadFirstZbid()?.let {
                params["zbid"] = it
            }
            val result = RemoteApi.fetchBroadcastReminderSwitch(params)
            hideLoading()
            if (result.isSuccess) {
                result.dataBean?.let {
                    if (it.appBroadcastReminderSwitch == true) {
                        fetchMsgSetting()
                    }
                }
            } else {
                result.msg?.let { Toaster.showShort(it) }
            }
        }
    }

    /**
     * 获取商家经营信息
     */
    fun fetchBusinessManager() {
        viewModelScope.launch {
            // Always emits a value: the server's bean, or BusinessManagerInfoBean("1") on failure
            // or missing data. A StateFlow does not notify collectors when the new value equals
            // the current one.
            val result = RemoteApi.fetchBusinessManagerInfo()

            if (result.isok == true) {
                businessManagerFlow.emit(result.dataBean ?: BusinessManagerInfoBean("1"))
            } else {
                result.msg?.let { Toaster.showShort(it) }
                businessManagerFlow.emit(BusinessManagerInfoBean("1"))
            }
        }
    }

    /**
     * 获取域名
     */
    fun fetchDomain() {
        // Always emits a domain: a new non-null value is saved and emitted; otherwise the
        // previously stored domain is emitted.
        showLoading()
        viewModelScope.launch {
            val params = HashMap<String, String>()
            LiveRoomNotificationUtils.loadFirstZbid()?.let {
                params["zbId"] = it
            }
            val result = RemoteApi.postString(params)
            hideLoading()
            if (result.isSuccess) {
                val str: String? = result.dataObj
                str?.let {
                    VzanSPUtils.setDomainUrl(str)
                    domainFlow.emit(it)
                } ?: domainFlow.emit(VzanSPUtils.getDomainUrl())
            } else {
                domainFlow.emit(VzanSPUtils.getDomainUrl())
                Toaster.showIfNotNull(result.msg)
            }
        }
    }


    /**
     * 获取区域列表
     */
    fun fetchJdtAreaList() {
        viewModelScope.launch {
            // Collectors always get a list: empty when the call fails or returns no data, with the
            // server message shown on failure.
            val result = RemoteApi.fetchJdtAreas()
            if (result.isSuccess) {
                result.dataBean?.let {
                    jdtAreaFlow.emit(it)
                } ?: jdtAreaFlow.emit(emptyList())
            } else {
                jdtAreaFlow.emit(emptyList())
                result.msg?.let { Toaster.showShort(it) }
            }
        }
    }

    /**
     * 获取分类信息
     */
    fun fetchJdtCategoryList() {
        viewModelScope.launch {
            // Same fallback as the area list: empty list on failure or null data.
            val result = RemoteApi.fetchJdtCategories()
            if (result.isSuccess) {
                result.dataBean?.let {
                    jdtCategoryFlow.emit(it)
                } ?: jdtCategoryFlow.emit(emptyList())
            } else {
                jdtCategoryFlow.emit(emptyList())
                result.msg?.let { Toaster.showShort(it) }
            }
        }
    }

    /**
     * 获取链接
     */
    fun fetchJdtShopLink() {
        viewModelScope.launch {
            val result = RemoteApi.fetchJdtShopLink()
            // On failure the previous link is kept. On success a null dataBean sets the flow back
            // to null.
            if (result.isok != true) {
                result.msg?.let { Toaster.showShort(it) }
            } else {
                shopLinkFlow.emit(result.dataBean)
            }
        }
    }

    /**
     * 提交Cookie
     */
    fun syncCookie() {
        showLoading()
        // The full-screen flag becomes true only when the call succeeds and dataObj is exactly
        // true; any failure stores false.
        viewModelScope.launch {
            val params = HashMap<String, String>()
            params["cookieVal"] = PrefsHelper.getString("vz_encryid", "")
            val result = RemoteApi.submitBooleanFlag(params)
            hideLoading()
            if (result.isSuccess) {
                VzanSPUtils.setFullScreenH5(result.dataObj == true)
            } else {
                VzanSPUtils.setFullScreenH5(false)
            }
        }

    }

    /**
     * Without explicit filters, the current defaultPageIndex and pageCount are used, which at -100
     * leave out both filters.
     */
    fun loadTopicPage(pageIndex: String, sortType: Int = defaultPageIndex, jd: Int = pageCount) {
        showLoading()
        viewModelScope.launch { loadTopicPageTask(pageIndex, sortType, jd) }
    }

    fun loadTopicList(pageIndex: Int, topicId: Int) {
        // Shows loading only for the first page, so later pages load without the indicator; the
        // task calls hideLoading in both cases.
        if (pageIndex == 1) showLoading()
        viewModelScope.launch { loadTopicListTask(pageIndex, topicId) }
    }

    fun loadHistory(pageNum: Int, type: Int) {
        if (pageNum == 1) showLoading()
        viewModelScope.launch { loadHistoryTask(pageNum, type) }

    }

    fun reportPlayUrl(url: String, playId: Int) {
        showLoading()
        viewModelScope.launch { reportPlayUrlTask(url, playId) }
    }


    internal fun showPushDialog(
        activity: FragmentActivity,
        zbid: String? = null,
        function: ((HomeTopicSubscriptionResult) -> Unit)? = null
    ) {
        PushDialog.newInstance(object : PushDialog.OnPushActionListener {
            override fun onSubmit(beanNew: MsgSettingBean?, isDisabled: Boolean) {
                // Resumes stopped push before anything else and runs ResumePushCoroutine in
                // viewModelScope.
                if (JPushInterface.isPushStopped(AppInitializer.getAppContext())) {
                    JPushInterface.resumePush(AppInitializer.getAppContext())
                    viewModelScope.launch(block = ResumePushCoroutine())
                }
                // When isDisabled is true, the edited bean is saved through updateMsgSetting.
                // Otherwise the system channel settings are opened if the channel is off, and
                // SUBMITTED is reported without saving anything.
                if (isDisabled) {
                    updateMsgSetting(beanNew, function)
                } else {
                    if (!JPushNotificationUtils.isChannelEnabled()) {
                        JPushNotificationUtils.openNewMsgSystemNotification(
                            activity,
                            JPushNotificationUtils.getJPushChannelId()
                        )
                    }
                    function?.invoke(
                        HomeTopicSubscriptionResult(
                            SubscriptionStatus.SUBMITTED, message = "请在系统设置中开启通知权限"
                        )
                    )
                }
            }

            override fun onCancel() {
                // Closing the dialog reports CANCELLED to the caller.
                function?.invoke(HomeTopicSubscriptionResult(SubscriptionStatus.CANCELLED))
            }
        }, zbid).show(activity.supportFragmentManager, "PushDialog")
    }

    /**
     * Both settings are saved as soon as they arrive, before the staleness check. Only the Ready
     * transition and the reminder fetch depend on the request still being current.
     */
    private suspend fun runConfigurationCheck(loading: HomeViewModelState, zbid: String) {
        RemoteApi.fetchShopSwitch(hashMapOf("zbid" to zbid))?.takeIf { it.isSuccess }?.dataBean
            ?.let { LiveRoomNotificationUtils.saveShopSwitch(it) }
        RemoteApi.fetchBottomNaviSettings(zbid)?.takeIf { it.isSuccess }?.dataBean
            ?.let { LiveRoomNotificationUtils.saveBottomNaviSetting(it); VzanSPUtils.setNativeMine(it.personalCenterIsNative == 1) }
        if (!isSameState(loading, loading.zbId)) return
        _state.value = loading.copy(status = HomeViewModelState.Status.Ready)
        fetchBroadcastReminder()
    }

    private suspend fun updateMsgSettingTask(
        bean: MsgSettingBean, function: ((HomeTopicSubscriptionResult) -> Unit)?,
        successStatus: SubscriptionStatus, enable: Boolean
    ) {
        // appid is set on the caller's bean itself before it is serialized.
        bean.appid = "YOUR_APP_ID"
        val result = RemoteApi.fetchMsgSettingById(JsonUtils.toJson2(bean))
        hideLoading()
        // On success the returned setting is stored, tags are updated with enable, and the caller
        // gets successStatus. On failure it gets FAILED with the server message, or "" if there is
        // none.
        if (result?.isSuccess == true) {
            result.data?.let { VzanSPUtils.setMsgSetting(it) }
            JPushNotificationUtils.setTags(enable)
            function?.invoke(HomeTopicSubscriptionResult(successStatus, isSubscribed = enable))
        } else {
            Toaster.showIfNotNull(result?.msg)
            function?.invoke(HomeTopicSubscriptionResult(SubscriptionStatus.FAILED, message = result?.msg.orEmpty()))
        }
    }

    /**
     * Changes the bean in place so that each room appears once. E.g. [("1","A"),("0","B")] with
     * zbId "B" and flag "1" becomes [("1","A"),("1","B")]. A missing list is created first.
     */
    private fun withSubscription(bean: MsgSettingBean, zbId: String, flag: String): MsgSettingBean {
        val list = bean.liveSubscribe ?: mutableListOf<LiveSubscribeBean>().also { bean.liveSubscribe = it }
        list.removeAll { it.zbId == zbId }
        list.add(LiveSubscribeBean(flag, zbId))
        return bean
    }

    private suspend fun subscribeToBroadcastTask(
        onResult: (HomeTopicSubscriptionResult) -> Unit, activity: FragmentActivity, zbId: String
    ) {
        // Uses the server's current setting first, then the stored one, then an empty
        // MsgSettingBean.
        val bean = RemoteApi.fetchMsgSettings(hashMapOf("appid" to "YOUR_APP_ID"))?.takeIf { it.isSuccess }?.data
            ?: VzanSPUtils.getMsgSetting() ?: MsgSettingBean()
        // If alerts are not "1" or the channel is off, the push dialog asks the user first;
        // otherwise the room is subscribed directly.
        if (bean.liveStreamAlertEnable != "1" || !JPushNotificationUtils.isChannelEnabled()) {
            showPushDialog(activity, zbId, onResult)
        } else {
            showLoading()
            updateMsgSettingTask(withSubscription(bean, zbId, "1"), onResult, SubscriptionStatus.SUBSCRIBED, true)
        }
    }

    private suspend fun subscribeZbIdTask(onResult: (HomeTopicSubscriptionResult) -> Unit, zbId: String) {
        // Unsubscribing uses only the stored setting, with no server fetch, and writes flag "0",
        // reports CANCELLED and passes enable false.
        val bean = VzanSPUtils.getMsgSetting() ?: MsgSettingBean()
        showLoading()
        updateMsgSettingTask(withSubscription(bean, zbId, "0"), onResult, SubscriptionStatus.CANCELLED, false)
    }

    private suspend fun loadTopicPageTask(pageIndex: String, sortType: Int, jd: Int) {
        // Fixed page size of 20; e.g. sortType 3 and jd -100 send pageIndex, pageSize "20" and
        // categoryId "3", with no areaId.
        val params = hashMapOf("pageIndex" to pageIndex, "pageSize" to "20")
        if (sortType != -100) params["categoryId"] = sortType.toString()
        if (jd != -100) params["areaId"] = jd.toString()
        val result = RemoteApi.fetchJdtProjects(params)
        hideLoading()
        // A failed or empty result emits an empty list, and the server message is shown only when
        // the call did not succeed.
        recordsFlow.emit(result?.takeIf { it.isSuccess }?.dataBean?.records.orEmpty())
        if (result?.isSuccess != true) Toaster.showIfNotNull(result?.msg)
    }

    private suspend fun loadTopicListTask(pageIndex: Int, topicId: Int) {
        val result = RemoteApi.fetchHistoryTopicItems(hashMapOf("pageIndex" to "$pageIndex", "pageSize" to "$topicId"))
        hideLoading()
        // A failed call emits an empty list and shows no message.
        recentTopicsFlow.emit(result?.takeIf { it.isSuccess }?.dataBean.orEmpty())
    }

    private suspend fun loadHistoryTask(pageNum: Int, type: Int) {
        val result = RemoteApi.fetchHistoryTopicList(hashMapOf("pageIndex" to "$pageNum", "pageSize" to "$type"))
        hideLoading()
        // Same handling as loadTopicListTask: empty list on failure, no message.
        topicHistoryFlow.emit(result?.takeIf { it.isSuccess }?.dataBean.orEmpty())
    }

    private suspend fun reportPlayUrlTask(url: String, playId: Int) {
        val result = RemoteApi.fetchHistoryTopic(
            hashMapOf("url" to url, "type" to "$playId", "tpId" to WebViewConfig.getTopicIdByPageUrl(url))
        )
        hideLoading()
        val bean = result?.takeIf { it.isSuccess }?.dataBean
        // Emits only a non-null bean; otherwise the server message, if any, is shown and
        // collectors get nothing.
        if (bean != null) topicFlow.emit(bean) else Toaster.showIfNotNull(result?.msg)
    }
}
