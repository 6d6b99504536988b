package com.norvovia.ui.web

import android.content.Intent
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.vellevik.lib_base.bean.MessageEvent
import com.norvovia.R
import com.norvovia.databinding.FragmentWeBinding
import com.norvovia.ui.home.ShopLiveSwitchActivity
import com.norvovia.utils.IntentUtils
import com.norvovia.utils.WebViewConfig
import com.norvovia.viewmodel.HomeViewModel
import app.util.setViewVisible
import app.util2.VzanSPUtils
import app.util2.ClickGuard
import app.util2.Logger2
import app.util2.LiveRoomNotificationUtils
import app.cache2.PageLoadConfig
import app.cache2.LastStartTimeStore
import permission.PermissionRequester
import permission.PermissionRationale
import app.home2.ShopLiveQuickSwitchController
import kotlinx.coroutines.launch

/**
 * "我的"Tab 的 WebView Fragment。
 *
 * 继承 [BaseWebViewFragment]，通过 ViewBinding 驱动 Layout。
 * 负责下拉刷新、WebView 容器与错误页配置。
 */
class WeFragment : BaseWebViewFragment<HomeViewModel, FragmentWeBinding>() {

    /**
     * Assigned in initData and read by onSwitchResult, so initData must run before any result from
     * ShopLiveSwitchActivity is delivered, or reading the lateinit property throws.
     */
    private lateinit var quickSwitchController: ShopLiveQuickSwitchController

    /**
     * Set in onPause and cleared at the end of onResume, so onResume can tell a return from a
     * pause apart from the first resume.
     */
    private var paused = false

    /** 商城直播间切换结果回调 */
    val switchLauncher: ActivityResultLauncher<Intent> by lazy {
        // The lazy registration is forced in initData. AndroidX requires registerForActivityResult
        // before the fragment reaches STARTED, and registering at first click would throw. The
        // callback only reads the "DATA_ID" extra.
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result -> onSwitchResult(result) }
    }

    /** 扫码结果回调（请求 CAMERA 权限后通过扫码页回传） */
    private val qrScanLauncher: ActivityResultLauncher<Intent> by lazy {
        // Registered early for the same reason as switchLauncher. The callback receives the scan
        // page's "scan_result" extra.
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result -> onScanResult(result) }
    }

    companion object {
        const val TAG = "WeFragment"
        /**
         * MINE_PATH is used twice: the domainFlow collector builds the page URL from it, and
         * onPageStart detects the mine page with it. Changing it changes both the loaded page and
         * back-button visibility.
         */
        const val MINE_PATH = "live/m/mine/index"
        const val CHAT_PATH = "customerservice/h5/chat"

        /** 创建 WeFragment 实例。 */
        fun createInstance(): WeFragment = WeFragment()
    }

    // ==================== 业务逻辑 ====================

    private fun openShopLiveSwitch() {
        switchLauncher.launch(ShopLiveSwitchActivity.createIntent(requireActivity()))
    }

    private fun onSwitchClick(view: View) {
        switchLauncher.launch(ShopLiveSwitchActivity.createIntent(requireActivity()))
    }

    private fun onBackClick(view: View) {
        // ClickGuard.isFastClick drops a tap that comes too soon after the previous one, so
        // repeated taps do not pop several back entries.
        if (!ClickGuard.isFastClick()) {
            activity?.onBackPressedDispatcher?.onBackPressed()
        }
    }

    private fun onRefreshClick(view: View) {
        // Does not reload directly. The new domain arrives through the domainFlow collector in
        // initView, which rebuilds the URL and calls loadUrl.
        viewModel.fetchDomain()
    }

    private fun onSettingsClick(view: View) {
        IntentUtils.startSoftwareSettingsActivity(requireActivity())
    }

    private fun onScanClick(view: View) {
        PermissionRequester
            .with(requireActivity())
            .permissions(arrayOf("android.permission.CAMERA"))
            .rationale(PermissionRationale(R.string.base_web_scan_permission_request))
            .onResult { permissions, allGranted -> onCameraPermissionResult(permissions, allGranted) }
    }

    private fun onCameraPermissionResult(permissions: List<String>, allGranted: Boolean) {
        // The scan page opens only when every requested permission is granted. A denial simply
        // returns.
        if (!allGranted) return
        qrScanLauncher.launch(IntentUtils.startQRCodeScan(requireActivity()))
    }

    private fun onSwitchResult(result: ActivityResult) {
        // The result code is not checked. A missing Intent, a missing extra or a null id all skip
        // selectRoom.
        result.data?.getStringExtra("DATA_ID")?.let { id ->
            quickSwitchController.selectRoom(id)
        }
    }

    private fun onScanResult(result: ActivityResult) {
        result.data?.getStringExtra("scan_result")?.let { qrcode ->
            Logger2.log("===========scan_result======$qrcode")
            // The scanned text is handed to openUrl unchanged, with "1" as the third argument.
            webViewModel.openUrl(this, qrcode, "1")
        }
    }

    // ==================== 顶部 Tab 可见性 ====================

    /** 根据审核状态和直播间开关更新顶部 Tab 可见性。 */
    private fun updateTopTabVisibility(isReviewStatus: Boolean = VzanSPUtils.isAuditVersion()) {
        // With isReviewStatus true the button is hidden. Otherwise it is shown only when
        // topTabSwitchZbOpen == 1: a value of 0 hides it and 1 shows it. The default argument is
        // re-read from VzanSPUtils on each call made without an argument.
        val bean = VzanSPUtils.getAppBasicSetting()
        val v = if (isReviewStatus) {
            false
        } else if (bean.topTabSwitchZbOpen == 1) {
            true
        } else {
            bean.topTabSwitchZbOpen == 1
        }
        binding.setButton.setViewVisible(v)
    }

    // ==================== 生命周期 ====================

    override fun initView() {
        super.initView()
        // Each collect suspends forever, so each flow needs its own launch. lifecycleScope is the
        // fragment's scope, not the view's, so these collectors run until the fragment is
        // destroyed.
        lifecycleScope.launch {
            // Each emitted flag is passed as isReviewStatus, so an emitted true hides setButton
            // whatever the basic setting says.
            LiveRoomNotificationUtils.getLiveFlag().collect { visible ->
                updateTopTabVisibility(visible)
            }
        }
        lifecycleScope.launch {
            LiveRoomNotificationUtils.zbidFlow.collect { zbid ->
                if (VzanSPUtils.getToken().isNullOrEmpty()) {
                    return@collect
                }
                Logger2.info("LiveRoomNotificationUtils", "========mZBIdFlow=mine=$zbid")
                // playUrlLoaded is true between onResume and onPause. Then the domain is fetched
                // at once. Otherwise a non-null zbid is stored for onResume to act on, and a null
                // leaves any earlier cached value.
                if (viewModel.playUrlLoaded) {
                    viewModel.fetchDomain()
                } else if (zbid != null) {
                    viewModel.cachedPlayUrl = zbid
                }
            }
        }
       //收集 ViewModel 中个人中心URL的Flow
        lifecycleScope.launch {
            viewModel.domainFlow.collect {
                // The emitted value is ignored; the domain is re-read from VzanSPUtils. A slash is
                // appended only when missing, so a base already ending in "/" is not doubled. The
                // zbid in the query comes from loadFirstZbid, not from cachedPlayUrl.
                val baseUrl = VzanSPUtils.getDomainUrl()
                val urlWithSlash = if (!baseUrl.endsWith("/")) "$baseUrl/" else baseUrl
                val suffix = "$MINE_PATH?zbid=${LiveRoomNotificationUtils.loadFirstZbid()}"
                loadUrl(urlWithSlash + suffix)
            }
        }
        lifecycleScope.launch {
            viewModel.applyInsetsFlow.collect { applyInsets ->
                Logger2.log("=====left==mApplyWindowInsetsFlow=====insets===${applyInsets.insets}")
                val systemBars = applyInsets.insets.getInsets(WindowInsetsCompat.Type.systemBars())
                val imeVisible = applyInsets.insets.isVisible(WindowInsetsCompat.Type.ime())
                val imeBottom = applyInsets.insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
                val navigationBottom = applyInsets.insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
                val navigationTop = applyInsets.insets.getInsets(WindowInsetsCompat.Type.navigationBars()).top
                Logger2.log(
                    "=====left==${systemBars.left}===${systemBars.right}=====navBarbottom=$navigationBottom" +
                        "navBarTop:" + navigationTop +
                        "========${getNavigationBarHeight()}"
                )
                val root = binding.root
                // 键盘弹出时底部留出键盘高度（扣除 60dp 与导航栏高度）
                val paddingBottom = if (imeVisible) {
                    imeBottom - WebViewConfig.dp2px(requireActivity(), 60f) - navigationBottom
                } else {
                    navigationTop
                }
                root.setPadding(
                    systemBars.left,
                    systemBars.top,
                    systemBars.right,
                    paddingBottom,
                )
            }
        }
        // The collectors are launched before this call, so the domainFlow collector is already in
        // place when the first fetch result arrives and loads the page.
        viewModel.fetchDomain()
    }

    override fun initData() {

        // Reading the lazy properties forces both registrations here, before the fragment is
        // started.
        qrScanLauncher
        switchLauncher

        val rootView = binding.root
        val topTabContent = binding.topBar

        quickSwitchController = ShopLiveQuickSwitchController(
            fragment = this,
            root = rootView,
            topBar = topTabContent,
            onViewAll = { openShopLiveSwitch() },
        )
        // The controller starts hidden. Its onViewAll callback reuses switchLauncher, so both
        // paths deliver results to onSwitchResult.
        quickSwitchController.hide()

        updateTopTabVisibility()


        binding.setButton.setOnClickListener { onSwitchClick(it) }
        binding.backButton.setOnClickListener { onBackClick(it) }

        // Hidden at start; the listener is still attached, so the button works if it is made
        // visible.
        binding.finishButton.setViewVisible(false)
        binding.finishButton.setOnClickListener { onRefreshClick(it) }

        binding.settingButton.setOnClickListener { onSettingsClick(it) }

        // Hidden at start like finishButton. Its listener begins the CAMERA permission flow.
        binding.qrcodeButton.setViewVisible(false)
        binding.qrcodeButton.setOnClickListener { onScanClick(it) }
    }

    // ==================== 抽象方法实现 ====================

    /** 提供下拉刷新的 SmartRefreshLayout。 */
    override fun getSmartRefreshLayout(): SmartRefreshLayout {
        return binding.refreshLayout
    }

    /** 提供 WebView 容器 ViewGroup。 */
    override fun getWebContainer(): ViewGroup {
        return binding.llContainer
    }

    /** 返回对应的 ViewModel Class。 */
    override fun getViewModelClass(): Class<HomeViewModel> {
        return HomeViewModel::class.java
    }

    /** 返回承载 ViewModel 的 ViewModelStoreOwner（Activity）。 */
    override fun getViewModelStoreOwner(): ViewModelStoreOwner {
        // With the activity as owner, HomeViewModel is the activity-scoped instance.
        // playUrlLoaded, cachedPlayUrl and the flows therefore outlive this fragment's view.
        return requireActivity()
    }

    /** Fragment 专用的 Binding 创建钩子（Generated ViewBinding companion）。 */
    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup?): FragmentWeBinding {
        return FragmentWeBinding.inflate(inflater, parent, false)
    }

    /** 为"我的"Tab 提供特定的错误页策略实现。 */
    override fun getErrorHandler(): PageLoadConfig {
        // The first argument is true only when LastStartTimeStore reports a start that is not
        // cold.
        return PageLoadConfig(!LastStartTimeStore.isColdStart, true)
    }

    /** 页面开始加载时动态调整"返回按钮"可见性（非聊天的"我的"页面隐藏返回，其他显示）。 */
    override fun onPageStart(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStart(view, url, favicon)
        Logger2.debug(TAG, "onPageStarted p1 = $url")
        val isH5CHAT = url != null && url.contains(CHAT_PATH)
        val isH5_WE_URL = url != null && url.contains(MINE_PATH)
        Logger2.debug(TAG, "isH5CHAT = $isH5CHAT")
        Logger2.debug(TAG, "isH5_WE_URL = $isH5_WE_URL")
        // A chat URL shows the button. A mine URL that is not chat hides it. Any other URL, or
        // null, shows it, since both checks are then false.
        val visible = isH5CHAT || !isH5_WE_URL
        binding.backButton.setViewVisible(visible)
    }

    // ==================== 消息事件处理 ====================

    override fun onMessageEvent(event: MessageEvent<Any>) {
        super.onMessageEvent(event)
        when (event.code) {
            // Codes other than these two are left to the superclass handler called above.
            655366 -> toRefreshDefault()

            655378 -> getSonicSession()?.getWebViewHolder()?.reload()
        }
    }

    // ==================== Fragment 回调钩子 ====================

    /** 错误页网址文字变化时同步到 UI。 */
    override fun onHostChanged(url: String) {
        binding.urlText.text = url
        // The text is set before setErrorVisibility receives the view, so the error UI shows the
        // current URL.
        setErrorVisibility(binding.urlText)
    }

    /** 标题更新时同步到 UI。 */
    override fun onTitleChanged(title: String) {
        binding.titleText.text = title
    }

    // ==================== UA 追加字段 ====================

    /**
     * 生成追加给 UA 的自定义字段（hideMainBottomMenu）。
     *
     * @return UA 追加字段
     */
    override fun getUserAgentSuffix(): String = super.getUserAgentSuffix() + " hideMainBottomMenu "

    // ==================== 生命周期 ====================

    /** 暂停时关闭通知弹窗标记。 */
    override fun onPause() {
        super.onPause()
        // From now on the zbidFlow collector caches incoming values instead of fetching.
        viewModel.playUrlLoaded = false

        paused = true

    }

    /** 恢复时开启通知弹窗标记，若暂停期间有缓存的待处理值则重新请求。 */
    override fun onResume() {
        super.onResume()
        viewModel.playUrlLoaded = true
        // On the first resume paused is false, so the cached value is skipped. After a pause, a
        // non-empty cached value triggers one fetch and is then cleared to "", so the next resume
        // does not fetch again.
        if (paused) {
            val playUrl = viewModel.cachedPlayUrl
            if (!playUrl.isNullOrEmpty()) {
                Logger2.info("LiveRoomNotificationUtils", "=======首页====onVisible=====11===" + viewModel.cachedPlayUrl)
                viewModel.fetchDomain()
                viewModel.cachedPlayUrl = ""
            }
        }
        paused = false
    }
}
