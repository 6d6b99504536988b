/*
 * Shows a web page in the WebView container supplied by the base class, loading the URL from the
 * fragment arguments and loading it again whenever the live flag flow or the scan-code intent flow
 * emits. The top bar shows the page host and title. It also holds a back button that is visible
 * only when the WebView has history, a room-switch button governed by the audit flag and an app
 * setting, and settings, reload and QR-scan buttons. A switch result selects a room id and posts
 * event 655368 with data 1, and a scan result opens the scanned text through webViewModel. Codes
 * received in onMessageEvent set a cookie, reload the page or trigger a delayed default refresh.
 */
package com.norvovia.ui.web

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.LinearLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import browser.CookieHelper
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.vellevik.lib_base.bean.MessageEvent
import com.norvovia.R
import com.norvovia.databinding.FragmentOpenLinkBinding
import com.norvovia.ui.home.ShopLiveSwitchActivity
import com.norvovia.utils.IntentUtils
import com.norvovia.viewmodel.HomeViewModel
import app.util2.ClickGuard
import app.util2.EventBusHelper
import app.util2.LiveRoomNotificationUtils
import app.util2.Logger2
import app.util2.VzanSPUtils
import app.cache2.PageLoadConfig
import app.cache2.LastStartTimeStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import permission.PermissionRequester
import app.home2.ShopLiveQuickSwitchController
import permission.PermissionRationale
import app.util.setViewVisible

class OpenLinkFragment : BaseWebViewFragment<HomeViewModel, FragmentOpenLinkBinding>() {

    /**
     * The hideMainBottomMenu marker is always appended; isHomeDecorate is added only when the
     * bottom navigation value exists and its openDecoration is true, so a null value counts as
     * false.
     */
    override fun getUserAgentSuffix(): String {
        return buildString {
            append(" hideMainBottomMenu ")
            if (LiveRoomNotificationUtils.bottomNaviFlow.value?.openDecoration == true) {
                append(" isHomeDecorate ")
            }
        }
    }

    /**
     * A missing argument bundle or "url" key gives an empty string, which is still passed to
     * loadUrl.
     */
    private val url: String by lazy { arguments?.getString("url").orEmpty() }

    private val switchLauncher: ActivityResultLauncher<Intent> by lazy {
        // A DATA_ID that doesn't parse as a Long, such as "abc", is ignored; "007" parses to 7, so
        // zbid "7" is selected, and data 1 makes the 655368 branch in onMessageEvent skip its
        // delayed refresh.
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            it.data?.getStringExtra("DATA_ID")?.toLongOrNull()?.let { id ->
                LiveRoomNotificationUtils.selectZbid(id.toString())
                EventBusHelper.postEvent(MessageEvent(655368, 1))
            }
        }
    }
    private val qrScanLauncher: ActivityResultLauncher<Intent> by lazy {
        // A cancelled scan with no result data does nothing; otherwise the raw text is opened
        // unchanged.
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            result.data?.getStringExtra("scan_result")?.let {
                Logger2.info("===========scan_result======$it")
                webViewModel.openUrl(this@OpenLinkFragment, it)
            }
        }
    }

    private lateinit var quickSwitchController: ShopLiveQuickSwitchController

    /**
     * The first flag is true only when this launch is not a cold start.
     */
    override fun getErrorHandler() = PageLoadConfig(
            !LastStartTimeStore.isColdStart,
            true,
        )

    override fun getSmartRefreshLayout(): SmartRefreshLayout = binding.refreshLayout

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): FragmentOpenLinkBinding = FragmentOpenLinkBinding.inflate(inflater, container, false)

    override fun getViewModelClass(): Class<HomeViewModel> = HomeViewModel::class.java

    override fun getWebContainer(): LinearLayout = binding.ll

    override fun getViewModelStoreOwner(): FragmentActivity = requireActivity()

    /**
     * Only the exact string "0" hides the top bar; null or any other value shows it.
     */
    override fun onLoadHook(hook: String?) {
        if (hook == "0") {
            binding.rlTop.setViewVisible(false)
        } else {
            binding.rlTop.setViewVisible(true)
        }
    }

    override fun initView() {
        super.initView()
        loadUrl(url)

        // Each emission loads the argument URL again, not the page the user has navigated to.
        viewLifecycleOwner.lifecycleScope.launch {
            LiveRoomNotificationUtils.getLiveFlag().collect {
                loadUrl(url)
            }
        }

        // The emitted value replaces the stored audit flag that updateTopTabVisibility reads by
        // default.
        viewLifecycleOwner.lifecycleScope.launch {
            LiveRoomNotificationUtils.getLiveFlag().collect {
                val auditVersion = it
                updateTopTabVisibility(auditVersion)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            LiveRoomNotificationUtils.zbidFlow.collect {
                // A child coroutine per zbid emission keeps the collector from waiting on the IO
                // switch.
                launch {
                    fetchInBackground()
                }
            }
        }

        // This runs on the fragment's scope rather than the view's, so it can outlive the view;
        // the isAdded check skips loads while the fragment is detached.
        lifecycleScope.launch {
            IntentUtils.mIntentScanAppCodeFlow.collect {
                if (!isAdded) return@collect
                loadUrl(url)
            }
        }
    }

    private suspend fun fetchInBackground(): String = withContext(Dispatchers.IO) {
        url
    }

    /**
     * Activity-result launchers must be registered before the fragment is started, so both lazy
     * launchers are touched here instead of on their first click.
     */
    override fun initData() {
        // trigger lazy
        switchLauncher
        qrScanLauncher

        // quick switch
        quickSwitchController = ShopLiveQuickSwitchController(
            fragment = this,
            root = binding.root,
            topBar = binding.rlTop,
            onViewAll = { switchLauncher.launch(ShopLiveSwitchActivity.createIntent(requireActivity())) },
        ).apply {
            // 先隐藏换播间浮层
            hide()
        }

        // 返回按钮
        binding.backButton.setOnClickListener {
            // Rapid repeat taps are dropped by ClickGuard before navigating back.
            if (ClickGuard.isFastClick()) return@setOnClickListener
            activity?.onBackPressedDispatcher?.onBackPressed()
        }
        // 设置按钮
        binding.settingButton.setOnClickListener {
            if (ClickGuard.isFastClick()) return@setOnClickListener
            IntentUtils.startSoftwareSettingsActivity(requireActivity())
        }
        // 手动换播间
        binding.setButton.setOnClickListener {
            if (ClickGuard.isFastClick()) return@setOnClickListener
            // Launching only while added means that a detached fragment starts no switch activity.
            activity?.takeIf { isAdded }?.let {
                switchLauncher.launch(ShopLiveSwitchActivity.createIntent(it))
            }
        }

        // reload button
        binding.finishButton.setViewVisible(false)
        // The reload button starts hidden and reloads the argument URL.
        binding.finishButton.setOnClickListener {
            if (ClickGuard.isFastClick()) return@setOnClickListener
            loadUrl(url)
        }
        // update visibilities
        updateTopTabVisibility()

        binding.qrcodeButton.setViewVisible(false)

        // 二维码扫描
        binding.qrcodeButton.setOnClickListener {
            // The scanner opens only after every requested permission is granted and the fragment
            // is still added.
            val scanPermissions = arrayOf("android.permission.CAMERA")
            activity?.takeIf { isAdded }?.let { hostActivity ->
                PermissionRequester.from(hostActivity)
                    .permissions(scanPermissions)
                    .rationale(PermissionRationale(R.string.base_web_scan_permission_request))
                    .onResult { _, all ->
                        if (all && isAdded) {
                            qrScanLauncher.launch(IntentUtils.startQRCodeScan(hostActivity))
                        }
                    }
            }
        }

        // The controller is both hidden and inactive until something else changes it.
        quickSwitchController.setActive(false)
    }

    override fun onHostChanged(url: String) {
        binding.tvUrl.text = url
        setErrorVisibility(binding.tvUrl)
    }

    override fun onPageStart(
        webView: WebView?,
        url: String?,
        favicon: Bitmap?,
    ) {
        super.onPageStart(webView, url, favicon)
    }

    override fun onPageReady(webView: WebView?,
                             url: String?) {
        super.onPageReady(webView, url)
        runCatching {
            // Any exception from reading the binding or the WebView is swallowed, which leaves the
            // back button as it was.
            binding.backButton.setViewVisible(this.webView?.canGoBack() == true)
        }
    }

    override fun onTitleChanged(title: String) {
        binding.titleView.text = title
    }

    override fun onMessageEvent(event: MessageEvent<Any>) {
        super.onMessageEvent(event)
        when (event.code) {
            // The cookie is set on the current page URL before reloading so that the reload can
            // carry it; nothing is set when no URL is loaded, but the reload still runs.
            655366 -> {
                webView?.url?.let {
                    CookieHelper.setCookie(it, "app_${VzanSPUtils.getKey2()}=${VzanSPUtils.getAgentEncryId()}")
                }
                (sonicSession?.getWebViewHolder())?.reload()
            }
            655368 -> {
                // Switches made from this fragment post data 1 and skip the refresh; any other
                // data gets toRefreshDefault after 300 ms.
                if (event.data != 1) {
                    lifecycleScope.launch {
                        delay(300L)
                        toRefreshDefault()
                    }
                }
            }
            655378 -> {
                sonicSession?.getWebViewHolder()?.reload()
            }
        }
    }

    /**
     * 审核模式下隐藏换播间按钮，否则按 topTabSwitchZbOpen 设置显示
     */
    private fun updateTopTabVisibility(applyInsetsFlow: Boolean = VzanSPUtils.isAuditVersion()) {
        val appBasicSetting = VzanSPUtils.getAppBasicSetting()
        // For example, an audit value of true hides the button; otherwise it is shown only when
        // topTabSwitchZbOpen is 1, so 0 or 2 hides it.
        val setButtonShow = if (applyInsetsFlow) {
            false
        } else {
            val topTabSwitchZbOpen = appBasicSetting.topTabSwitchZbOpen == 1
            topTabSwitchZbOpen
        }
        binding.setButton.setViewVisible(setButtonShow)
    }

    companion object {
        /**
         * The URL is stored under the "url" key, which the lazy url field reads.
         */
        fun newInstance(url: String): OpenLinkFragment = OpenLinkFragment().apply {
            arguments = Bundle().apply { putString("url", url) }
        }
    }
}
