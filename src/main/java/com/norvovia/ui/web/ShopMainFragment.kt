/*
 * Hosts the shop home page in the web view and wires its top bar to the shop-switch and QR-scan
 * screens. Both result launchers are lazy properties that initData touches early, so they are
 * registered before any button can fire them. A shop picked on the switch screen goes to
 * LiveRoomNotificationUtils and is announced with event 655368 carrying data 1; onMessageEvent
 * skips its own reload for that value and reloads after 300 ms for any other. initView ties the
 * flow collectors to lifecycle scopes, and onPageStart hides the back button on FixupIndex pages.
 */
package com.norvovia.ui.web

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.ViewGroup
import android.webkit.WebView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.util2.EventBusHelper
import app.util2.LiveRoomNotificationUtils
import app.util2.Logger2
import app.util2.VzanSPUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.vellevik.lib_base.bean.MessageEvent
import com.norvovia.R
import com.norvovia.databinding.FragmentShopMainBinding
import com.norvovia.ui.home.ShopLiveSwitchActivity
import com.norvovia.utils.IntentUtils
import com.norvovia.viewmodel.HomeViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONException
import permission.PermissionRequester
import permission.PermissionRationale
import app.home2.ShopLiveQuickSwitchController
import app.util.setViewVisible

class ShopMainFragment : BaseWebViewFragment<HomeViewModel, FragmentShopMainBinding>() {

    /**
     * Lazy, so the registerForActivityResult call happens on first access; initData forces that
     * access because registration has to happen before the fragment is started.
     */
    private val shopSwitchLauncher by lazy { createShopSwitchLauncher() }
    private val scanLauncher by lazy { createScanLauncher() }
    /** 快速切换控制器 */
    private var topBarHelper: ShopLiveQuickSwitchController? = null
    // 页面是否处于暂停状态
    private var isPaused = false;
    companion object {
        fun newInstance() = ShopMainFragment()
        // 用于检测 FixupIndex 页面的标记
        const val FIXUP_INDEX_MARKER = "#/FixupIndex/"
        const val TAG = "ShopMain===>"
    }


    /**
     * 更新切换按钮显示状态
     *
     * @param hide 为 true 时强制隐藏；默认取审核版本状态
     */
    internal fun updateTopTabVisibility(hide: Boolean = VzanSPUtils.isAuditVersion()) {
        // 开关配置
        val appBasicSetting = VzanSPUtils.getAppBasicSetting()
        // 配置开启时显示
        val showFlameButton = if (hide) {
            false
        } else {
            appBasicSetting.topTabSwitchZbOpen == 1
        }
        binding.btnSet.setViewVisible(showFlameButton)
    }
    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentShopMainBinding {
        return FragmentShopMainBinding.inflate(inflater, container, false)
    }

    override fun getViewModelClass(): Class<HomeViewModel> {
        return HomeViewModel::class.java
    }
    override fun onPageStart(
        view: WebView?,
        url: String?,
        favicon: Bitmap?
    ) {
        super.onPageStart(view, url, favicon)
        Logger2.log(TAG, "onPageStarted p1 = $url")
        // A null URL counts as not FixupIndex, so the back button stays visible.
        val isFixupIndex = url != null && url.contains(FIXUP_INDEX_MARKER)
        binding.btnBack.setViewVisible(!isFixupIndex)
    }

    override fun getViewModelStoreOwner(): ViewModelStoreOwner {
        return requireActivity()
    }

    override fun getWebContainer(): ViewGroup {
        return binding.ll
    }

    override fun getSmartRefreshLayout(): SmartRefreshLayout {
        return binding.refreshLayout
    }

    @Throws(JSONException::class)
    override fun onMessageEvent(messageEvent: MessageEvent<Any>) {
        super.onMessageEvent(messageEvent)
        // Data 1 is what createShopSwitchLauncher posts, so a switch made from this fragment does
        // not trigger this reload. Any other data value reloads after a 300 ms delay inside
        // lifecycleScope, which cancels the pending reload if the fragment is destroyed.
        if(messageEvent.code == 655368) {
            Logger2.log(TAG, "POST_MSG_REFRESH_HOME_CURRENT")
            if (messageEvent.data != 1) {
                lifecycleScope.launch {
                    delay(300L)
                    Logger2.log(TAG, "toRefresh")
                    toRefresh()
                }
            }
        }
    }
    override fun onPause() {
        super.onPause()
        isPaused = true
    }
    override fun onResume() {
        super.onResume()
        Logger2.log(TAG, "onResume")
        isPaused = false
    }

    override fun onTitleChanged(title: String) {
        binding.tvTitle.text = title
        Logger2.log(TAG, "setTitle = ${binding.tvTitle.text}")
    }

    override fun onUrlChanged(url: String) {
        binding.tvUrl.text = url
        setErrorVisibility(binding.tvUrl)
    }

    /**
     * 初始化 Fragment 数据：订阅各数据流
     */
    override fun initView() {
        super.initView()
        Logger2.log(TAG, "initData")
        viewLifecycleOwner.lifecycleScope.launch {
            // STARTED 时执行，STOPPED 时取消
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED, ShopSwitchLoader(this@ShopMainFragment))
        }
        viewLifecycleOwner.lifecycleScope.launch {
            LiveRoomNotificationUtils.zbidFlow.collect(ZbidCollector(this, this@ShopMainFragment))
        }
        viewLifecycleOwner.lifecycleScope.launch {
            LiveRoomNotificationUtils.getLiveFlag().collect(VisibilityCollector(this@ShopMainFragment))
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.applyInsetsFlow.collect(WindowInsetsCollector(this@ShopMainFragment))
        }
        // This collector uses the fragment's own scope rather than viewLifecycleOwner. It keeps
        // collecting across view recreation until the fragment is destroyed.
        lifecycleScope.launch {
            IntentUtils.mIntentScanAppCodeFlow.collect(SignalCollector(this@ShopMainFragment))
        }
    }


    private fun createShopSwitchLauncher(): ActivityResultLauncher<Intent> {

        return registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            // If the switch screen returns without a DATA_ID extra, for example when cancelled,
            // nothing is selected and no event is posted.
            it.data?.getStringExtra("DATA_ID")
                ?.let { idLong ->
                    Logger2.log(TAG, "MessageEvent >> idLong: $idLong")
                    LiveRoomNotificationUtils.selectZbid(idLong)
                    EventBusHelper.postEvent(
                        MessageEvent(
                            655368,
                            1
                        )
                    )
                }

        }
    }

    /**
     * 处理二维码扫描结果
     *
     * 将扫描结果交给 WebView 的 ViewModel 处理
     *
     * @param result ActivityResult 扫描操作的结果数据
     */
    private fun handleScanResult(result: ActivityResult) {
        // A missing scan_result extra, as on a cancelled scan, leaves the page unchanged.
        // Otherwise the scanned text is handed to webViewModel.openUrl as-is.
        result.data?.getStringExtra("scan_result")?.let { scanResult ->
            Logger2.print("===========scan_result======$scanResult")
            webViewModel.openUrl(this, scanResult)
        }
    }

    /**
     * 创建二维码扫描结果处理器
     *
     * @return ActivityResultLauncher<Intent> 扫描结果启动器
     */
    private fun createScanLauncher(): ActivityResultLauncher<Intent> {
        return registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            handleScanResult(result)
        }
    }


    override fun initData() {
        // 统一初始化，懒加载在此处被触发
        shopSwitchLauncher
        scanLauncher
        // The controller's "view all" action opens the same switch screen as btnSet. It starts
        // hidden.
        topBarHelper = ShopLiveQuickSwitchController(
            fragment = this,
            root = binding.root,
            topBar = binding.rlTop,
            onViewAll = {
                shopSwitchLauncher.launch(ShopLiveSwitchActivity.createIntent(requireActivity()))
            })
        topBarHelper?.hide()
        binding.btnBack.setOnClickListener { activity?.onBackPressedDispatcher?.onBackPressed() }
        binding.btnSet.setOnClickListener {
            shopSwitchLauncher.launch(ShopLiveSwitchActivity.createIntent(requireActivity()))
        }
        // 初始隐藏结束按钮
        binding.btnFinish.setViewVisible(false)
        binding.btnFinish.setOnClickListener {
            Logger2.info(TAG, "===========OnClick===btnFinish")
            // Four outcomes come from the cached switch bean and the first zbid. If the bean
            // exists and its mallUrl contains the zbid, the page reloads. If the bean exists but
            // mallUrl lacks the zbid, checkConfiguration runs with that zbid. If the bean exists
            // but there is no zbid, the page reloads. If there is no bean, checkConfiguration runs
            // with the zbid, or with "0" when none is stored. A null mallUrl counts as not
            // containing the zbid.
            val shopswitchBean = LiveRoomNotificationUtils.loadShopSwitch()
            shopswitchBean?.let {
                Logger2.info(TAG, "===========getZBId===")
                val zbid = LiveRoomNotificationUtils.loadFirstZbid()
                zbid?.let {
                    if (shopswitchBean.mallUrl?.contains(zbid) == true) {
                        Logger2.info(TAG, "===========toRefresh===")
                        toRefresh(true)
                    } else {
                        Logger2.info(TAG, "===========isAppMallOpen===")
                        // Here it is the zbid from the inner let, not the switch bean.
                        viewModel.checkConfiguration(it)
                    }
                } ?:
                    toRefresh(true)
            } ?: run {
                Logger2.info(TAG, "===========getCacheShopSwitch=== falied")
                val zbid =
                    LiveRoomNotificationUtils.loadFirstZbid()
                zbid?.let {
                    Logger2.info(TAG, "===========isAppMallOpen===")
                    viewModel.checkConfiguration(it)
                } ?: let {
                    Logger2.info(TAG, "===========isAppMallOpen===")
                    viewModel.checkConfiguration("0")
                }
            }
        }

        // 根据配置显示/隐藏切换按钮（审核版本直接隐藏）
        updateTopTabVisibility()
        binding.btnQrcode.setViewVisible(false)
        binding.btnQrcode.setOnClickListener {
            // CAMERA is the only permission and forms a single group.
            val requestPer = arrayOf<Array<String>>(
                arrayOf<String>(
                    Manifest.permission.CAMERA
                )
            )
            PermissionRequester
                .with(requireActivity())
                .permission(requestPer)
                .interceptor(PermissionRationale(
                    R.string.base_web_scan_permission_request
                ))
                .request { granted, all -> if (all) {
                    val intent = IntentUtils.startQRCodeScan(requireActivity())
                    scanLauncher.launch(intent)
                } }
        }
    }
}
