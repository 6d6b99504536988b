/*
 * Hosts an H5 home page in a TBS WebView and wires the native top bar, shop switching, QR scanning
 * and cookie refreshes around it. initView starts collectors on shared flows and the view model,
 * and initData then registers the activity-result launchers, builds the quick-switch controller
 * and binds the buttons. Page-start callbacks from the base fragment toggle the back button and
 * top bar by URL, and bus events set a cookie, reload or refresh the page. Results from the shop
 * picker and scanner feed back into LiveRoomNotificationUtils.selectZbid and webViewModel.openUrl.
 */
package com.norvovia.ui.web.tbs

import android.Manifest
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.tencent.smtt.sdk.CookieManager
import com.tencent.smtt.sdk.WebView
import com.vellevik.lib_base.bean.MessageEvent
import com.norvovia.R
import com.norvovia.databinding.FragmentTbsH5HomeBinding
import com.norvovia.ui.home.ShopLiveSwitchActivity
import com.norvovia.utils.IntentUtils
import com.norvovia.viewmodel.HomeViewModel
import app.util2.ClickGuard
import app.util2.LiveRoomNotificationUtils
import app.util2.Logger2
import app.util2.VzanSPUtils
import kotlinx.coroutines.launch
import org.json.JSONException
import permission.PermissionRequester
import permission.PermissionRationale
import app.home2.ShopLiveQuickSwitchController
import kotlinx.coroutines.delay
import app.util.setViewVisible

/**
 * 基于 TBS WebView 的 H5 首页.
 */
class TbsH5HomeFragment : BaseTbsWebViewFragment<HomeViewModel, FragmentTbsH5HomeBinding>() {

    /**
     * Assigned only in initData; the page-start hooks and onExtraPageStart call it, so they throw
     * if they fire before initData has run.
     */
    private lateinit var quickSwitchController: ShopLiveQuickSwitchController

    /**
     * Lazy, but initData reads it at once so the launcher is registered early, because
     * registerForActivityResult throws once the fragment is STARTED, as a first click would be.
     */
    private val shopSwitchLauncher by lazy {
        createShopSwitchLauncher()
    }

    private val qrScanLauncher by lazy {
        createQrScanLauncher()
    }

    override fun getViewModelClass() = HomeViewModel::class.java

    /**
     * Scoped to the host activity, so this HomeViewModel is shared with anything else using that
     * activity.
     */
    override fun getViewModelStoreOwner(): ViewModelStoreOwner {
        return requireActivity()
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentTbsH5HomeBinding {
        return FragmentTbsH5HomeBinding.inflate(inflater, container, false)
    }

    override fun initView() {
        super.initView()
        // These four collectors run in the view's lifecycle scope and are cancelled when the view
        // is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            LiveRoomNotificationUtils.shopSwitchFlow.collect(ShopUrlCollector(this@TbsH5HomeFragment))
        }

        viewLifecycleOwner.lifecycleScope.launch {
            LiveRoomNotificationUtils.zbidFlow.collect(ShopCodeCollector(this, this@TbsH5HomeFragment))
        }

        viewLifecycleOwner.lifecycleScope.launch {
            LiveRoomNotificationUtils.getLiveFlag().collect(FlagCollector(this@TbsH5HomeFragment))
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.applyInsetsFlow.collect(InsetsCollector(this@TbsH5HomeFragment))
        }

        // 扫码信号绑定在 Fragment 生命周期上
        lifecycleScope.launch {
            IntentUtils.mIntentScanAppCodeFlow.collect(SignalCollector(this@TbsH5HomeFragment))
        }
    }

    override fun onProgressUpdated(progress: Int) {}

    override fun onHostChanged(url: String) {
        // Shows the host with a "T: " prefix, e.g. "T: example.com".
        binding.urlText.text = "T: $url"
        updateViewVisibility(binding.urlText)
    }

    override fun onTitleChanged(title: String) {
        binding.titleText.text = title
        Logger2.logWithTag(logTag, "setTitle = " + binding.titleText.text)
    }

    /**
     * Reading both lazy launchers here is what registers them before the fragment starts.
     */
    override fun initData() {
        shopSwitchLauncher
        qrScanLauncher
        // 快捷切页控制器初始化
        quickSwitchController = ShopLiveQuickSwitchController(
            fragment = this,
            root = binding.root,
            topBar = binding.topLayout,
            onViewAll = { openShopSwitch() }
        ).apply { hide() }

        binding.backButton.setOnClickListener { onBackClick(it) }
        binding.setButton.setOnClickListener { onShopSwitchClick(it) }
        binding.settingButton.setOnClickListener { onSettingsClick(it) }

        // 默认隐藏
        setViewVisible(binding.finishButton, false)
        binding.finishButton.setOnClickListener { onMallClick(it) }

        // Runs once at setup, so a later change to the audit flag or the stored setting needs
        // another setTopTabVisibility call.
        setTopTabVisibility(VzanSPUtils.isAuditVersion())
        setViewVisible(binding.qrcodeButton, false)
        binding.qrcodeButton.setOnClickListener { onScanClick(it) }
    }

    override fun onResume() {
        super.onResume()
        viewModel.tagsSynced = true
        // The domain is cleared after loading so that later resumes do not load it again.
        if (!viewModel.cachedDomain.isNullOrEmpty()) {
            loadUrl(viewModel.cachedDomain)
            viewModel.cachedDomain = ""
        }
    }

    override fun onPause() {
        super.onPause()
        viewModel.tagsSynced = false
    }

    @Throws(JSONException::class)
    override fun onMessageEvent(event: MessageEvent<Any>) {
        super.onMessageEvent(event)
        val code = event.code
        when (code) {
            // Event code 655366 writes a cookie named "app_" plus getKey2() with the agent id as
            // its value for the current URL, then reloads.
            655366 -> {
                // 写入 app flag cookie 后重新加载页面
                webView?.let { wv ->
                    val url = wv.url
                    if (url != null) {
                        val cm = CookieManager.getInstance()
                        cm.setAcceptCookie(true)
                        val flag = "app_" + VzanSPUtils.getKey2() + "=" + VzanSPUtils.getAgentEncryId()
                        cm.setCookie(url, flag)
                        lifecycleScope.launch(block = CookieFlushLauncher())
                    }
                }
                // Reload runs whenever a WebView exists, even if it had no URL and no cookie was
                // set.
                webView?.reload()
            }
            655368 -> {
                // Refreshes after a 300 ms delay unless the event data equals 1.
                if (event.data != 1) {
                    lifecycleScope.launch {
                        delay(300L)
                        refreshPage()
                    }
                }
            }
            655378 -> webView?.reload()
        }
    }

    /**
     * Empty unless bottom navigation reports openDecoration as true.
     */
    override fun getUserAgentSuffix(): String = buildString {
            if (LiveRoomNotificationUtils.bottomNaviFlow.value?.openDecoration == true) {
                append(" isHomeDecorate ")
            }
        }

    override fun getRefreshLayout(): SmartRefreshLayout = binding.refreshLayout

    override fun onPageStartedHook(view: WebView, url: String?, favicon: Bitmap?) {
        super.onPageStartedHook(view, url, favicon)

        // Pages whose URL contains the FixupIndex marker hide the back button, and every other
        // page shows it.
        val isFixupIndex = url?.contains(FIXUP_INDEX_MARKER) == true
        val isGroupChat = url?.contains("/live/m/groupchat/") == true
        val isShortVideo = url?.contains("/live/page/shortVideo") == true

        setViewVisible(binding.backButton, !isFixupIndex)

        // Group-chat and short-video pages leave the top bar as it is here, so it stays hidden if
        // onExtraPageStart hid it; every other page forces it visible.
        if (!isGroupChat && !isShortVideo) {
            setViewVisible(binding.topLayout, visible = true)
            quickSwitchController.setActive(true)
        }
    }

    override fun onExtraPageStart(url: String?) {
        // Only the exact string "0" hides the top bar; any other value, null included, shows it.
        if (url == "0") {
            setViewVisible(binding.topLayout, visible = false)
            quickSwitchController.setActive(value = false)
        } else {
            setViewVisible(binding.topLayout, visible = true)
            quickSwitchController.setActive(value = true)
        }
    }

    // ----- Private helpers ----------------------------------------------------

    private fun openShopSwitch() {
        shopSwitchLauncher.launch(ShopLiveSwitchActivity.createIntent(requireActivity()))
    }

    private fun onBackClick(v: View) {
        if (ClickGuard.isFastClick()) return
        // Does nothing once there is no history to go back to.
        if (binding.webView.canGoBack()) {
            binding.webView.goBack()
        }
    }

    private fun onShopSwitchClick(v: View) {
        if (ClickGuard.isFastClick()) return
        // Stops early when detached, since creating the intent needs the host activity.
        val hostActivity = activity ?: return
        if (!isAdded) return

        shopSwitchLauncher.launch(ShopLiveSwitchActivity.createIntent(hostActivity))
    }

    private fun onSettingsClick(v: View) {
        if (ClickGuard.isFastClick()) return

        IntentUtils.startSoftwareSettingsActivity(requireActivity())
    }

    private fun onMallClick(v: View) {
        if (ClickGuard.isFastClick()) return

        // With a saved shop switch, a mall URL containing the first zbid just refreshes, another
        // URL checks configuration for that zbid, and no zbid refreshes. With no shop switch,
        // configuration is checked for the first zbid, or "0" if there is none.
        val shopSwitch = LiveRoomNotificationUtils.loadShopSwitch()
        if (shopSwitch != null) {
            val zbid = LiveRoomNotificationUtils.loadFirstZbid()
            if (zbid != null) {
                if (shopSwitch.mallUrl?.contains(zbid) == true) {
                    refreshPage()
                } else {
                    viewModel.checkConfiguration(zbid)
                }
            } else {
                refreshPage()
            }
        } else {
            val zbid = LiveRoomNotificationUtils.loadFirstZbid()
            val s = zbid ?: "0"
            viewModel.checkConfiguration(s)
        }
    }

    private fun onScanClick(v: View) {
        val permissions = arrayOf(Manifest.permission.CAMERA)
        val hostActivity = activity ?: return
        if (!isAdded) return

        PermissionRequester.with(hostActivity)
            .permission(arrayOf(permissions))
            .interceptor(PermissionRationale(R.string.base_web_scan_permission_request))
            .request { permissionResults, isAllPermissionOk ->
                if (isAllPermissionOk && isAdded) {
                    qrScanLauncher.launch(IntentUtils.startQRCodeScan(hostActivity))
                }
            }
    }

    internal fun setTopTabVisibility(isAuditVersion: Boolean) {
        val basicSetting = VzanSPUtils.getAppBasicSetting()
        // An audit build always hides the button; otherwise it shows only when topTabSwitchZbOpen
        // is 1.
        val isTopTabOpen = if (!isAuditVersion) {
            basicSetting.topTabSwitchZbOpen == 1
        } else {
            false
        }
        setViewVisible(binding.setButton, isTopTabOpen)
    }

    // ----- Launchers ----------------------------------------------------------

    private fun createShopSwitchLauncher() = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        // A missing or non-numeric DATA_ID is ignored. A numeric one passes through toLongOrNull
        // and toString, so "007" is sent to selectZbid as "7".
        val shopId = it.data?.getStringExtra("DATA_ID")
        shopId?.toLongOrNull()?.let { id ->
            LiveRoomNotificationUtils.selectZbid(id.toString())
        }
    }

    private fun createQrScanLauncher() = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        // A scan result is opened in the WebView only when the result intent carries scan_result.
        val uri = it.data?.getStringExtra("scan_result")
        if (uri != null) {
            Logger2.log("===========scan_result======$uri")
            webViewModel.openUrl(this, uri)
        }
    }

    /**
     * The base fragment uses the WebView from the layout binding.
     */
    override fun createWebView(): WebView = binding.webView

    companion object {
        const val TAG = "H5Home===>"

        /**
         * Matched by substring against every started URL in onPageStartedHook.
         */
        const val FIXUP_INDEX_MARKER = "#/FixupIndex/"

        fun newInstance() = TbsH5HomeFragment()
    }
}
