/*
 * Hosts a Compose home page driven by NativeHomeViewModel in MVI style: UI callbacks become
 * ViewEvent intents, state arrives as LiveInfoUiState, and one-off HomeAction effects are handled
 * in handleEffect. Visibility lives in isVisibleState, which composables read through
 * LocalPageVisible, and is also reported to the ViewModel as VisitVisibilityChanged on resume,
 * pause, hide and view destruction. EventBus registration runs from onViewCreated to
 * onDestroyView, and its messages trigger refreshes and replay pending actions. Scanning asks for
 * camera permission, then launches scanLauncher, with scanRegion carrying the region from launch
 * to result.
 */
package com.norvovia.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.vellevik.lib_base.base.mvi.BaseMviFragment
import com.vellevik.lib_base.bean.MessageEvent
import com.norvovia.R
import com.norvovia.components.LocalPageVisible
import com.norvovia.ui.home.ShopLiveSwitchActivity
import com.norvovia.utils.IntentUtils
import com.norvovia.utils.SiteInfoDataStore
import com.norvovia.utils.grayScale
import com.norvovia.viewmodel.HomeAction
import com.norvovia.viewmodel.HomeViewModel
import com.norvovia.viewmodel.NativeHomeViewModel
import com.norvovia.viewmodel.ViewEvent
import app.util2.EventBusHelper
import app.util2.LiveRoomNotificationUtils
import app.util2.Logger2
import app.util2.Toaster
import app.home.LiveInfoUiState
import permission.PermissionRationale
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import permission.PermissionRequester
import widget.HomeContent
import widget.HomeOverlay
import widget.HomePlaceholder
import widget.resolveLocalBanner

/**
 * 纯 Compose 首页 Fragment — 基于 BaseMviFragment + MVI 架构。
 */
class NativeHomeFragment :
    BaseMviFragment<NativeHomeViewModel, LiveInfoUiState, ViewEvent, HomeAction>() {

    // ==================== MVI 抽象实现 ====================
    override fun getViewModelClass(): Class<NativeHomeViewModel> = NativeHomeViewModel::class.java

    // ==================== 常量 ====================
    companion object {
        /**
         * Plain factory with no arguments, so no Bundle is attached to the new fragment.
         */
        fun newInstance() = NativeHomeFragment()
    }

    /**
     * Because visibleCount is Compose state, calling getVisibleCount inside MviContent makes that
     * composition recompose whenever this value changes.
     */
    fun setVisibleCount(c: Int) { visibleCount.intValue = c }
    fun getVisibleCount() = visibleCount.intValue

    // ==================== 可见状态 ====================
    /** Fragment 可见状态 — 用于 compositionLocalOf 向子组件分发 */
    val isVisibleState = mutableStateOf(true)

    /**
     * Starts at 0 and grows by one on each hidden-to-shown transition in onHiddenChanged, so after
     * two shows it is 2. The first creation is not counted.
     */
    private val visibleCount = mutableIntStateOf(0)

    // ==================== Home ViewModel ====================
    val homeViewModel: HomeViewModel by lazy(LazyThreadSafetyMode.NONE) {
        // Scoped to the activity, so fragments of the same activity share this instance. It needs
        // the fragment attached, since requireActivity throws otherwise, and NONE does no locking
        // on first access.
        requireActivity().run { ViewModelProvider(this).get(HomeViewModel::class.java) }
    }

    // ==================== Activity Result Launcher ====================
    private val scanLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { onScanResult(it) }

    /**
     * Both launchers are registered as property initializers, because the Activity Result API
     * requires registration before the fragment is created.
     */
    private val shopSwitchLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { onShopConfigResult(it) }

    // ==================== 扫码相关状态 ====================
    private var scanRegion: String? = null
    internal var selectedRegion: String? = null

    // ==================== Fragment 生命周期 ====================

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // observeFlows uses viewLifecycleOwner, which only exists once the view is created, so it
        // must run here rather than earlier.
        super.onViewCreated(view, savedInstanceState)
        EventBusHelper.registerSubscriber(this)
        observeFlows()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A fragment added in the hidden state starts out invisible to composables instead of
        // keeping the default true.
        isVisibleState.value = !isHidden
        SiteInfoDataStore.init(requireContext())
        // runBlocking blocks the calling thread until loadInitialData finishes, so its result is
        // already in state before the view is built and first collected.
        runBlocking { viewModel.loadInitialData() }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // A hidden fragment is still resumed along with its host, so visibility is reported as
        // true only when it is also not hidden.
        viewModel.sendIntent(ViewEvent.VisitVisibilityChanged(!isHidden))
    }

    override fun onPause() {
        viewModel.sendIntent(ViewEvent.VisitVisibilityChanged(false))
        super.onPause()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // All three conditions must hold. For example, a show while paused reports false, and the
        // following onResume then reports true.
        viewModel.sendIntent(ViewEvent.VisitVisibilityChanged(!hidden && isResumed && view != null))
        isVisibleState.value = !hidden
        // A hide sends PageHidden and returns before the counter, so only shows increase
        // visibleCount.
        if (hidden) {
            viewModel.sendIntent(ViewEvent.PageHidden)
            return
        }
        setVisibleCount(getVisibleCount() + 1)
        viewModel.sendIntent(ViewEvent.PageShown)
    }

    override fun onDestroyView() {
        // Visibility is cleared before unregistering so the ViewModel and any remaining
        // composition both see the page as invisible.
        viewModel.sendIntent(ViewEvent.VisitVisibilityChanged(false))
        isVisibleState.value = false
        EventBusHelper.unregisterSubscriber(this)
        super.onDestroyView()
    }

    // ==================== EventBus 事件 ====================

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent<Any>) {
        // Codes other than the two below are ignored.
        when (event.code) {
            // POST_H5_TO_BIND_PROXY_SUCCESS
            655378 -> {
                Logger2.debug("========NativeHomeFragment====POST_H5_TO_BIND_PROXY_SUCCESS=======")
                // Pending flags are read from the current state synchronously, before the Refresh
                // intent can change it.
                requestPendingActions()
                refreshHome()
            }
            // POST_MSG_REFRESH_HOME_NATIVE
            655379 -> {
                Logger2.debug("========NativeHomeFragment====POST_MSG_REFRESH_HOME_NATIVE=======")
                refreshHome()
            }
        }
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun MviContent() {
        // The State holder is kept as an object, not only its value, so the remembered helper
        // tasks can read the latest state when they run.
        val uiStateHolder = viewModel.state.collectAsStateWithLifecycle()
        val uiState by uiStateHolder
        val activity = requireActivity()
        // Each derived value is recomputed only when tempJsonList changes, and find yields the
        // first match or null. For types [5, 1, 9, 55, 2], normalBlocks is [1, 2], floatingBall is
        // the "9" item and uiThread is the "5" item.
        val floatingBall = remember(uiState.tempJsonList) {
            uiState.tempJsonList.find { it.type == "9" }
        }
        val uiThread = remember(uiState.tempJsonList) {
            uiState.tempJsonList.find { it.type == "5" }
        }
        val menuBar = remember(uiState.tempJsonList) {
            uiState.tempJsonList.find { it.type == "31" }
        }
        val normalBlocks = remember(uiState.tempJsonList) {
            uiState.tempJsonList.filter {
                it.type != "9" &&
                    it.type != "31" && it.type != "55" &&
                    it.type != "5"
            }
        }

        val bannerBlock = uiState.inuseTemplateBean
        // The loader is passed as the effect block, so it restarts whenever inuseTemplateBean
        // changes, cancelling the previous run. It is remembered on the holder so it reads live
        // state.
        val dataLoader = remember(uiStateHolder) { NativeHomeDataLoader(uiStateHolder) }
        LaunchedEffect(bannerBlock, block = dataLoader)

        val themeColor = colorResource(R.color.color_main)
        val pullToRefreshState = rememberPullToRefreshState()
        val lazyListState = rememberLazyListState()

        val scrollToTop = uiState.scrollToTop
        // Same pattern: the task reruns each time scrollToTop changes and reads the list position
        // and current state through its remembered references.
        val scrollToTopTask = remember(uiStateHolder, lazyListState) {
            ScrollToTopTask(lazyListState, uiStateHolder)
        }
        LaunchedEffect(scrollToTop, block = scrollToTopTask)

        // The callbacks are remembered so HomeContent and HomeOverlay get the same lambda
        // instances across recompositions instead of new ones each time.
        val refreshAction = remember(viewModel) { { onPullRefresh() } }
        val loadMoreAction = remember(viewModel) { { onLoadMore() } }
        // Scanning from the top bar always uses region "0" through onDefaultRegion.
        val scanAction = remember { { onDefaultRegion() } }
        val shopSwitchAction = remember(activity) {
            { shopSwitchLauncher.launch(ShopLiveSwitchActivity.createIntent(activity)) }
        }
        val moreAction = remember(viewModel) { { onMoreClick() } }
        val itemSelectAction = remember(viewModel) { { index: Int -> onItemSelected(index) } }
        val regionSelectAction = remember(viewModel) { { region: String -> onRegionSelected(region) } }
        val searchAction = remember(viewModel) { { onSearchClick() } }
        val topicAction = remember(viewModel) { { onTopicClick() } }
        val menuAction = remember(viewModel) { { onMenuClick() } }
        val noticeAction = remember(viewModel) { { onNoticeClick() } }
        val agentSelectAction = remember(viewModel) { { agentId: String -> onAgentSelected(agentId) } }
        val footerAction = remember(viewModel) { { onFooterClick() } }

        // This runs on every recomposition, not only when data changes.
        Logger2.debug("=========MviContent=========${normalBlocks.size}")

        val siteInfoModuleBean = uiState.siteInfo

        // Grayscale applies only when enableGray is exactly "1". A null siteInfo or liveSet gives
        // false.
        Box(
            modifier = Modifier.fillMaxSize().grayScale(siteInfoModuleBean?.liveSet?.enableGray == "1"),
            contentAlignment = Alignment.TopStart
        ) {
            // Reading isVisibleState.value here subscribes the composition, so hide and show
            // changes reach every LocalPageVisible reader.
            CompositionLocalProvider(LocalPageVisible provides isVisibleState.value) {
                HomeContent(
                    normalBlocks,
                    floatingBall,
                    uiState.inuseTemplateBean,
                    uiState.siteInfo,
                    uiState.isRefreshing,
                    uiState.topicText,
                    uiState.showSearchResult,
                    uiState.scrollToTop,
                    pullToRefreshState,
                    lazyListState,
                    themeColor,
                    uiState.provinceList,
                    uiState.cityList,
                    uiState.provinceId,
                    uiState.zbid,
                    uiState.regionName,
                    uiState.province,
                    uiState.city,
                    uiState.followInfo,
                    refreshAction,
                    loadMoreAction,
                    scanAction,
                    shopSwitchAction,
                    moreAction,
                    itemSelectAction,
                    uiState.shopNotice
                )
            }
            // Drawn after HomeContent inside the Box, so it sits on top of the content.
            HomeOverlay(
                uiState.isContentReady,
                uiState.cityList,
                uiState.pendingSearch,
                uiState.dividerList,
                uiState.cpcInfo,
                uiState.pendingNotice,
                uiState.pendingFooter,
                regionSelectAction,
                searchAction,
                topicAction,
                menuAction,
                noticeAction,
                agentSelectAction,
                footerAction,
                uiThread,
                menuBar,
                resolveLocalBanner(uiState),
                uiState.topicTitle,
                getVisibleCount(),
                uiState.provinceList,
                uiState.siteInfo,
                uiState.blockIds,
                uiState.zbid
            )
            Logger2.debug("========更新缓存数据==2222====" + uiState.isContentReady)
            // The placeholder is drawn last, covering both layers until isContentReady becomes
            // true.
            if (!uiState.isContentReady) {
                HomePlaceholder(uiState.isRefreshing)
            }
        }
    }

    // ==================== ContentEffect ====================

    override fun handleEffect(effect: HomeAction) {
        // NavigateToSettings and OpenH5 both open the same H5 activity with the effect's url.
        when (effect) {
            is HomeAction.NavigateToSettings -> {
                IntentUtils.startH5TopicLiveActivity(requireActivity(), effect.url)
            }

            is HomeAction.StartScan -> {
                startScan(effect.region)
            }

            is HomeAction.ShowToast -> Toaster.showShort(effect.msg)

            is HomeAction.OpenH5 -> IntentUtils.startH5TopicLiveActivity(requireActivity(), effect.url)

            is HomeAction.OpenAgent -> IntentUtils.startAgentActivity(requireActivity(), effect.url, effect.encryId)

        }
    }

    // ==================== 内部意图分发 ====================

    private fun onItemSelected(index: Int) { viewModel.sendIntent(ViewEvent.SelectItem(index)) }

    private fun onRegionSelected(region: String) { viewModel.sendIntent(ViewEvent.ScanButtonClick(region)) }

    private fun onSearchClick() { viewModel.sendIntent(ViewEvent.SearchClick) }

    private fun onTopicClick() { viewModel.sendIntent(ViewEvent.TopicClick) }

    private fun onMenuClick() { viewModel.sendIntent(ViewEvent.MenuClick) }

    private fun onNoticeClick() { viewModel.sendIntent(ViewEvent.NoticeClick) }

    private fun onAgentSelected(agentId: String) { viewModel.sendIntent(ViewEvent.BindAgentById(agentId)) }

    private fun onFooterClick() { viewModel.sendIntent(ViewEvent.FooterClick) }

    private fun onMoreClick() { viewModel.sendIntent(ViewEvent.MoreClick) }

    private fun onPullRefresh() { viewModel.sendIntent(ViewEvent.Refresh) }

    private fun onLoadMore() { viewModel.sendIntent(ViewEvent.LoadMore) }

    /**
     * The default region "0" reaches the same permission and scan path as an effect-driven
     * StartScan.
     */
    private fun onDefaultRegion() { startScan("0") }

    // ==================== 扫码相关逻辑 ====================

    /**
     * 启动扫码流程：检查相机权限 → 跳转扫码页
     */
    fun startScan(region: String) {
        // When detached it returns before storing the region, so no scan state is left behind.
        val fragmentActivity = activity ?: return
        // Stored before the asynchronous permission request so onScanResult can pair the scanned
        // text with the region that started it.
        scanRegion = region
        PermissionRequester.with(fragmentActivity).permission(arrayOf(android.Manifest.permission.CAMERA))
            .interceptor(PermissionRationale(R.string.base_web_scan_permission_request)).request { _, allGranted ->
                onCameraPermissionResult(fragmentActivity, allGranted)
            }
    }

    private fun onCameraPermissionResult(activity: FragmentActivity, allGranted: Boolean) {
        // A denial clears the region so no later result can be paired with it.
        if (!allGranted) {
            Toaster.showShort("需要相机权限才能扫码")
            scanRegion = null
            return
        }
        scanLauncher.launch(IntentUtils.startQRCodeScan(activity))
    }

    private fun onScanResult(result: ActivityResult) {
        // A cancelled scan usually returns no data, which yields null here.
        val scanResult = result.data?.getStringExtra("scan_result")
        val region = scanRegion
        Logger2.info(
            "NativeHomeFragment",
            "mScanLauncher scanResult=$scanResult, region=$region"
        )
        // Both values must be non-blank. For example, a cancelled scan gives a null scanResult and
        // no intent is sent. The fragment's activity is passed as it is at this moment.
        if (!scanResult.isNullOrBlank() && !region.isNullOrBlank()) {
            viewModel.sendIntent(ViewEvent.HandleScanResult(scanResult, region, activity))
        }
        // Cleared on every result so each scan needs a fresh startScan.
        scanRegion = null
    }

    private fun onShopConfigResult(result: ActivityResult) {
        // Only a non-null DATA_ID extra is forwarded, and an empty string still passes this check.
        val id = result.data?.getStringExtra("DATA_ID")
        if (id != null) {
            Logger2.debug("========获取首页商城配置======idLong=$id")
            LiveRoomNotificationUtils.selectZbid(id)
        }
    }

    // ==================== 首页刷新 ====================

    private fun refreshHome() {
        // Sends the same intent as pull-to-refresh.
        viewModel.sendIntent(ViewEvent.Refresh)
    }

    // ==================== StateFlow 订阅 ====================

    fun requestPendingActions() {
        // A single snapshot is read. The flags are independent, so up to three intents go out in
        // the order search, notice, footer. The flags are not cleared here.
        val state = viewModel.state.value

        // 上次有的处理一下
        if (state.pendingSearch) {
            viewModel.sendIntent(ViewEvent.SearchClick)
        }
        if (state.pendingNotice) {
            viewModel.sendIntent(ViewEvent.NoticeClick)
        }
        if (state.pendingFooter) {
            viewModel.sendIntent(ViewEvent.FooterClick)
        }
    }

    fun observeFlows() {
        // The coroutine belongs to the view lifecycle, so it ends with the view. repeatOnLifecycle
        // follows the fragment's lifecycle, starting the task at STARTED and cancelling it on
        // stop.
        viewLifecycleOwner.lifecycleScope.launch {
            this@NativeHomeFragment.repeatOnLifecycle(
                Lifecycle.State.STARTED,
                CategoryCollectorTask(this@NativeHomeFragment)
            )
        }

        // Home 配置流
        viewLifecycleOwner.lifecycleScope.launch {
            // This collection has no repeatOnLifecycle, so it stays active while the view exists,
            // even when the fragment is stopped.
            LiveRoomNotificationUtils.bottomNaviFlow.collect(ConfigCollector(this@NativeHomeFragment))
        }
    }


}
