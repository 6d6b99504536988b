/*
 * Hosts a shop page in a TBS WebView on top of a shared web fragment base, which supplies the web
 * view, refresh layout and page-load settings through the overrides here. View-lifecycle
 * coroutines collect the shop switch, selected live-room id, live flag and window insets, and a
 * further collector refreshes the page whenever a scanned app code arrives. Two activity-result
 * launchers feed back into it: the switch screen returns a DATA_ID that is stored and broadcast as
 * event 655368 with data 1, and a scan result is opened as a URL. The page reloads on every resume
 * and, after a short delay, on event 655368 whenever its data is not 1.
 */
package com.norvovia.ui.web.tbs

import android.Manifest
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.tencent.smtt.sdk.WebView
import com.vellevik.lib_base.bean.MessageEvent
import com.norvovia.R
import com.norvovia.databinding.FragmentTbsShopMainBinding
import com.norvovia.ui.home.ShopLiveSwitchActivity
import com.norvovia.utils.IntentUtils
import com.norvovia.viewmodel.HomeViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONException
import permission.PermissionRequester
import app.util.setViewVisible
import app.home2.ShopLiveQuickSwitchController
import permission.PermissionRationale
import app.util2.EventBusHelper
import app.util2.LiveRoomNotificationUtils
import app.util2.Logger2
import app.util2.VzanSPUtils
import app.cache2.LastStartTimeStore
import app.cache2.PageLoadConfig

class TbsShopMainFragment : BaseTbsWebViewFragment<HomeViewModel, FragmentTbsShopMainBinding>() {

    /**
     * Set to true in onPause and back to false at the end of onResume.
     */
    private var paused = false

    override fun getViewModelClass() = HomeViewModel::class.java

    override fun getViewModelStoreOwner(): ViewModelStoreOwner = requireActivity()

    override fun createWebView() = binding.webView

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentTbsShopMainBinding {
        return FragmentTbsShopMainBinding.inflate(inflater, container, false)
    }

    override fun getRefreshLayout(): SmartRefreshLayout = binding.refreshLayout

    /**
     * The first flag is true only when the app was not cold-started; the second is always true.
     */
    override fun getPageLoader(): PageLoadConfig = PageLoadConfig(
        !LastStartTimeStore.isColdStart, true
    )

    /**
     * Assigned in initData, so reading it before initData runs throws an
     * UninitializedPropertyAccessException.
     */
    lateinit var topBarHelper: ShopLiveQuickSwitchController

    /**
     * The returned DATA_ID is stored as the selected live room and announced with event 655368,
     * data 1; onMessageEvent below skips data 1, so this post alone does not trigger its delayed
     * refresh.
     */
    private val switchLauncher by lazy {
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { r ->
            r.data?.getStringExtra("DATA_ID")?.let { dataId ->
                LiveRoomNotificationUtils.selectZbid(dataId)
                EventBusHelper.postEvent(MessageEvent(655368, 1))
            }
        }
    }

    private val scanLauncher by lazy {
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { r ->
            r.data?.getStringExtra("scan_result")?.let { result ->
                Logger2.log("===========scan_result======$result")
                webViewModel.openUrl(this@TbsShopMainFragment, result)
            }
        }
    }

    /**
     * The tag is ignored; any load tag just reloads the page data.
     */
    override fun onLoadTag(tag: Any) {
        lifecycleScope.launch {
            refreshPageData()
        }
    }

    override fun initView() {
        super.initView()
        // repeatOnLifecycle restarts the shop-switch collector each time the view is STARTED and
        // cancels it when the view drops below that state.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED, CollectShopSwitch(this@TbsShopMainFragment))
        }
        viewLifecycleOwner.lifecycleScope.launch {
            LiveRoomNotificationUtils.zbidFlow.collect(ZbIdCollector(this, this@TbsShopMainFragment))
        }

        viewLifecycleOwner.lifecycleScope.launch {
            LiveRoomNotificationUtils.getLiveFlag().collect { updateTopTab(it) }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.applyInsetsFlow.collect(InsetsCollector(this@TbsShopMainFragment))
        }

        lifecycleScope.launch {
            IntentUtils.mIntentScanAppCodeFlow.collect { refreshPage() }
        }
    }

    override fun initData() {
        // Reading the lazy launchers here forces registerForActivityResult during setup; AndroidX
        // throws if registration first happens on a click, after the fragment has started.
        switchLauncher
        scanLauncher

        topBarHelper = ShopLiveQuickSwitchController(
            fragment = this,
            root = binding.root,
            topBar = binding.topBar,
            onViewAll = {
                switchLauncher.launch(ShopLiveSwitchActivity.createIntent(requireActivity()))
            }
        ).apply { hide() }


        binding.backButton.setOnClickListener {
            if (binding.webView.canGoBack()) {
                binding.webView.goBack()
            }
        }

        binding.setButton.setOnClickListener {
            switchLauncher
                .launch(ShopLiveSwitchActivity.createIntent(requireActivity()))
        }

        setViewVisible(binding.finishButton, false);
        // Example: with a saved shop switch whose mallUrl contains the first saved zbid, the page
        // just refreshes; if the URL lacks it, that zbid is re-checked. With no saved switch, the
        // zbid is checked, or "0" when none is stored. A saved switch with no zbid also just
        // refreshes.
        binding.finishButton.setOnClickListener {
            val state = LiveRoomNotificationUtils
            val cfg = state.loadShopSwitch()
            if (cfg != null) {
                val code = state.loadFirstZbid()
                if (code != null) {
                    if (cfg.mallUrl?.contains(code) == true) {
                        refreshPage()
                    } else {
                        viewModel.checkConfiguration(code)
                    }
                } else {
                    refreshPage()
                }
            } else {
                val code = state.loadFirstZbid()
                if (code != null) {
                    viewModel.checkConfiguration(code)
                } else {
                    viewModel.checkConfiguration("0")
                }
            }
        }

        updateTopTab()
        setViewVisible(binding.qrcodeButton, false);
        binding.qrcodeButton.setOnClickListener {
            // The QR scanner is launched only when the camera permission is granted; a denial does
            // nothing.
            PermissionRequester.with(requireActivity())
                .permission(arrayOf(Manifest.permission.CAMERA))
                .rationale(PermissionRationale(R.string.base_web_scan_permission_request))
                .request { _, allGranted ->
                    if (allGranted) {
                        scanLauncher
                            .launch(IntentUtils.startQRCodeScan(requireActivity()))
                    }
                }
        }
    }

    /**
     * Left empty, so load progress has no effect on this screen.
     */
    override fun onProgressUpdated(newProgress: Int) {}

    override fun onPageStartedHook(view: WebView, url: String?, favicon: Bitmap?) {
        super.onPageStartedHook(view, url, favicon)
        // Example: a URL containing "#/FixupIndex/" hides the back button; any other URL, or a
        // null one, shows it.
        val isFixupIndex = url?.contains(FIXUP_INDEX_MARKER) == true
        setViewVisible(binding.backButton, !isFixupIndex)
    }

    override fun onHostChanged(url: String) {
        binding.urlText.text = "T: $url"
        updateViewVisibility(binding.urlText)
    }

    override fun onTitleChanged(title: String) {
        binding.titleText.text = title
        Logger2.logTagged(logTag, "setTitle = ${binding.titleText.text}")
    }

    /**
     * The default argument is read from the audit-version flag on each call. The set button
     * appears only when that flag is false and the app setting topTabSwitchZbOpen equals 1.
     */
    internal fun updateTopTab(hidenew: Boolean = VzanSPUtils.isAuditVersion()) {
        val entity = VzanSPUtils.getAppBasicSetting()
        val show = if (!hidenew) {
            entity.topTabSwitchZbOpen == 1
        } else {
            false
        }
        setViewVisible(binding.setButton, show);
    }

    @Throws(JSONException::class)
    override fun onMessageEvent(event: MessageEvent<Any>) {
        super.onMessageEvent(event)
        // Any other data value for this code reloads the page after 300 ms.
        if (event.code == 655368) {
            if (event.data != 1) {
                lifecycleScope.launch {
                    //延迟一下吧
                    delay(300L)
                    refreshPage()
                }
            }
        }
    }


    override fun onPause() {
        super.onPause()
        paused = true
    }

    override fun onResume() {
        super.onResume()
        // The page data reloads on every resume, including the first one after the view is
        // created.
        viewLifecycleOwner.lifecycleScope.launch {
            refreshPageData()
        }
        paused = false
    }

    companion object {
        const val TAG = "ShopMain===>"
        /**
         * URL fragment that onPageStartedHook uses to hide the back button.
         */
        const val FIXUP_INDEX_MARKER = "#/FixupIndex/"
        fun newInstance() = TbsShopMainFragment()
    }
}
