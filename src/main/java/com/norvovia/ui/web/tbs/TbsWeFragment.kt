/*
 * Hosts a Tencent X5 WebView that shows a personal page, built as the saved domain plus
 * "live/m/mine/index?zbid=" and the first stored zbid, and reloads it each time the view model's
 * domainFlow emits. Collectors started in initView connect the notification utility's flows to the
 * page: the live flag toggles the top switch button, and zbid changes either refetch the domain at
 * once or are cached until the fragment resumes. onResume and onPause keep viewModel.playUrlLoaded
 * and wasPaused in step, so a change that arrives while paused is replayed once on resume. Two
 * activity-result launchers feed a room switcher and a QR scanner back into the controller and the
 * page.
 */
package com.norvovia.ui.web.tbs

import android.Manifest
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import app.cache2.LastStartTimeStore
import app.cache2.PageLoadConfig
import permission.PermissionRationale
import permission.PermissionRequester
import app.home2.ShopLiveQuickSwitchController
import app.util.setViewVisible
import app.util2.VzanSPUtils
import app.util2.ClickGuard
import app.util2.LiveRoomNotificationUtils
import app.util2.Logger2
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.tencent.smtt.sdk.WebView
import com.vellevik.lib_base.bean.MessageEvent
import com.norvovia.R
import com.norvovia.databinding.FragmentTbsWeBinding
import com.norvovia.ui.home.ShopLiveSwitchActivity
import com.norvovia.utils.IntentUtils
import com.norvovia.viewmodel.HomeViewModel
import kotlinx.coroutines.launch
import org.json.JSONException

class TbsWeFragment : BaseTbsWebViewFragment<HomeViewModel, FragmentTbsWeBinding>() {

    /**
     * The "DATA_ID" extra from the switch screen goes to the controller; a result without that
     * extra is ignored.
     */
    private val quickSwitchLauncher by lazy {
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            result.data?.getStringExtra("DATA_ID")?.let { selectedId ->
                quickSwitchController.selectRoom(selectedId)
            }
        }
    }
    /**
     * The scanned text is opened through webViewModel as a URL; a result without "scan_result"
     * does nothing.
     */
    private val scanLauncher by lazy {
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            result.data?.getStringExtra("scan_result")?.let { code ->
                Logger2.log("===========scan_result======$code")
                webViewModel.openUrl(this, code, "1")
            }
        }
    }

    /**
     * Assigned in initData; any use before that throws.
     */
    private lateinit var quickSwitchController: ShopLiveQuickSwitchController
    /**
     * Set in onPause and cleared at the end of onResume, so the first resume never replays a
     * cached zbid.
     */
    private var wasPaused = false


    /**
     * The button is shown only when visible is false and topTabSwitchZbOpen is 1: (false, 1) shows
     * it, while true hides it whatever the setting is.
     */
    internal fun updateTopTabVisibility(visible: Boolean = VzanSPUtils.isAuditVersion()) {
        val appSetting = VzanSPUtils.getAppBasicSetting()
        val show = !visible && appSetting.topTabSwitchZbOpen == 1

        binding.setButton.setViewVisible(show)
    }

    /**
     * Adds the token to whatever the base class returns, with a space on each side.
     */
    override fun getUserAgentSuffix(): String = super.getUserAgentSuffix() + " hideMainBottomMenu "

    override fun getRefreshLayout(): SmartRefreshLayout = binding.refreshLayout

    override fun initView() {
        super.initView()

        lifecycleScope.launch {
            LiveRoomNotificationUtils.getLiveFlag().collect { notifyState ->
                updateTopTabVisibility(notifyState)
            }
        }

        lifecycleScope.launch {
            LiveRoomNotificationUtils.zbidFlow.collect { newZbId ->
                Logger2.info(
                    "LiveRoomNotificationUtils",
                    "========mZBIdFlow=mine=$newZbId"
                )
                // With no stored id, zbid updates are ignored, both the refetch and the caching.
                if (VzanSPUtils.getId().isEmpty()) {
                    return@collect
                }
                // playUrlLoaded is true only between onResume and onPause, so a visible page
                // reloads at once and a paused one keeps the id for onResume; a null id while
                // paused leaves the earlier cached value in place.
                if (viewModel.playUrlLoaded) {
                    viewModel.fetchDomain()
                } else {
                    newZbId?.let { viewModel.cachedPlayUrl = it }
                }

            }
        }
        lifecycleScope.launch {
            viewModel.domainFlow.collect { mineUrlObj ->
                val domain = VzanSPUtils.getDomainUrl().let {
                    if (it.endsWith("/")) it else "$it/"
                }
                val mineUrl =
                    domain + "live/m/mine/index?zbid=" + LiveRoomNotificationUtils.loadFirstZbid()

                loadUrl(mineUrl)
            }
        }
        lifecycleScope.launch {
            viewModel.applyInsetsFlow.collect(InsetsCollector(this@TbsWeFragment))
        }
        // The first page load happens only through this fetch and the domainFlow collector above.
        viewModel.fetchDomain()
    }


    override fun initData() {
        // Touch the lazy launchers so they are registered before the fragment starts
        scanLauncher
        quickSwitchLauncher

        // The controller's view-all action and the set button both open the switch screen through
        // the same launcher, so either route ends in selectRoom.
        quickSwitchController = ShopLiveQuickSwitchController(
            fragment = this@TbsWeFragment,
            root = binding.root,
            topBar = binding.topBar,
            initialExpanded = true,
            onViewAll = {
                quickSwitchLauncher.launch(
                    ShopLiveSwitchActivity.createIntent(
                        requireActivity()
                    )
                )
            })
        // Starts hidden; the controller alone decides when it appears.
        quickSwitchController.hide()
        updateTopTabVisibility()

        binding.setButton.setOnClickListener {
            quickSwitchLauncher.launch(ShopLiveSwitchActivity.createIntent(requireActivity()))
        }

        binding.finishButton.setViewVisible(false)
        binding.finishButton.setOnClickListener {
            viewModel.fetchDomain()
        }
        binding.backButton.setOnClickListener {
            // Rapid repeat taps are dropped before back is dispatched.
            if (ClickGuard.isFastClick()) return@setOnClickListener
            activity?.onBackPressedDispatcher?.onBackPressed()
        }

        binding.settingButton.setOnClickListener {
            IntentUtils.startSoftwareSettingsActivity(requireActivity())
        }
        binding.qrcodeButton.setViewVisible(false)
        binding.qrcodeButton.setOnClickListener {
            // The scanner opens only when all requested permissions, here just the camera, are
            // granted; a denial does nothing.
            PermissionRequester.with(requireActivity())
                .permissions(arrayOf(Manifest.permission.CAMERA))
                .rationale(PermissionRationale(R.string.base_web_scan_permission_request))
                .request { _, allGranted ->
                    if (!allGranted) return@request
                    scanLauncher.launch(
                        IntentUtils.startQRCodeScan(requireActivity())
                    )
                }
        }
    }

    override fun getViewModelClass(): Class<HomeViewModel> = HomeViewModel::class.java

    override fun getViewModelStoreOwner(): ViewModelStoreOwner = requireActivity()

    override fun createWebView(): WebView = binding.webView

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): FragmentTbsWeBinding = FragmentTbsWeBinding.inflate(inflater, container, false)

    override fun onResume() {
        super.onResume()
        viewModel.playUrlLoaded = true
        // Null and "" are treated alike, so only a real cached zbid triggers the refetch.
        if (wasPaused &&
            viewModel.cachedPlayUrl?.isNotEmpty() == true
        ) {
            Logger2.info(
                "LiveRoomNotificationUtils",
                "=======首页====onVisible=====11===${viewModel.cachedPlayUrl}"
            )
            viewModel.fetchDomain()
            // Cleared so later resumes do not refetch until a new zbid is cached while paused.
            viewModel.cachedPlayUrl = ""
        }
        wasPaused = false
    }

    override fun onPause() {
        super.onPause()
        viewModel.playUrlLoaded = false
        wasPaused = true
    }

    override fun getPageLoader(): PageLoadConfig {
        // The first argument is false on a cold start and true otherwise.
        return PageLoadConfig(!LastStartTimeStore.isColdStart, true)
    }

    /**
     * The tag is ignored; any tag refreshes the page data.
     */
    override fun onLoadTag(tag: Any) {
        lifecycleScope.launch {
            refreshPageData()
        }
    }

    override fun onHostChanged(host: String) {
        binding.urlText.text = "T: $host"
        updateViewVisibility(binding.urlText)
    }

    override fun onTitleChanged(title: String) {
        binding.titleText.text = title
    }

    override fun onProgressUpdated(progress: Int) {
    }

    override fun onPageStartedHook(
        view: WebView,
        url: String?,
        favicon: Bitmap?,
    ) {
        super.onPageStartedHook(view, url, favicon)
        val isH5CHAT = url?.contains(CHAT_PATH) == true
        val isH5_WE_URL = url?.contains(MINE_PATH) == true
        Logger2.debug(TAG, "isH5CHAT = $isH5CHAT")
        Logger2.debug(TAG, "isH5_WE_URL = $isH5_WE_URL")
        // The back button is hidden only on the mine page when it is not also a chat page:
        // "…/live/m/mine/index?zbid=1" hides it, "…/customerservice/h5/chat" shows it, and a null
        // url shows it.
        binding.backButton.setViewVisible((isH5CHAT || !isH5_WE_URL))
    }

    @Throws(JSONException::class)
    override fun onMessageEvent(messageEvent: MessageEvent<Any>) {
        super.onMessageEvent(messageEvent)
        val code = messageEvent.code
        // Only these two codes get handling here; every other code is left to the base class.
        if (code == 655366) {
            refreshPage()
        } else if (code == 655378) {
            webView?.reload()
        }
    }

    companion object {
        const val TAG = "TbsWeFragment"

        const val CHAT_PATH = "customerservice/h5/chat"
        const val MINE_PATH = "live/m/mine/index"

        /**
         * Takes no arguments, so callers create it the same way every time.
         */
        fun newInstance(): TbsWeFragment {
            return TbsWeFragment()
        }
    }
}
