/*
 * Drives the personal-center screen as an MVI view model. handleIntent routes each MineIntent to a
 * reduceState change, to a one-off MineEffect through emitEvent, or to a suspending loader. The
 * overview load runs in the job held in refreshJob. It fetches the page config and user info in
 * parallel, then the supplemental menu data and the message counts in parallel, and maps
 * everything through MinePageMapper into one MineUiState update. The customer-service card, member
 * records and customer code read the overview or followId written by that load, and stop with a
 * toast or silently when these are missing. Loaders rethrow cancellation and turn other failures
 * into toasts or an error message.
 */
package com.norvovia.viewmodel

import androidx.lifecycle.viewModelScope
import app.api.HomeManager
import app.api.MineManager
import com.vellevik.lib_base.base.mvi.BaseMviViewModel
import com.vellevik.lib_base.network.BaseResponse
import com.norvovia.bean.FollowInfoBean
import com.norvovia.bean.MineCustomerServiceCardMapper
import com.norvovia.bean.MineCustomerServiceCardUiModel
import com.norvovia.bean.MineMemberPayRecordBean
import com.norvovia.bean.MineMemberRecordUiModel
import com.norvovia.bean.MineMessageCenterUiModel
import com.norvovia.bean.MineOrderBadgeBean
import com.norvovia.utils.DoMainHostUtils
import com.norvovia.utils.NativePageVisitManager
import com.norvovia.utils.NativeVisitPage
import com.norvovia.utils.SiteInfoDataStore
import app.home.MineUiState
import app.home.findBoolean
import app.home.asIntOrNull
import app.home.findIntInElement
import app.home.asJsonObjectOrNull
import app.home.findStringInElement
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import app.util2.LiveRoomNotificationUtils
import app.util2.Logger2
import app.util2.PrefsHelper
import app.util2.VzanSPUtils

class NativeMineViewModel : BaseMviViewModel<MineUiState, MineIntent, MineEffect>() {
    /**
     * Holds the single in-flight overview load. refreshOverview cancels it before starting
     * another, so only the newest load writes the overview state.
     */
    private var refreshJob: Job? = null
    /**
     * The getter calls getCurrentState() on every access instead of keeping a snapshot, so a read
     * after a reduceState call in the same method goes through it again.
     */
    private val currentState get() = getCurrentState()

    override fun createInitialState(): MineUiState = MineUiState()

    /**
     * Load and Retry both call refreshOverview without the refreshing flag, so they show the full
     * loading indicator only while no overview exists yet; Refresh sets isRefreshing instead.
     * Overview loads are launched in refreshJob and return at once, while the other suspending
     * handlers finish before handleIntent returns.
     */
    override suspend fun handleIntent(intent: MineIntent) {
        when (intent) {
            is MineIntent.Load -> refreshOverview(isRefreshing = false)
            is MineIntent.Refresh -> refreshOverview(isRefreshing = true)
            is MineIntent.Retry -> refreshOverview(isRefreshing = false)
            is MineIntent.VisitVisibilityChanged -> {
                NativePageVisitManager.setPageVisible(NativeVisitPage.MINE, intent.visible)
            }
            is MineIntent.ToggleMemberExpanded -> refreshMemberInfo()
            is MineIntent.OpenMemberRecord -> loadMemberRecords()
            is MineIntent.DismissMemberRecord -> {
                reduceState { it.copy(showMemberRecord = false) }
            }
            MineIntent.OpenCustomerCode -> {
                openCustomerCodePage()
            }
            MineIntent.DismissCustomerCode -> {
                reduceState { it.copy(showCustomerCode = false) }
            }
            MineIntent.DismissCustomerService -> {
                reduceState { it.copy(customerServiceCard = null) }
            }
            MineIntent.CustomerServiceClick -> {
                loadCustomerServiceCard()
            }
            is MineIntent.DestinationClick -> {
                val url = intent.destination.url
                // Branches are checked in order. The scan item's id wins even if it has a URL, and
                // a blank URL only toasts. A "drama:" prefix is stripped, so "drama:42" opens the
                // drama center with "42". URLs containing the order path go to Flutter, and all
                // others open as H5.
                when {
                    intent.destination.id == MENU_ITEM_ID -> {
                        emitEvent(MineEffect.OpenScan)
                    }
                    url.isBlank() -> {
                        emitEvent(MineEffect.ShowToast("功能暂不可用"))
                    }
                    url.startsWith("drama:") -> {
                        emitEvent(MineEffect.OpenDramaCenterPage(url.removePrefix("drama:")))
                    }
                    url.contains("/live/m/order/myorder") -> {
                        emitEvent(MineEffect.OpenFlutter(url))
                    }
                    else -> {
                        emitEvent(MineEffect.OpenH5(url))
                    }
                }
            }
            MineIntent.AgentCenterClick -> {
                handleLoginRedirect()
            }
        }
    }

    private suspend fun loadCustomerServiceCard() {
        // Ignores taps while a card request is running. The finally block below clears the flag,
        // and it also runs on the early returns inside try.
        if (currentState.isCustomerServiceLoading) return
        // A blank followId or the literal "0" counts as having no follower, so the request is
        // never sent with either value.
        val followId = currentState.followId.takeIf { it.isNotBlank() && it != "0" }
            ?: run {
                emitEvent(MineEffect.ShowToast("暂无，当前用户无跟进人"))
                return
            }
        // ifBlank is inline, so the return inside it leaves loadCustomerServiceCard before the
        // loading flag is set.
        val zbId = currentState.overview?.liveId.orEmpty()
            .ifBlank {
                emitEvent(MineEffect.ShowToast("功能暂不可用"))
                return
            }
        reduceState { it.copy(isCustomerServiceLoading = true) }
        try {
            val response = MineManager.fetchAgentCard(followId, zbId)
            if (!response.isSuccess) {
                emitEvent(MineEffect.ShowToast(response.msg ?: "专属客服名片加载失败"))
                return
            }
            // A successful response with no data gets its own toast, separate from the failure
            // toast above.
            val dataBean = response.dataBean
            if (dataBean == null) {
                emitEvent(MineEffect.ShowToast("暂无，您的跟进人未设置名片"))
                return
            }
            val agentCard = MineCustomerServiceCardMapper.fromAgentCard(dataBean)
            // Without a phone on the agent card, fall back to the private-domain consult card
            val card = if (agentCard.displayPhone.isBlank()) {
                fetchCustomerServiceCard(zbId) ?: agentCard
            } else {
                agentCard
            }
            reduceState { it.copy(customerServiceCard = card) }
        } catch (error: CancellationException) {
            throw error
        } catch (error: Exception) {
            emitEvent(MineEffect.ShowToast(error.message ?: "专属客服名片加载失败"))
        } finally {
            reduceState { it.copy(isCustomerServiceLoading = false) }
        }
    }

    private suspend fun loadMemberRecords() {
        // Without a loaded overview there is no liveId or userId to query, so the intent is
        // ignored silently.
        val overview = currentState.overview ?: return
        if (currentState.isMemberRecordLoading) return
        // The record sheet opens at once in its loading state, before the request returns.
        reduceState {
            it.copy(
                showMemberRecord = true,
                isMemberRecordLoading = true
            )
        }
        try {
            val response = MineManager.fetchMemberPayRecords(overview.liveId, overview.userId)
            // A failed response still leaves the sheet open with an empty list, and the toast is
            // emitted after the state update.
            val records = if (response.isSuccess) {
                response.dataBean?.rows.orEmpty().map(::toMemberRecord)
            } else {
                emptyList()
            }
            reduceState {
                it.copy(
                    showMemberRecord = true,
                    isMemberRecordLoading = false,
                    memberRecords = records
                )
            }
            if (!response.isSuccess) {
                emitEvent(MineEffect.ShowToast(response.msg ?: "入会记录加载失败"))
            }
        } catch (error: CancellationException) {
            throw error
        } catch (error: Exception) {
            // showMemberRecord stays true here, so a thrown error shows an empty sheet along with
            // the toast.
            reduceState {
                it.copy(
                    isMemberRecordLoading = false,
                    memberRecords = emptyList()
                )
            }
            emitEvent(MineEffect.ShowToast(error.message ?: "入会记录加载失败"))
        }
    }

    private suspend fun openCustomerCodePage() {
        // The customer-code sheet opens only when the overview carries a non-blank URL; otherwise
        // only a toast is shown.
        val url = currentState.overview?.customerCodeUrl.orEmpty()
        if (url.isBlank()) {
            emitEvent(MineEffect.ShowToast("客户码暂不可用"))
            return
        }
        reduceState { it.copy(showCustomerCode = true) }
    }

    /**
     * Chooses between the agent center and the account login page. Checks run in order: the
     * account-login flag from follow info, the agent flag, a phone-auth check, and finally whether
     * a stored agent id exists.
     */
    private suspend fun handleLoginRedirect() {
        val zbId = currentState.overview?.liveId.orEmpty()
        val baseUrl = VzanSPUtils.getDomainUrl()
        val links = MineLinks(liveId = zbId, baseUrl = baseUrl)
        val agentCenterUrl = links.agentCenter().url
        // trimEnd('/') keeps a single slash before the path. When zbId equals DEFAULT_ZB_ID, the
        // zbid parameter is sent as "0"; an empty zbId is sent empty.
        val accountLoginUrl = baseUrl.trimEnd('/') + "/live/m/login/index?zbid=" +
            (if (zbId == DEFAULT_ZB_ID) "0" else zbId)
        when {
            currentState.isOpenAgentCenterAccountLogin -> {
                openUrl(agentCenterUrl, useAgentId = true)
            }
            currentState.isAgent -> {
                // Copies the user's encrypted id into the agent slot first, because openUrl with
                // useAgentId reads the agent id back from VzanSPUtils.
                VzanSPUtils.setAgentEncryId(VzanSPUtils.getEncryId())
                openUrl(agentCenterUrl, useAgentId = true)
            }
            else -> {
                // runCatching turns any failure of the check into null, which then falls through
                // to the stored agent id test.
                val phoneAuth = runCatching {
                    MineManager.checkPhoneAuth(zbId)
                }.getOrNull()
                // Only a successful response with code "1003" and a non-blank phone skips the
                // stored-id test and opens the agent center directly.
                if (
                    phoneAuth?.isSuccess == true &&
                    phoneAuth.code == "1003" &&
                    !phoneAuth.dataBean?.phone.isNullOrBlank()
                ) {
                    openUrl(agentCenterUrl, useAgentId = true)
                    return
                }
                val agentEncryId = VzanSPUtils.getAgentEncryId()
                // The literal string "null" is treated like a missing id, so a stored "null" still
                // routes to the login page.
                if (agentEncryId.isNullOrBlank() || agentEncryId == "null") {
                    openUrl(accountLoginUrl, useAgentId = true)
                } else {
                    openUrl(agentCenterUrl, useAgentId = true)
                }
            }
        }
    }

    /**
     * The uid parameter always carries getEncryId(). useAgentId only changes the separate id
     * passed in the effect, which is then the stored agent id or an empty string. A '?' anywhere
     * in the URL makes it append "&uid="; otherwise it appends "?uid=".
     */
    private suspend fun openUrl(url: String, useAgentId: Boolean = false) {
        val agentId = if (useAgentId) VzanSPUtils.getAgentEncryId().orEmpty() else VzanSPUtils.getEncryId()
        val hasQuery = url.contains("?")
        val finalUrl = if (hasQuery) "$url&uid=${VzanSPUtils.getEncryId()}" else "$url?uid=${VzanSPUtils.getEncryId()}"
        emitEvent(MineEffect.OpenAgent(finalUrl, agentId))
    }

    private fun refreshOverview(isRefreshing: Boolean) {
        // Cancelling first means a Refresh during a Load replaces it. The cancelled load rethrows
        // CancellationException and writes no error state.
        refreshJob?.cancel()
        refreshJob = viewModelScope.launch {
            loadOverview(isRefreshing)
        }
    }

    /**
     * Returns null instead of throwing when the response is unsuccessful or has no data. Thrown
     * errors still reach the caller's catch.
     */
    private suspend fun fetchCustomerServiceCard(zbId: String): MineCustomerServiceCardUiModel? {
        val response = HomeManager.getPrivateDomainTrafficSetting(
            hashMapOf(
                "relatedPage" to "store",
                "type" to "consult",
                "zbId" to zbId
            )
        )
        if (!response.isSuccess) return null
        return response.dataBean?.let(MineCustomerServiceCardMapper::fromPrivateDomain)
    }

    private suspend fun loadOverview(isRefreshing: Boolean) {
        // isLoading is set only for a non-refresh load with no overview yet. The first Load gives
        // true, a Refresh gives false with isRefreshing true, and a Retry after a failed first
        // load gives true again.
        reduceState {
            it.copy(
                isLoading = !isRefreshing && it.overview == null,
                isRefreshing = isRefreshing,
                errorMessage = null
            )
        }
        try {
            val zbId = getCurrentZbId()
            // Any failure of getDoMain is swallowed, so it cannot abort the overview load.
            runCatching { DoMainHostUtils.getDoMain() }
            // Both requests run in parallel. If either throws, coroutineScope cancels the other
            // and the error reaches the catch below as errorMessage.
            val initialResults = coroutineScope {
                val noticeDeferred = async { MineManager.fetchMineNotice(zbId) }
                val infoDeferred = async { MineManager.fetchMineExtra(zbId) }
                noticeDeferred.await() to infoDeferred.await()
            }
            // One delayed retry of the page config before falling back to the first response
            val firstNotice = initialResults.first.takeIf { it.isSuccess }
                ?: run {
                    delay(350)
                    // The retry's own failure or exception is discarded, so firstNotice is either
                    // a successful response or the original failed one.
                    runCatching { MineManager.fetchMineNotice(zbId) }
                        .getOrNull()
                        ?.takeIf { it.isSuccess }
                        ?: initialResults.first
                }
            if (!firstNotice.isSuccess) {
                Logger2.warn("个人中心配置降级: ${firstNotice.msg.orEmpty()}")
            }
            // A failed config leaves noticeData null, yet settingsLoaded is still set to true on
            // the parsed menu config.
            val noticeData = firstNotice.takeIf { it.isSuccess }?.dataBean
            val settings = noticeData.findStringInElement("settings")
            val menuConfig = MinePageMapper.parseMenuConfig(settings).copy(settingsLoaded = true)
            val infoData = initialResults.second
                ?.takeIf { it.isSuccess }
                ?.dataBean
            // extractUserId receives both the user-info payload, which is null when that request
            // was unsuccessful, and the stored id from VzanSPUtils.
            val vizanId = MinePageMapper.extractUserId(infoData, VzanSPUtils.getId())

            // The supplemental data needs menuConfig and the message counts need vizanId. Both
            // therefore wait for the first phase, but run in parallel with each other.
            val detailData = coroutineScope {
                val supplementalDeferred = async {
                    fetchSupplementalData(zbId, menuConfig)
                }
                val infoExtrasDeferred = async {
                    fetchUserInfoExtras(zbId, vizanId)
                }
                supplementalDeferred.await() to infoExtrasDeferred.await()
            }
            val (effectiveSupplemental, infoExtras) = detailData
            val siteInfoModule = SiteInfoDataStore.getSiteInfo()
            val themeColor = SiteInfoDataStore.getThemeColor().orEmpty()
                .let { if (it.isBlank()) DEFAULT_THEME_COLOR else it }
            // liveName takes the first non-null source in this order: room info, cached site info,
            // the shop switch, the live item whose id matches zbId, and finally a fixed label.
            val overview = MinePageMapper.buildOverview(
                liveId = zbId,
                liveName = infoExtras.siteName
                    ?: siteInfoModule?.name
                    ?: LiveRoomNotificationUtils.loadShopSwitch()?.name
                    ?: LiveRoomNotificationUtils.loadLiveItems()
                        .firstOrNull { item -> item.id == zbId }
                        ?.name
                    ?: "当前直播间",
                themeColor = themeColor,
                domainUrl = VzanSPUtils.getDomainUrl(),
                config = menuConfig,
                isPlatformPage = true,
                userInfoPayload = infoData,
                customMsgCount = infoExtras.unreadAssistantMessageCount,
                totalIncomePayload = effectiveSupplemental.integral,
                couponPayload = effectiveSupplemental.coupon,
                integralName = effectiveSupplemental.integralTitle,
                memberPayload = effectiveSupplemental.member,
                memberListPayload = effectiveSupplemental.memberLevels,
                followInfo = effectiveSupplemental.followInfo,
                messageCenter = infoExtras.messageCenter,
                showLegacyMenu = infoExtras.isNewLogin,
                ordinaryMenuCount = infoExtras.liveFocusCount,
                platformMenuCount = infoExtras.legacyMessageCount,
                baseMessageTotal = infoExtras.unreadStoreMessageCount,
                showHealthInfo = infoExtras.isHealth,
                fallbackUser = MinePageMapper.FallbackUser(
                    id = VzanSPUtils.getId(),
                    nickname = VzanSPUtils.getNickname(),
                    avatarUrl = PrefsHelper.getString("vz_headimgurl", "")
                )
            )
            // True only when follow info loaded and reports isAgent. handleLoginRedirect later
            // reads this flag from state.
            val agentFlag = effectiveSupplemental.followInfo?.isAgent == true
            // Several section flags come from follow-info director switches and the after-sale
            // phone check. They pass through as null when follow info is missing.
            val menuSections = MinePageMapper.buildSections(
                jsonStr = settings,
                liveId = zbId,
                domainUrl = VzanSPUtils.getDomainUrl(),
                isLive = agentFlag,
                isShare = hasAdminRole(),
                badgeConfig = effectiveSupplemental.orderBadge,
                generalizeUserId = effectiveSupplemental.generalizeUserId,
                showOrderSale = false,
                showLiveRecord = effectiveSupplemental.followInfo?.openStoreDirector,
                showMyBackpack = effectiveSupplemental.followInfo?.openRegionDirector,
                showHealthInfo = effectiveSupplemental.followInfo?.openCompanyDirector,
                showHealthRecord = effectiveSupplemental.showAfterSalePhone
            )

            // All results land in one state update, so the screen never shows a partly rebuilt
            // overview. followId becomes empty when follow info is missing.
            reduceState {
                it.copy(
                    isLoading = false,
                    isRefreshing = false,
                    overview = overview,
                    menuSections = menuSections,
                    followId = effectiveSupplemental.followInfo?.followId.orEmpty(),
                    starJoyDestination = if (effectiveSupplemental.showStarJoyEntry) {
                        MineLinks(liveId = zbId).agentCenter()
                    } else {
                        null
                    },
                    errorMessage = null,
                    isAgent = agentFlag,
                    isOpenAgentCenterAccountLogin = effectiveSupplemental.isOpenAgentCenterAccountLogin
                )
            }
        } catch (error: CancellationException) {
            throw error
        } catch (error: Exception) {
            // The previous overview and menu sections are kept, so a failed refresh shows the
            // error over the old content.
            reduceState {
                it.copy(
                    isLoading = false,
                    isRefreshing = false,
                    errorMessage = error.message ?: "个人中心加载失败，请重试"
                )
            }
        }
    }

    /**
     * supervisorScope keeps one failing child from cancelling its siblings, but await rethrows
     * that child's error, so a throwing request still fails the whole overview load. Only the two
     * follow-info calls run concurrently. Integral, coupon, member card and member levels are then
     * fetched one after another, followed by the order badge.
     */
    internal suspend fun fetchSupplementalData(
        zbId: String,
        menuConfig: MinePageMapper.MenuConfig
    ): SupplementalData = supervisorScope {
        // This copy of follow info is fetched only for the organize or member entry and feeds only
        // isOpenAgentCenterAccountLogin. That flag therefore stays false when only the
        // agent-center entry is enabled.
        val followRequestedDeferred = async {
            if (menuConfig.showOrganizeEntry || menuConfig.showMemberEntry) {
                HomeManager.getFollowInfo(hashMapOf("zbId" to zbId)).takeIf { it.isSuccess }?.dataBean
            } else {
                null
            }
        }
        // This copy is also fetched for the agent-center entry. It supplies followInfo,
        // generalizeUserId and the after-sale phone check.
        val followDeferred = async {
            if (menuConfig.showOrganizeEntry || menuConfig.showMemberEntry || menuConfig.showAgentCenter) {
                HomeManager.getFollowInfo(hashMapOf("zbId" to zbId)).takeIf { it.isSuccess }?.dataBean
            } else {
                null
            }
        }
        val followRequested = followRequestedDeferred.await()
        val follow = followDeferred.await()
        // Every member-area payload needs showMemberEntry plus its own switch. An unsuccessful
        // response becomes null rather than an error.
        val integral = if (menuConfig.showMemberEntry && menuConfig.openIntegral) {
            MineManager.fetchMineBadgeInfo(zbId).takeIf { it.isSuccess }?.dataBean
        } else {
            null
        }
        val coupon = if (menuConfig.showMemberEntry && menuConfig.couponCenter) {
            MineManager.queryByNames(zbId, menuConfig.couponNames()).takeIf { it.isSuccess }?.dataBean
        } else {
            null
        }
        // integral is null unless showMemberEntry is also on, so with openIntegral alone the title
        // lookup runs on a null payload.
        val integralTitle = if (menuConfig.openIntegral) {
            integral.findStringInElement("name")
        } else {
            null
        }

        val member = if (menuConfig.showMemberEntry && menuConfig.showMember) {
            MineManager.fetchMineCard(zbId).takeIf { it.isSuccess }?.dataBean
        } else {
            null
        }
        val memberLevels = if (menuConfig.showMemberEntry && menuConfig.openPayVipauth) {
            MineManager.fetchMineConfig(zbId).takeIf { it.isSuccess }?.dataBean
        } else {
            null
        }
        // Started and awaited right away, so the badge request runs after the member requests. It
        // depends on showMember alone, not on showMemberEntry.
        val orderBadgeDeferred = async {
            if (menuConfig.showMember) {
                MineManager.fetchOrderBadge(zbId).takeIf { it.isSuccess }?.dataBean
            } else {
                null
            }
        }
        val orderBadge = orderBadgeDeferred.await()
        // showAfterSalePhone is true only when the config enables it and follow info has a
        // non-blank customerOriginPhone; missing follow info gives false.
        SupplementalData(
            integral = integral,
            coupon = coupon,
            integralTitle = integralTitle,
            member = member,
            memberLevels = memberLevels,
            followInfo = follow,
            isOpenAgentCenterAccountLogin = followRequested?.openAgentCenterAccountLogin == true,
            showStarJoyEntry = false,
            orderBadge = orderBadge,
            generalizeUserId = follow?.generalizeUserId.orEmpty(),
            showAfterSalePhone = if (menuConfig.showAfterSalePhone) {
                !follow?.customerOriginPhone.isNullOrBlank()
            } else {
                false
            }
        )
    }

    /**
     * Starts five requests at once under supervisorScope. Awaiting each one rethrows its failure,
     * while unsuccessful responses fall back to null, 0 or defaults.
     */
    internal suspend fun fetchUserInfoExtras(
        zbId: String,
        vizanId: String
    ): UserInfoExtras = supervisorScope {
        val roomInfoDeferred = async {
            MineManager.fetchRoomInfo(zbId, VzanSPUtils.getId()).takeIf { it.isSuccess }?.dataBean
        }
        val assistantMessageCountDeferred = async {
            // Blank ids are sent as "0" rather than empty.
            val response = MineManager.fetchAgentMsgCount(
                msgType = 901,
                vizanId = vizanId.ifBlank { "0" },
                userId = VzanSPUtils.getId().ifBlank { "0" }
            )
            if (response.isSuccess) {
                parseUnreadCount(response.dataBean) ?: 0
            } else {
                0
            }
        }
        val storeMessageCountDeferred = async {
            fun extractStoreMsgCount(response: BaseResponse<JsonElement>?): Int? {
                val bean = response?.takeIf { it.isSuccess }?.dataBean ?: return null
                return parseUnreadCount(bean)
            }

            // A missing count, whether from failure or an unparsable body, triggers one retry
            // after one second. If that also yields nothing, the count is 0.
            var count = extractStoreMsgCount(
                MineManager.fetchStoreMsgCount(userId = VzanSPUtils.getId())
            )
            if (count == null) {
                delay(1000)
                count = extractStoreMsgCount(
                    MineManager.fetchStoreMsgCount(userId = VzanSPUtils.getId())
                )
            }
            count ?: 0
        }
        val messageCenterDeferred = async {
            parseMessageCenter(MineManager.fetchLabelMap(zbId, listOf(MESSAGE_CENTER_CODE)).takeIf { it.isSuccess }?.dataBean)
        }
        val versionDeferred = async {
            MineManager.fetchVersion().takeIf { value -> value.isSuccess }
        }
        val roomInfo = roomInfoDeferred.await()
        // isHealth reads mobile.isHealth from the version data and is false when any level is
        // missing. isNewLogin is true only for the value 1.
        UserInfoExtras(
            legacyMessageCount = roomInfo?.legacyMessageCount ?: 0,
            liveFocusCount = roomInfo?.liveFocusCount ?: 0,
            unreadStoreMessageCount = storeMessageCountDeferred.await(),
            unreadAssistantMessageCount = assistantMessageCountDeferred.await(),
            messageCenter = messageCenterDeferred.await(),
            isNewLogin = roomInfo?.isNewLogin == 1,
            siteName = roomInfo?.siteInfoModuleName,
            isHealth = versionDeferred.await()
                ?.dataBean
                .asJsonObjectOrNull()
                ?.get("mobile")
                .asJsonObjectOrNull()
                .findBoolean("isHealth")
                ?: false
        )
    }

    /**
     * The message-center setting arrives as a JSON string under key "871". A missing key or
     * unparsable JSON returns the default model, and each missing field defaults to true, so a
     * flag is off only when the JSON sets it false.
     */
    private fun parseMessageCenter(map: Map<String, String>?): MineMessageCenterUiModel {
        val raw = map?.get("871") ?: return MineMessageCenterUiModel()
        val root = runCatching { JsonParser.parseString(raw).asJsonObjectOrNull() }.getOrNull()
            ?: return MineMessageCenterUiModel()
        val options = root.get("options").asJsonObjectOrNull()
        return MineMessageCenterUiModel(
            enable = root.findBoolean("enable") ?: true,
            customMsgEnabled = options.findBoolean("customMsg") ?: true,
            siteMsgEnabled = options.findBoolean("siteMsg") ?: true
        )
    }

    /**
     * Flips isExpanded on the member block of the current overview. Does nothing when the overview
     * or its member is missing.
     */
    private fun refreshMemberInfo() {
        val overview = currentState.overview ?: return
        val member = overview.member ?: return
        reduceState {
            it.copy(
                overview = overview.copy(
                    member = member.copy(
                        isExpanded = !member.isExpanded
                    )
                )
            )
        }
    }

    private fun hasAdminRole(): Boolean {
        // Matches by case-insensitive substring, so a roles string such as "superadmin" or
        // "Creator,Viewer" counts as admin.
        val roles = PrefsHelper.getString("Roles", "")
        return roles.contains("CREATOR", ignoreCase = true) || roles.contains("ADMIN", ignoreCase = true)
    }

    /**
     * Converts the pay amount from fen. Null, 0 or a negative value gives "0", 2000 gives "20",
     * and 1990 gives 19.9, formatted as "19.90". payMode 0 and 1 map to fixed labels, and any
     * other value, including null, maps to a fallback label.
     */
    private fun toMemberRecord(record: MineMemberPayRecordBean): MineMemberRecordUiModel {
        val amountFen = record.payAmount ?: 0L
        val payTime = record.payTime.orEmpty()
        val amountText = if (amountFen <= 0L) {
            "0"
        } else {
            val amountYuan = amountFen / 100.0
            if (amountYuan % 1.0 == 0.0) {
                amountYuan.toInt().toString()
            } else {
                "%.2f".format(amountYuan)
            }
        }
        val payTypeText = when (record.payMode) {
            0 -> "微信支付"
            1 -> "支付宝支付"
            else -> "未知"
        }
        return MineMemberRecordUiModel(
            payTime = payTime,
            payAmountText = amountText,
            payModeText = payTypeText,
            orderId = record.orderId.orEmpty()
        )
    }

    /**
     * Passes the nested keys to findIntInElement. If that yields null, it tries to read the
     * element itself as an Int, which covers bodies that are a bare number.
     */
    private fun parseUnreadCount(response: JsonElement?): Int? {
        return response
            .findIntInElement("data", "dataObj", "count", "unreadCount", "total")
            ?: response.asIntOrNull()
    }

    private fun getCurrentZbId(): String {
        // A null, blank or "0" id from the stored first live room is replaced by DEFAULT_ZB_ID.
        val zbId = LiveRoomNotificationUtils.loadFirstZbid()?.takeIf { it.isNotBlank() && it != "0" }
        return zbId ?: DEFAULT_ZB_ID
    }

    /**
     * Result of fetchSupplementalData. JSON payloads stay raw for MinePageMapper, and each is null
     * when its switch is off or its request was unsuccessful.
     */
    data class SupplementalData(
        val integral: JsonElement?,
        val coupon: JsonElement?,
        val integralTitle: String?,
        val member: JsonElement?,
        val memberLevels: JsonElement?,
        val followInfo: FollowInfoBean?,
        val isOpenAgentCenterAccountLogin: Boolean,
        val showStarJoyEntry: Boolean,
        val orderBadge: MineOrderBadgeBean?,
        val generalizeUserId: String,
        val showAfterSalePhone: Boolean
    )

    /**
     * Result of fetchUserInfoExtras. Counts default to 0 and flags to false when room info or a
     * count request fails.
     */
    data class UserInfoExtras(
        val legacyMessageCount: Int,
        val liveFocusCount: Int,
        val unreadStoreMessageCount: Int,
        val unreadAssistantMessageCount: Int,
        val messageCenter: MineMessageCenterUiModel,
        val isNewLogin: Boolean,
        val siteName: String?,
        val isHealth: Boolean
    )

    companion object {
        /**
         * MENU_ITEM_ID marks the destination that opens the scanner. DEFAULT_ZB_ID replaces a
         * missing live-room id and is sent as "0" in the login URL.
         */
        private const val MENU_ITEM_ID = "menu_66"
        private const val DEFAULT_ZB_ID = "75999"
        private const val DEFAULT_FLAG = 1
        private const val DEFAULT_THEME_COLOR = "#3389FF"
        private const val MESSAGE_CENTER_CODE = 871
        private const val MINE_CONFIG_KEY = "879"
    }
}
