/*
 * Shows a web topic or live page inside one of three fragments and sends back presses to the
 * fragment it chose. The companion launchers try the Flutter member route, then the short-video
 * route, then the TBS activity, and only then start this activity with the URL, the isShowUrl flag
 * and an optional topic bean as extras. initView normalizes the URL and attaches a fragment.
 * initData then registers the back callback and collects protectFlow to toggle FLAG_SECURE. Inset
 * handling pads the root view, drops the top padding while protectSetting is true, and emits the
 * insets into applyInsetsFlow.
 */
package com.norvovia.ui.web

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import com.vellevik.lib_base.base.BaseActivity
import com.norvovia.R
import com.norvovia.bean.AppPlayerTopicInfoBean
import com.norvovia.bean.ApplyWindowInsetsBean
import com.norvovia.databinding.ActivityH5TopicLiveBinding
import com.norvovia.flutter.navigation.MemberRoutes
import com.norvovia.flutter.navigation.ShortVideoRoutes
import com.norvovia.ui.web.tbs.H5TopicLiveTbsActivity
import com.norvovia.utils.IntentUtils
import com.norvovia.utils.WebViewConfig
import com.norvovia.viewmodel.H5TopicLiveViewModel
import app.util2.LiveRoomNotificationUtils
import app.util2.Logger2
import app.util2.Toaster
import app.util2.VzanSPUtils
import kotlinx.coroutines.launch

/**
 * H5话题页面
 */
class H5TopicLiveActivity : BaseActivity<H5TopicLiveViewModel, ActivityH5TopicLiveBinding>() {

    private val tag = "H5TopicLiveActivity"
    private lateinit var onBackPressedCallback: OnBackPressedCallback

    override fun getViewModelClass(): Class<H5TopicLiveViewModel> = H5TopicLiveViewModel::class.java

    override fun inflateBinding(): ActivityH5TopicLiveBinding = ActivityH5TopicLiveBinding.inflate(layoutInflater)

    /**
     * The branch order must match initView. isScreen 0 or 1 means the native player fragment, and
     * otherwise the stored full-screen flag picks between fullScreenFragment and normalFragment.
     */
    private fun registerBackCallback() {
        // The callback is enabled from the start, so it takes every back press while the
        // activity's lifecycle is at least started.
        onBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                Logger2.logWithTag(tag, "handleOnBackPressed >>>>>>>>>>> start")
                if (viewModel.topicInfo?.isScreen == 0 || viewModel.topicInfo?.isScreen == 1) {
                    // A fullscreen player is only taken out of fullscreen here; a second back
                    // press is needed to reach the web history or finish.
                    if (fullScreenNorvoViaFragment.isFullscreen()) {
                        fullScreenNorvoViaFragment.exitFullscreen()
                        Logger2.logWithTag(tag, "handleOnBackPressed >>>>>>>>>>> return")
                    } else {
                        // The session is asked to go back only when its web view is not on a YiBao
                        // pay URL. A null session, a pay URL, or handleBack returning false or
                        // null all end in finish().
                        val consumesBack = fullScreenNorvoViaFragment.sonicSession?.takeIf {
                            !WebViewConfig.isYiBaoPayUrl(it.webView.url)
                        }?.handleBack()
                        if (consumesBack != true) {
                            Logger2.logWithTag(tag, "handleOnBackPressed >>>>>>>>>>> finish")
                            finish()
                        }
                    }
                    // This return keeps the preference-based branches below from also running for
                    // the native player case.
                    return
                }
                if (VzanSPUtils.isFullScreenH5() == true) {
                    val consumesBack = fullScreenFragment.sonicSession?.takeIf {
                        !WebViewConfig.isYiBaoPayUrl(it.webView.url)
                    }?.handleBack()
                    if (consumesBack != true) {
                        Logger2.logWithTag(tag, "handleOnBackPressed >>>>>>>>>>> finish")
                        finish()
                    }
                } else {
                    val consumesBack = normalFragment.sonicSession?.takeIf {
                        !WebViewConfig.isYiBaoPayUrl(it.webView.url)
                    }?.handleBack()
                    if (consumesBack != true) {
                        Logger2.logWithTag(tag, "handleOnBackPressed >>>>>>>>>>> finish")
                        finish()
                    }
                }
            }
        }
        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
    }

    // 全屏播放器Fragment
    private val fullScreenNorvoViaFragment by lazy {
        H5TopicLiveFullScreenNorvoViaFragment()
    }

    // Host内容Fragment
    private val normalFragment by lazy {
        H5TopicLiveFragment()
    }

    // 全屏Host内容Fragment
    private val fullScreenFragment by lazy {
        H5TopicLiveFullScreenFragment()
    }

    /**
     * Requesting insets again re-runs onApplyWindowInsets, so the top padding follows the new
     * value at once: 0 when isTopic is true, the status bar height otherwise.
     */
    fun setTopicPage(isTopic: Boolean) {
        viewModel.protectSetting = isTopic
        ViewCompat.requestApplyInsets(binding.root)
    }

    /**
     * Portrait shows the status and navigation bars through the insets controller; landscape below
     * hides them.
     */
    private fun applyPortraitLayout() =
        WindowCompat.getInsetsController(window, window.decorView).show(WindowInsetsCompat.Type.systemBars())

    private fun applyLandscapeLayout() =
        WindowCompat.getInsetsController(window, window.decorView).hide(WindowInsetsCompat.Type.systemBars())

    // 竖屏
    fun onPortrait() {
        Logger2.logMessage("===========竖屏状态下的处理逻辑====")
        applyPortraitLayout()
    }

    // 横屏
    fun onLandscape() {
        Logger2.logMessage("===========横屏状态下的处理逻辑====")
        applyLandscapeLayout()
    }

    override fun initView() {
        // protectSetting starts from the stored full-screen preference. setTopicPage and
        // onPageVisibleChanged overwrite it later, and onApplyWindowInsets reads it for the top
        // padding.
        viewModel.protectSetting = VzanSPUtils.isFullScreenH5() == true
        viewModel.pageUrl = intent.getStringExtra("topicUrl")
        viewModel.liveRecordProtect = intent.getBooleanExtra("isShowUrl",true)
        Logger2.logMessage("========topicUrl===========${viewModel.pageUrl}")
        if (viewModel.pageUrl?.contains("browserTerminal=6") != true) {
            if (viewModel.pageUrl?.contains("?") == true) {
                if (viewModel.pageUrl?.endsWith("?") == true)
                    viewModel.pageUrl += "browserTerminal=6"
                else viewModel.pageUrl = viewModel.pageUrl?.replaceFirst("?", "?browserTerminal=6&")
            } else viewModel.pageUrl += "?browserTerminal=6"
        }
        // API 33 and newer use the typed getParcelableExtra, and older versions use the untyped
        // overload. A missing extra gives null, which leads to the preference-based fragments.
        viewModel.topicInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            intent.getParcelableExtra("topicInfoBean", AppPlayerTopicInfoBean::class.java)
        else {
            intent.getParcelableExtra<AppPlayerTopicInfoBean>("topicInfoBean")
        }
        // Each branch replaces the container and commits. Because apply is inline, return leaves
        // initView itself, so only one commit runs.
        supportFragmentManager.beginTransaction().apply {
            if (viewModel.topicInfo?.isScreen == 0 || viewModel.topicInfo?.isScreen == 1) {
                if (!"sampleAppProd".contains("Prod")) {
                    Toaster.showIfNotNull("进入原生观看")
                }
                replace(R.id.frame_container, fullScreenNorvoViaFragment)
                commit()
                return
            }
            if (VzanSPUtils.isFullScreenH5() == true) {
                replace(R.id.frame_container, fullScreenFragment)
                commit()
                return
            }
            replace(R.id.frame_container, normalFragment)
            commit()
        }
    }

    override fun initData() {
        registerBackCallback()
        observeWindowFlags()
        // Collection starts before loadLiveRecordProtect is called, and the back callback is
        // registered after initView has attached its fragment.
        viewModel.loadLiveRecordProtect()
    }

    fun observeWindowFlags() {
        lifecycleScope.launch {
            // The collector lives as long as lifecycleScope. true adds FLAG_SECURE, which blocks
            // screenshots and screen recording of this window, and false clears it.
            viewModel.protectFlow.collect { enable ->
                if (enable) {
                    window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
                } else {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
                }
            }
        }
    }

    /**
     * Left, right and bottom padding come from the system bar insets. The insets are returned
     * unconsumed, so child views still receive them.
     */
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val sysInset = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        v.setPadding(
            sysInset.left,
            if (viewModel.protectSetting) 0 else sysInset.top,
            sysInset.right,
            sysInset.bottom
        )

        // 获取系统栏和状态栏的 Insets
        val systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        // These status bar, system bar and cutout values are only logged and do not change the
        // layout.
        val statusBarInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars())

        // 获取刘海屏的 Insets
        val displayCutoutInsets = insets.getInsets(WindowInsetsCompat.Type.displayCutout())

        Log.d("ApplyWindowInsets===>", "SystemBars top: ${systemBarsInsets.top}")
        Log.d("ApplyWindowInsets===>", "StatusBar top: ${statusBarInsets.top}")
        Log.d("ApplyWindowInsets===>", "Cutout top: ${displayCutoutInsets.top}")

        // A coroutine is launched on every inset pass, so a suspended emit waits in that coroutine
        // and does not hold up layout.
        lifecycleScope.launch {
            viewModel.applyInsetsFlow.emit(ApplyWindowInsetsBean(v, insets))
        }

        return insets
    }

    @SuppressLint("SwitchIntDef")
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Orientations other than portrait and landscape fall through with no change to the system
        // bars.
        when (newConfig.orientation) {
            Configuration.ORIENTATION_PORTRAIT -> {
                // 竖屏
                onPortrait()
            }
            Configuration.ORIENTATION_LANDSCAPE -> {
                // 横屏
                onLandscape()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The keep-alive service is started with this class after the base onCreate has run.
        super.onCreate(savedInstanceState)
        // 启动保活服务
        com.norvovia.service.LiveKeepAliveService.start(this, H5TopicLiveActivity::class.java)
    }

    override fun onDestroy() {
        // 停止保活服务
        com.norvovia.service.LiveKeepAliveService.stop(this)
        super.onDestroy()
    }


    override fun onPageVisibleChanged(isPageVisible: Boolean) {
        // protectSetting follows page visibility, but the padding changes only on the next inset
        // pass.
        viewModel.protectSetting = isPageVisible
        super.onPageVisibleChanged(isPageVisible)
    }

    companion object {

        const val DEV_URL = "https://player-dev.example/vplayer/version/dev/index.html"

        fun start(
            activity: Activity,
            topicUrl: String,
            isShowUrl: Boolean? = true
        ) {
            // orEmpty turns a missing stored id into "", so the route lookups always get a
            // non-null id. A non-null route spec opens Flutter, and this activity is never
            // started.
            val liveId = LiveRoomNotificationUtils.loadFirstZbid().orEmpty()
            val spec = MemberRoutes.fromUrl(topicUrl, liveId)
            if (spec != null) {
                IntentUtils.startFlutterActivity(activity, spec)
                return
            }
            // The id is loaded again for the short-video route lookup, which runs only when the
            // member route did not match.
            val shortZbid = LiveRoomNotificationUtils.loadFirstZbid().orEmpty()
            val shortSpec = ShortVideoRoutes.fromUrl(topicUrl, shortZbid)
            if (shortSpec != null) {
                IntentUtils.startFlutterActivity(activity, shortSpec)
                return
            }
            // When the TBS web setting is on, the TBS-based activity takes the URL and flag
            // instead of this activity.
            if (VzanSPUtils.isWebTbs()) {
                H5TopicLiveTbsActivity.startWithUrl(activity, topicUrl, isShowUrl)
                return
            }
            val intent = Intent(activity, H5TopicLiveActivity::class.java)
            intent.putExtra("topicUrl", topicUrl)
            // isShowUrl is nullable, so it is stored as a boxed value. initView reads it with
            // getBooleanExtra, which falls back to true when nothing is stored under the key.
            intent.putExtra("isShowUrl", isShowUrl)
            activity.startActivity(intent)
        }

        /**
         * This follows the same routing order as start, but also passes topicInfoBean, whose
         * isScreen value decides in initView whether the native player fragment is used.
         */
        fun startWithTopicInfo(
            activity: Activity,
            topicUrl: String,
            isShowUrl: Boolean? = true,
            topicInfoBean: AppPlayerTopicInfoBean
        ) {
            val liveId = LiveRoomNotificationUtils.loadFirstZbid().orEmpty()
            val spec = MemberRoutes.fromUrl(topicUrl, liveId)
            if (spec != null) {
                IntentUtils.startFlutterActivity(activity, spec)
                return
            }
            val shortZbid = LiveRoomNotificationUtils.loadFirstZbid().orEmpty()
            val shortSpec = ShortVideoRoutes.fromUrl(topicUrl, shortZbid)
            if (shortSpec != null) {
                IntentUtils.startFlutterActivity(activity, shortSpec)
                return
            }
            if (VzanSPUtils.isWebTbs()) {
                H5TopicLiveTbsActivity.startWithBean(activity, topicUrl, isShowUrl, topicInfoBean)
                return
            }
            val intent = Intent(activity, H5TopicLiveActivity::class.java)
            intent.putExtra("topicUrl", topicUrl)
            intent.putExtra("isShowUrl", isShowUrl)
            // The bean must be Parcelable, because initView reads it back with getParcelableExtra
            // under the same key.
            intent.putExtra("topicInfoBean", topicInfoBean)
            activity.startActivity(intent)
        }
    }
}
