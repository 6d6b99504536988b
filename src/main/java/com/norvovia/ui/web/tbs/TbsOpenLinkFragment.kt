/*
 * Shows one URL in a Tencent TBS WebView under a custom top bar, with back, switch-room, settings,
 * reload and scan buttons. newInstance stores the URL in the arguments, and initialUrl reads it
 * back lazily for the first load and for later reloads. initData registers the two activity-result
 * launchers and wires the buttons; initView loads the page and starts flow collectors for the
 * audit flag, insets, room id and scan events. The base class calls the override hooks during page
 * loads and event delivery. The switch-room result goes to LiveRoomNotificationUtils.selectZbid,
 * and the scan result goes to webViewModel.openUrl.
 */
package com.norvovia.ui.web.tbs

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ViewModelStoreOwner
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.tencent.smtt.sdk.CookieManager
import com.tencent.smtt.sdk.WebView
import com.vellevik.lib_base.bean.MessageEvent
import com.norvovia.R
import com.norvovia.databinding.FragmentTbsOpenLinkBinding
import com.norvovia.ui.home.ShopLiveSwitchActivity
import com.norvovia.utils.IntentUtils
import com.norvovia.viewmodel.HomeViewModel
import app.util2.ClickGuard
import app.util2.LiveRoomNotificationUtils
import app.util2.Logger2
import app.util2.VzanSPUtils
import app.util.setViewVisible
import permission.PermissionRationale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import permission.PermissionRequester
import app.home2.ShopLiveQuickSwitchController
import app.cache2.LastStartTimeStore
import app.cache2.PageLoadConfig
import kotlinx.coroutines.delay

class TbsOpenLinkFragment : BaseTbsWebViewFragment<HomeViewModel, FragmentTbsOpenLinkBinding>() {

    /**
     * Missing arguments or a missing key give an empty string, not null.
     */
    private val initialUrl by lazy { readUrlArgument() }

    // 快速切换
    private lateinit var quickSwitchController: ShopLiveQuickSwitchController

    // 切换直播间
    private val dataIdLauncher by lazy { createDataIdLauncher() }

    // 扫码
    private val scanLauncher by lazy { createScanLauncher() }

    override fun getViewModelClass(): Class<HomeViewModel> = HomeViewModel::class.java

    /**
     * The HomeViewModel is looked up in the hosting activity's store, not the fragment's.
     */
    override fun getViewModelStoreOwner(): ViewModelStoreOwner = requireActivity()

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): FragmentTbsOpenLinkBinding = FragmentTbsOpenLinkBinding.inflate(
        inflater,
        container,
        false,
    )

    override fun createWebView(): WebView = binding.webView

    override fun getRefreshLayout(): SmartRefreshLayout = binding.refreshLayout

    /**
     * The first flag is false on a cold start and true otherwise; the second is always true.
     */
    override fun getPageLoader(): PageLoadConfig = PageLoadConfig(!LastStartTimeStore.isColdStart,
        true,
        )

    /**
     * Runs the FetchZbId block on the IO dispatcher and returns its possibly null result to the
     * suspended caller.
     */
    internal suspend fun fetchZbId(): String? = withContext(Dispatchers.IO, FetchZbId())

    override fun initData() {
        // 提前创建结果回调
        dataIdLauncher
        // Reading each lazy property calls registerForActivityResult now. AndroidX requires
        // registration before the fragment is STARTED, so a first registration inside a click
        // handler would throw.
        scanLauncher

        val root = binding.root

        quickSwitchController = ShopLiveQuickSwitchController(
            fragment = this,
            root = root,
            topBar = binding.topBar,
            onViewAll = { openShopLiveSwitch() },
        ).also {
            // It stays hidden and, further down, inactive until something else enables it.
            it.hide() // 强制先不展示
        }

        binding.backButton.setOnClickListener { onBackClick(it) }
        binding.setButton.setOnClickListener { onSwitchClick(it) }
        binding.settingButton.setOnClickListener { onSettingsClick(it) }
        // Hidden at first, but the listener is attached so showing the button later is enough to
        // make reload work.
        binding.finishButton.setViewVisible(false)
        binding.finishButton.setOnClickListener { onReloadClick(it) }

        // No argument is passed, so the stored audit flag from VzanSPUtils decides the result.
        updateTopTabVisibility()

        binding.qrcodeButton.setViewVisible(false)
        binding.qrcodeButton.setOnClickListener { onScanClick(it) }

        quickSwitchController.setActive(false)
    }

    override fun initView() {
        super.initView()

        // 从外部解析完 url 过来
        loadUrl(initialUrl)

        // These collectors use the view lifecycle scope, so they are cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            LiveRoomNotificationUtils.getLiveFlag().collect { updateTopTabVisibility(it) }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.applyInsetsFlow.collect(InsetsCollector(this@TbsOpenLinkFragment))
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // ZbIdCollector receives both the collecting coroutine scope and this fragment.
            LiveRoomNotificationUtils.zbidFlow.collect(ZbIdCollector(this, this@TbsOpenLinkFragment))
        }

        // 扫码事件
        lifecycleScope.launch {
            IntentUtils.mIntentScanAppCodeFlow.collect(RefreshCollector(this@TbsOpenLinkFragment))
        }
    }

    override fun onExtraPageStart(url: String?) {
        // Only the exact string "0" hides the bar; null and every other URL show it.
        if (url == "0") {
            binding.topBar.setViewVisible(false)
        } else {
            binding.topBar.setViewVisible(true)
        }
    }

    /**
     * 更新导航栏按钮的显示状态
     */
    internal fun updateTopTabVisibility(isAudit: Boolean = VzanSPUtils.isAuditVersion()) {
        val basicSetting = VzanSPUtils.getAppBasicSetting()
        val shouldShow = if (isAudit) {
            false
        } else {
            basicSetting.topTabSwitchZbOpen == 1
        }
        binding.setButton.setViewVisible(shouldShow)
    }

    /**
     * The spaces around each token keep it apart from the rest of the user agent. A null config
     * adds only hideMainBottomMenu.
     */
    override fun getUserAgentSuffix(): String = buildString {
            append(" hideMainBottomMenu ")

            val config = LiveRoomNotificationUtils.bottomNaviFlow.value
            if (config?.openDecoration == true) {
                append(" isHomeDecorate ")
            }
        }

    override fun onPageFinishedInject(view: WebView?, url: String?) {
        super.onPageFinishedInject(view, url)
        // Any exception thrown here is swallowed, and the back button keeps its previous state.
        runCatching {
            // The button shows only when the WebView has history; a null WebView counts as no
            // history.
            binding.backButton.setViewVisible(webView?.canGoBack() == true)
        }
    }

    override fun onHostChanged(url: String) {
        // The "T: " prefix is followed by the raw URL passed in.
        binding.urlText.text = "T: $url"
        updateViewVisibility(binding.urlText)
    }

    override fun onTitleChanged(title: String) {
        binding.titleText.text = title
        Logger2.info(logTag, "setTitle = ${binding.titleText.text}")
    }

    override fun onMessageEvent(messageEvent: MessageEvent<Any>) {
        super.onMessageEvent(messageEvent)
        when (messageEvent.code) {
            655378 -> {
                webView?.reload()
            }

            // Refreshes after 300 ms unless the event data is exactly 1.
            655368 -> {
                if (messageEvent.data != 1) {
                    lifecycleScope.launch {
                        delay(300L)
                        refreshPage()
                    }
                }
            }

            655366 -> {
                // The cookie is set only when the WebView has a current URL, and it is keyed to
                // that URL.
                webView?.url?.let { url ->
                    CookieManager.getInstance().apply {
                        setAcceptCookie(true)

                        setCookie(
                            url,
                            "app_" + VzanSPUtils.getKey2() + "=" + VzanSPUtils.getAgentEncryId(),
                        )

                        // The flush is launched, not awaited, so the reload below does not wait
                        // for it.
                        lifecycleScope.launch(block = FlushCookiesOnIo())
                    }
                }
                // This reload runs even when the URL was null and no cookie was set.
                webView?.reload()
            }

            else -> {}
        }
    }

    // region 切换直播间
    private fun createDataIdLauncher() = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { result -> onDataIdResult(result) }

    /**
     * DATA_ID must parse as a Long, otherwise the result is ignored. Parsing normalises the text,
     * so "0012" is passed on as "12".
     */
    private fun onDataIdResult(result: ActivityResult) {
        result.data
            ?.getStringExtra("DATA_ID")
            ?.toLongOrNull()
            ?.let { selectedZbId ->
                LiveRoomNotificationUtils.selectZbid(selectedZbId.toString())
            }
    }
    // endregion

    // region 扫码
    private fun createScanLauncher() = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { result -> onScanResult(result) }

    private fun onScanResult(result: ActivityResult) {
        // A cancelled scan or a missing extra does nothing; otherwise the scanned text is opened
        // as a URL.
        result.data?.getStringExtra("scan_result")?.let { code ->
            Logger2.debug("===========scan_result======$code")
            webViewModel.openUrl(this, code)
        }
    }
    // endregion

    private fun onBackClick(view: View) {
        // Rapid repeat taps are dropped by ClickGuard.
        if (ClickGuard.isFastClick()) return
        if (binding.webView.canGoBack()) {
            binding.webView.goBack()
        }
    }

    private fun onSwitchClick(view: View) {
        if (ClickGuard.isFastClick()) return
        val activity = activity
        // Skips the launch when the fragment is detached, so no exception is thrown.
        if (activity == null || !isAdded) return
        dataIdLauncher.launch(ShopLiveSwitchActivity.createIntent(activity))
    }

    private fun onSettingsClick(view: View) {
        if (ClickGuard.isFastClick()) return
        IntentUtils.startSoftwareSettingsActivity(requireActivity())
    }

    private fun onReloadClick(view: View) {
        if (ClickGuard.isFastClick()) return
        loadUrl(initialUrl)
    }

    private fun onScanClick(view: View) {
        val array = arrayOf(
            Manifest.permission.CAMERA,
        )

        val activity = activity
        if (activity == null || !isAdded) return

        PermissionRequester.from(activity)
            .permissions(array)
            .rationale(
                PermissionRationale(
                    msgResId = R.string.base_web_scan_permission_request,
                ),
            )
            .request { _, all ->
                if (all && isAdded) {
                    scanLauncher.launch(IntentUtils.startQRCodeScan(activity))
                }
            }
    }

    private fun readUrlArgument(): String = arguments?.getString(ARG_URL_KEY).orEmpty()

    private fun openShopLiveSwitch() {
        // Unlike onSwitchClick, this throws if the fragment is not attached.
        val context = requireActivity()
        val intent = ShopLiveSwitchActivity.createIntent(context)
        dataIdLauncher.launch(intent)
    }

    companion object {

        /**
         * The URL goes into the arguments so it survives fragment recreation and is read back
         * through initialUrl.
         */
        fun newInstance(url: String): TbsOpenLinkFragment = TbsOpenLinkFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_URL_KEY, url)
            }
        }

        private const val ARG_URL_KEY = "url"
    }
}
