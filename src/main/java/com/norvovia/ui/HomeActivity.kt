/*
 * Hosts the bottom-menu home screen and routes incoming intents and URI schemes to H5 pages or
 * dialogs. It also prewarms a Flutter home, handles back presses, manages fullscreen-video window
 * insets and reacts to EventBus messages. initView handles the intent first, then either sends a
 * logged-out user to guidance or prewarms Flutter, registers the back callback and loads
 * configuration. initData starts the flow collectors and replays any H5 or topic path that was
 * saved to preferences while the user was logged out. videoFullscreen and savedSystemBarsBehavior
 * are shared by the back, insets and focus handlers.
 */
package com.norvovia.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.lifecycleScope
import ads.PangolinLoginUtils
import app.api.RemoteApi
import app.tinker2.TinkerUtils
import app.util2.ActivityManager2
import app.util2.EventBusHelper
import app.util2.LiveRoomNotificationUtils
import app.util2.Logger2
import app.util2.Toaster
import app.util2.VzanSPUtils
import com.tencent.smtt.sdk.WebView
import com.vellevik.lib_base.base.BaseActivity
import com.vellevik.lib_base.bean.MessageEvent
import com.norvovia.R
import com.norvovia.bean.ApplyWindowInsetsBean
import com.norvovia.bean.MainBottomMenu
import com.norvovia.databinding.ActivityHomeBinding
import com.norvovia.flutter.bridge.FlutterBridgeHost
import com.norvovia.flutter.bridge.FlutterBridgeHostDelegate
import com.norvovia.flutter.engine.FlutterEngineManager
import com.norvovia.ui.login.GuidanceActivity
import com.norvovia.ui.web.BaseWebViewFragment
import com.norvovia.ui.web.H5TopicLiveActivity
import com.norvovia.ui.web.tbs.BaseTbsWebViewFragment
import com.norvovia.ui.web.tbs.H5TopicLiveTbsActivity
import com.norvovia.uploadtool.LogUploadInfoUtils
import com.norvovia.utils.AppInitUtils
import com.norvovia.utils.ClusterType
import com.norvovia.utils.IntentUtils
import com.norvovia.utils.WebViewConfig
import com.norvovia.viewmodel.HomeViewModel
import com.norvovia.viewmodel.HomeViewModelState
import io.flutter.embedding.android.FlutterFragment
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.bridge.JsBridgeHost

class HomeActivity : BaseActivity<HomeViewModel, ActivityHomeBinding>(), FlutterBridgeHost {

    /**
     * Time of the back press that showed the exit toast, on the uptimeMillis clock; a second press
     * within 3000 ms of it exits.
     */
    private var lastBackPressTime: Long = 0
    companion object Launcher {
        /**
         * Delay before a scheme URI is handled for a logged-in user, used by
         * scheduleSchemeHandling.
         */
        const val DELAY_MILLIS: Long = 1200

        /**
         * The "type" and "content" extras are read back by handleIntent. NEW_TASK lets a
         * non-activity context start it.
         */
        fun start(ctx: Context, type: String, content: String) {
            val intent = Intent(ctx, HomeActivity::class.java)
            intent.putExtra("type", type)
            intent.putExtra("content", content)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            ctx.startActivity(intent)
        }
    }

    override fun getViewModelClass(): Class<HomeViewModel> = HomeViewModel::class.java


    /**
     * Touching bottomMenuHelper here creates the lazy helper and registers it as a lifecycle
     * observer before the view is built.
     */
    override fun inflateBinding(): ActivityHomeBinding {
        val b = ActivityHomeBinding.inflate(layoutInflater)
        lifecycle.addObserver(bottomMenuHelper)
        return b
    }


    override val flutterBridgeDelegate = FlutterBridgeHostDelegate(this) {}
    fun refreshHome() {
        viewModel.refreshIfChanged()
    }

    fun getCurrentMenuState(): StateFlow<MainBottomMenu?> = bottomMenuHelper.currentMenuState()

    val bottomMenuHelper: HomeBottomMenuHelper by lazy {
        HomeBottomMenuHelper(this)
    }

    fun reserved() {
    }

    fun homeBinding(): ActivityHomeBinding = binding

    fun getModelState(): StateFlow<HomeViewModelState?> = viewModel.state




    /**
     * Data of the last intent, kept after intent.data is cleared; onResume uses it to decide
     * whether to read the clipboard.
     */
    private var pendingIntentUri: Uri? = null
    /**
     * Start of this session, set in onCreate; recordMenuDraw logs time elapsed since it.
     */
    private var startTime: Long = 0L
    /**
     * Paths already logged by recordMenuDraw, so each path is logged at most once per activity
     * instance.
     */
    private val menuPaths = mutableSetOf<String>()
    /**
     * Pending delayed scheme handling; each new URI cancels it, so only the latest URI runs.
     */
    private var schemeJob: Job? = null
    private var prewarmJob: Job? = null
    private var flutterEngineKey: String? = null
    private var videoFullscreen = false
    /**
     * System-bar behaviour captured on entering fullscreen, restored and reset to null on leaving
     * it.
     */
    private var savedSystemBarsBehavior: Int? = null
    /**
     * Assigned only in registerBackCallback, which initView reaches only for a logged-in user.
     */
    private lateinit var onBackPressedCallback: OnBackPressedCallback

    override fun onCreate(savedInstanceState: Bundle?) {
        startTime = SystemClock.elapsedRealtime()
        super.onCreate(null)
    }

    override fun initView() {
        // The subscriber is registered and the intent handled before the login check, so a
        // logged-out user's scheme URI is still processed and saved for later.
        EventBusHelper.registerSubscriber(this)
        handleIntent(intent)

        val isLogin = VzanSPUtils.isLoggedIn()
        if (!isLogin) {
            // Opens guidance and then finishes every other activity except GuidanceActivity; the
            // return skips prewarming and configuration loading.
            lifecycleScope.launch {
                IntentUtils.startGuidanceActivity(this@HomeActivity)
                ActivityManager2.finishOtherActivities(GuidanceActivity::class.java)
            }
            return
        }

        prewarmFlutterHome()
        registerBackCallback()




        // The first branch fetches a shop link instead of configuration. The next two pass "0" to
        // checkConfiguration, and the last passes the first stored zbid, or "0" when it is null or
        // empty.
        if (ClusterType.fromValue("2") == ClusterType.STYLE_3) {
            viewModel.fetchJdtShopLink()
        } else if ((VzanSPUtils.isAuditVersion()  && "".contains(AppInitUtils.getUMChannelName())) || isBlockedChannel()) {
            val defaultZbId = "0"
            viewModel.checkConfiguration(defaultZbId)
        } else if (VzanSPUtils.isAuditVersion()) {
            val defaultZbId = "0"
            viewModel.checkConfiguration(defaultZbId)
        } else {
            val currentZbId = LiveRoomNotificationUtils.loadFirstZbid()
            viewModel.checkConfiguration(if (currentZbId.isNullOrEmpty()) "0" else currentZbId)
        }
    }

    fun isBlockedChannel(): Boolean {
        return VzanSPUtils.isAuditVersion() && "".contains(AppInitUtils.getUMChannelName())
    }

    // 预热 Flutter 首页，房间或用户变化时放弃预加载
    fun prewarmFlutterHome() {
        // Returns early when native home is off, a prewarm is still running, or no zbid is stored.
        if (!VzanSPUtils.isNativeHome()) return
        if (prewarmJob?.isActive == true) return
        val zbid = LiveRoomNotificationUtils.loadFirstZbid().orEmpty()
        if (zbid.isNullOrBlank()) return
        // The zbid and unionId are captured now and compared again after the engine is ready, so a
        // room or user switch during initialization skips the preload.
        val unionId = VzanSPUtils.getUnionId()
        val startedAt = SystemClock.elapsedRealtime()

        Log.i(
            "HomeStartup",
            "flutter_home_prewarm_start roomScoped=${zbid.isNullOrBlank().not()}"
        )
        prewarmJob = lifecycleScope.launch {
            try {
                // Yields let other queued main-thread work run before and after waiting for the
                // engine.
                yield()
                FlutterEngineManager.awaitInitialization()
                yield()
                // The activity may have finished while the engine was initializing.
                if (isFinishing || isDestroyed) return@launch
                if (zbid == (LiveRoomNotificationUtils.loadFirstZbid().orEmpty()) &&
                    unionId == VzanSPUtils.getUnionId()
                ) {
                    FlutterEngineManager.preloadHome(zbid)
                    Log.i(
                        "HomeStartup",
                        "flutter_home_prewarm_ready elapsedMs=${SystemClock.elapsedRealtime() - startedAt}"
                    )
                }
            } catch (error: CancellationException) {
                // Cancellation is rethrown so lifecycle cancellation still stops the coroutine;
                // other errors are logged with only their class name.
                throw error
            } catch (error: Throwable) {
                Log.w(
                    "HomeStartup",
                    "flutter_home_prewarm_failed elapsedMs=${SystemClock.elapsedRealtime() - startedAt} type=${error.javaClass.simpleName}"
                )
            }
        }
    }

    fun recordMenuDraw(path: String) {
        // Logs only while logged in and only for a new path. For draws of "a", "b", "a", the first
        // logs first=true, the second first=false, and the third is ignored because add returns
        // false.
        if (VzanSPUtils.isLoggedIn() && menuPaths.add(path)) {
            val first = menuPaths.size == 1
            val now = SystemClock.elapsedRealtime()
            val session = startTime
            Log.i(
                "HomeStartup",
                "menu_draw session=$session path=$path first=$first elapsedMs=${now - session} flavor=sampleshopProd buildType=release"
            )
        }
    }

    override fun initData() {
        TinkerUtils.scheduleUpdateCheck()

        lifecycleScope.launch(block = DomainFetchAction())

        // These collectors run in lifecycleScope and stop when the activity is destroyed.
        lifecycleScope.launch {
            LiveRoomNotificationUtils.shopSwitchFlow
                .collect(ShopSwitchCollector(this@HomeActivity))
        }

        lifecycleScope.launch {
            viewModel.tagsFlow.collect(RefreshTickCollector(this@HomeActivity))
        }

        lifecycleScope.launch {
            viewModel.topicFlow.collect(TopicDialogCollector(this@HomeActivity))
        }

        viewModel.syncCookie()

        launchDeferredTasks()

        // Replays a path saved by handleTopicPathType or handleH5PathType while logged out. A
        // topic path takes precedence and is reported via reportPlayUrl rather than opened. Both
        // preference values are then cleared so the replay happens once.
        if (!TextUtils.isEmpty(VzanSPUtils.getTopicLoginPath()) && VzanSPUtils.isLoggedIn()) {
            val id = VzanSPUtils.getTopicLoginPathZbId()
            if (id.isNotEmpty()) {
                LiveRoomNotificationUtils.selectZbid(id)
            }
            VzanSPUtils.getTopicLoginPath()?.let { viewModel.reportPlayUrl(it, 2) }
            VzanSPUtils.setTopicLoginPath("")
            VzanSPUtils.setTopicLoginPathZbId("")

        } else if (!TextUtils.isEmpty(VzanSPUtils.getH5LoginPath()) && VzanSPUtils.isLoggedIn()) {
            val id = VzanSPUtils.getH5PathZbId()
            if (id.isNotEmpty()) {
                LiveRoomNotificationUtils.selectZbid(id)
            }
            // Opened on the current top activity rather than necessarily on this one.
            IntentUtils.startH5TopicLiveActivity(
                ActivityManager2.getTopActivity(), VzanSPUtils.getH5LoginPath()
            )
            VzanSPUtils.setH5LoginPath("", "")
        }

        if (VzanSPUtils.isNativeMine()) {
            lifecycleScope.launch(block = VersionCheckAction())
        }
    }

    fun launchDeferredTasks() {
        lifecycleScope.launch(block = AutoUpdateTokenAction())
    }

    // 已登录时延迟处理 scheme，重复调用会取消上一次
    fun scheduleSchemeHandling(uri: Uri) {
        // The previous job is cancelled before the login check, so a logged-out call also drops a
        // pending delayed URI. When logged out, handleUri runs at once so the handlers can save
        // the path.
        schemeJob?.cancel()
        if (!VzanSPUtils.isLoggedIn()) {
            handleUri(uri)
            return
        }
        schemeJob = lifecycleScope.launch {
            delay(DELAY_MILLIS)
            // The activity may have finished during the delay.
            if (!isFinishing && !isDestroyed) {
                handleUri(uri)
            }
        }
    }

    fun registerBackCallback() {
        // Always enabled, so every system back press goes through handleBackPress.
        onBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                handleBackPress()
            }
        }
        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
    }

    /**
     * Order: fullscreen Flutter video first, then the web fragment's own history, then
     * double-press to exit.
     */
    private fun handleBackPress() {
        val fragment = bottomMenuHelper.currentFragment()

        // 视频全屏时交给 Flutter 路由返回
        if (videoFullscreen && fragment is FlutterFragment) {
            // Returns even when the engine is null, so fullscreen back never falls through to the
            // exit logic.
            fragment.flutterEngine?.navigationChannel?.popRoute()
            return
        }

        // 2. H5 / WebView 返回
        fragment?.let {
            val handled = when (it) {
                is BaseWebViewFragment<*, *> -> handleWebBack(it.sonicSession, it)
                is BaseTbsWebViewFragment<*, *> -> handleTbsBack(it.webView, it)
                else -> false
            }
            if (handled) return
        }

        // 3. 两次返回退出 App
        val now = SystemClock.uptimeMillis()
        // Example: a press at 10000 ms shows the toast. A press at 12500 ms (2500 ms later)
        // finishes all activities, while one at 14000 ms would reset the window and toast again.
        if (now - lastBackPressTime < 3_000) {
            ActivityManager2.finishAllActivities()
        } else {
            lastBackPressTime = now
            Toaster.showShort(getString(R.string.again_press_exit_app))
        }
    }

    override fun onFlutterHomeVideoFullscreen(fullscreen: Boolean) {
        // Repeated calls with the same state are ignored, so the saved behaviour is not
        // overwritten by the fullscreen one.
        if (videoFullscreen == fullscreen) return
        videoFullscreen = fullscreen
        bottomMenuHelper.onVideoFullscreenChanged(fullscreen)

        val controller = WindowCompat.getInsetsController(window, window.decorView)
        if (fullscreen) {
            // Saved before overriding so leaving fullscreen restores the behaviour the window had.
            savedSystemBarsBehavior = controller.systemBarsBehavior
            controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            controller.hide(WindowInsetsCompat.Type.systemBars())
        } else {
            savedSystemBarsBehavior?.let { controller.systemBarsBehavior = it }
            savedSystemBarsBehavior = null
            controller.show(WindowInsetsCompat.Type.systemBars())
        }
        // Forces onApplyWindowInsets to recompute padding for the new fullscreen state.
        ViewCompat.requestApplyInsets(binding.root)
    }

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBars = insets.getInsets(
            WindowInsetsCompat.Type.systemBars()
        )

        val imeVisible = insets.isVisible(
            WindowInsetsCompat.Type.ime()
        )

        // Top padding is always 0. Left and right drop to 0 in fullscreen, and bottom drops to 0
        // when the IME is visible or in fullscreen. With a 48 px bottom bar and the keyboard
        // shown, bottom padding is 0.
        v.setPadding(
            if (videoFullscreen) 0 else systemBars.left,
            0,
            if (videoFullscreen) 0 else systemBars.right,
            if (imeVisible || videoFullscreen) 0 else systemBars.bottom
        )

        bottomMenuHelper.onImeVisibilityChanged(imeVisible)

        // emit suspends, so it runs in a coroutine; the insets are returned unconsumed so children
        // still receive them.
        lifecycleScope.launch {
            viewModel.applyInsetsFlow.emit(ApplyWindowInsetsBean(v, insets))
        }
        return insets
    }

    override fun onResume() {
        super.onResume()
        // The clipboard is not read when the pending URI is an external H5 open.
        if (VzanSPUtils.isLoggedIn() && !IntentUtils.isExternalOpenH5(pendingIntentUri)) {
            IntentUtils.getClipboardData()
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // The system can show the bars again when focus returns, so they are hidden again while in
        // fullscreen.
        if (hasFocus && videoFullscreen) {
            WindowCompat.getInsetsController(window, window.decorView)
                .hide(WindowInsetsCompat.Type.systemBars())
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        bottomMenuHelper.onNewIntent()
        handleIntent(intent)
    }

    override fun onPostResume() {
        super.onPostResume()
        bottomMenuHelper.onHostPostResume()
    }

    fun handleIntent(intent: Intent?) {
        // Overwritten even with null, so a plain intent clears the previous URI.
        pendingIntentUri = intent?.data
        intent?.data?.let {
            // Clearing the data stops a later call with the same Intent object from scheduling the
            // URI again.
            intent.data = null
            scheduleSchemeHandling(it)
        }

        val type = intent?.getStringExtra("type")
        // Only these three types open the content; a missing content extra does nothing.
        if (type == "h5" || type == "live" || type == "order") {
            val content = intent.getStringExtra("content")
            Logger2.log("======type===content==$content")
            content?.let { IntentUtils.startH5TopicLiveActivity(this, it) }
        }
    }

    fun handleUri(uri: Uri) {
        // Wrapped so an upload failure cannot stop dispatching.
        kotlin.runCatching {
            LogUploadInfoUtils.uploadInfo(7006, "0", 0, uri.toString())
        }

        dispatchH5Type(uri)
        Logger2.log("======scheme=====${uri.host}\n${uri.path}\n${uri.encodedPath}\n${uri.query}\n${uri.getQueryParameter("h5Type")}")
    }

    fun dispatchH5Type(uri: Uri) {
        // Other h5Type values, or none, are ignored.
        when (uri.getQueryParameter("h5Type")) {
            "002" -> handleTopicPathType(uri)
            "003" -> handleH5PathType(uri)
        }
    }

    fun handleTopicPathType(uri: Uri) {
        Logger2.log("=======h5Type====002==")
        val topicPath = uri.getQueryParameters("topicPath")
            .firstOrNull { it.isNotEmpty() }

        // zbId comes from the URI's own zbId, else from the zbId inside topicPath, else "". A
        // parse failure yields null. For topicPath with zbId=5 and no outer zbId, the result is
        // "5".
        val zbId = runCatching {
            uri.getQueryParameter("zbId")
                .takeUnless { it.isNullOrEmpty() }
                ?: topicPath?.let { Uri.parse(it).getQueryParameter("zbId") }
                ?: ""
        }.getOrNull()

        // When logged out, the path and zbId are saved for initData to replay after login;
        // topicPath may be null here.
        if (VzanSPUtils.isLoggedIn()) {
            if (topicPath != null) {
                if (!zbId.isNullOrEmpty()) {
                    LiveRoomNotificationUtils.selectZbid(zbId)
                }
                Logger2.log("=======h5Type====topicPath==$topicPath")
                IntentUtils.showH5TopicInDialog(supportFragmentManager, topicPath)
            } else {
                Toaster.showShort("观看url null")
            }

        } else {
            Logger2.log("=======h5Type====topicPath==$topicPath")
            VzanSPUtils.setTopicLoginPath(topicPath)
            VzanSPUtils.setTopicLoginPathZbId(zbId)
        }
    }

    fun handleH5PathType(uri: Uri) {
        val h5Path = uri.getQueryParameters("h5Path")
            .firstOrNull { it.isNotEmpty() }

        // Without an h5Path nothing happens. Unlike the topic case there is no "" fallback, so
        // zbId may be null.
        if (h5Path.isNullOrEmpty()) return

        val zbId = runCatching {
            uri.getQueryParameter("zbId")
                .takeUnless { it.isNullOrEmpty() }
                ?: Uri.parse(h5Path).getQueryParameter("zbId")
        }.getOrNull()

        if (VzanSPUtils.isLoggedIn()) {
            if (!zbId.isNullOrEmpty()) {
                LiveRoomNotificationUtils.selectZbid(zbId)
            }
            IntentUtils.startH5TopicLiveActivity(this, h5Path)
        } else {
            VzanSPUtils.setH5LoginPath(h5Path, zbId)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent<*>) {
        when (event.code) {
            // Posts 655377 with "ShopMain", which this subscriber itself handles by selecting that
            // menu. It then logs out, clears the cache on IO and reloads configuration with the
            // first live item's id, or "0" when the list is empty or loading fails. A null id on
            // the first item skips the reload.
            655367 -> {
                EventBusHelper.postEvent(
                    MessageEvent(
                        655377,
                        "ShopMain"
                    )
                )
                PangolinLoginUtils.logout()
                lifecycleScope.launch {
                    withContext(Dispatchers.IO) {
                        DataCleanManager.cleanInternalCache(this@HomeActivity)
                    }
                    try {
                        val liveItems =
                            LiveRoomNotificationUtils.loadLiveItems()
                        if (liveItems.isNotEmpty()) {
                            liveItems[0].id?.let {
                                viewModel.checkConfiguration(
                                    it ?: "0"
                                )
                            }
                        } else {
                            viewModel.checkConfiguration("0")
                        }
                    } catch (e: Exception) {
                        viewModel.checkConfiguration("0")
                    }

                }
            }

            655369 -> {
                showMessage("请稍后...")
                // Sends the first zbid when there is one and hides loading whatever the result. A
                // success with a non-null URL stores it as the domain and opens the reward page; a
                // failure shows the message.
                lifecycleScope.launch {
                    val data = HashMap<String, String>()
                    LiveRoomNotificationUtils.loadFirstZbid()?.let { data["zbId"] = it }
                    val result = RemoteApi.postString(data)
                    hideLoading()
                    if (result.isSuccess) {
                        val url: String? =
                            result.dataObj
                        if (url != null) {
                            VzanSPUtils.setDomainUrl(url)
                            openUnlockReward()
                        }
                    } else Toaster.showIfNotNull(result.msg)
                }
            }

            655377 -> bottomMenuHelper.selectMenuByName(event.data)


        }
    }

    fun openUnlockReward() {
        // One trailing slash is removed, so "host/" becomes "host" before the path is appended. An
        // empty domain opens nothing. The v parameter carries the current millisecond time, so
        // each URL differs.
        var domain = VzanSPUtils.getDomainUrl()
        if (domain.endsWith("/")) {
            domain = domain.substring(0, domain.length - 1)
        }
        if (domain.isEmpty()) {
            return
        }
        val zbId = LiveRoomNotificationUtils.loadFirstZbid()
        val openUrl = String.format(
            "%s/live/m/mine/unlockReward?zbid=%s&v=%s",
            domain,
            zbId,
            System.currentTimeMillis().toString())
        Logger2.logWithTag("Home ==>", "onMessageEvent $openUrl")
        if (openUrl.isNullOrBlank()) return
        // The page opens in the Tbs-based or the regular H5 activity according to isWebTbs.
        if (VzanSPUtils.isWebTbs()) {
            H5TopicLiveTbsActivity.startWithUrl(this,openUrl)
        } else {
            H5TopicLiveActivity.start(this, openUrl)
        }
    }

    override fun onDestroy() {
        // The Flutter host is detached before super.onDestroy when an engine key was set.
        flutterEngineKey?.let { FlutterEngineManager.detachHost(it, this) }
        super.onDestroy()
        EventBusHelper.unregisterSubscriber(this)
    }

    fun handleWebBack(
        bridge: JsBridgeHost?,
        fragment: BaseWebViewFragment<*, *>?
    ): Boolean {
        // Without a bridge, back is not handled here and falls through to double-press exit.
        bridge ?: return false
        val webView =
            bridge.getWebViewHolder()?.webView
        val currentUrl = webView?.url
        // 当前 URL 是易宝支付回调页时，先 goBack 再刷新
        if (WebViewConfig.isYiBaoPayUrl(currentUrl)) {
            bridge.getWebViewHolder()?.webView?.goBack()
            fragment?.toRefreshDefault()
            return true
        }
        // Otherwise the bridge decides whether it consumed the back press.
        return bridge.handleBack()
    }

    fun handleTbsBack(
        webView: WebView?,
        fragment: BaseTbsWebViewFragment<*, *>?
    ): Boolean {
        if (webView != null) {
            // 1. 检查当前 URL 是否为易宝支付回调URL
            val currentUrl = webView.url
            // Unlike handleWebBack, the payment callback page is only refreshed here, without
            // goBack.
            if (WebViewConfig.isYiBaoPayUrl(currentUrl)) {
                // 刷新当前页面
                fragment?.refreshPage()
                return true

            }
            if (webView.canGoBack()) {
                // WebView 本身可以返回（上一个页面在同一个 WebView 的历史中）
                webView.goBack()
                return true
            }
        }
        // A null WebView or empty history leaves back to the exit logic.
        return false
    }

}
