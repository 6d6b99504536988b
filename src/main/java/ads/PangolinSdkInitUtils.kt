/*
 * Sets up two ad and short-drama SDKs (TTAdSdk with mediation and DJXSdk), then starts them under
 * a gray-release flag. initSdk initialises both SDKs and launches one tracked coroutine that
 * collects the gray-state flow into OpenGrayCollector. For each emitted value, the collector runs
 * a bounded retry loop that starts TTAdSdk, then DJXSdk. initJob is the shared state: cancelling
 * or replacing it ends any running loop. Separately, lifecycle callbacks adjust window insets on
 * the drama detail screen, and startDjxSdk publishes its result through getOpenGrayFlow.
 */
package ads

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.core.AppInitializer
import app.lifecycle.SimpleActivityLifecycleCallbacks
import app.util2.Logger2
import app.util2.VzanSPUtils
import app.util2.Toaster
import com.bytedance.sdk.djx.DJXSdk
import com.bytedance.sdk.djx.DJXSdkConfig
import com.bytedance.sdk.djx.DJXToastType
import com.bytedance.sdk.djx.IDJXPrivacyController
import com.bytedance.sdk.djx.IDJXToastController
import com.bytedance.sdk.djx.core.act.DJXDramaDetailActivity
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.mediation.init.MediationConfig
import com.vellevik.lib_base.base.enableEdgeToEdge
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONObject
import vzan.live.chuan_shan_jia.R

object PangolinSdkInitUtils {
    /**
     * Runs once, on first access to the object, so the callbacks are registered for the whole
     * process from then on; the empty overrides only forward to the defaults.
     */
    init {
        AppInitializer.getAppContext()
            .registerActivityLifecycleCallbacks(object : SimpleActivityLifecycleCallbacks {
                override fun onActivityCreated(
                    activity: Activity,
                    savedInstanceState: Bundle?,
                ) {
                    super.onActivityCreated(activity, savedInstanceState)
                }

                override fun onActivityDestroyed(activity: Activity) {
                    super.onActivityDestroyed(activity)
                }

                override fun onActivityPaused(activity: Activity) {
                    super.onActivityPaused(activity)
                    // Removing the listener on pause and re-adding it on resume keeps it attached
                    // only while the drama screen is in the foreground.
                    when (activity) {
                        is DJXDramaDetailActivity -> {
                            clearPlayViewInsets(activity)
                        }
                    }
                }

                override fun onActivityResumed(activity: Activity) {
                    super.onActivityResumed(activity)
                    when (activity) {
                        is DJXDramaDetailActivity -> {
                            applyPlayViewInsets(activity)
                        }
                    }
                }

                override fun onActivitySaveInstanceState(
                    activity: Activity,
                    outState: Bundle,
                ) {
                    super.onActivitySaveInstanceState(activity, outState)
                }

                override fun onActivityStarted(activity: Activity) {
                    super.onActivityStarted(activity)
                }

                override fun onActivityStopped(activity: Activity) {
                    super.onActivityStopped(activity)
                }
            })
    }

    private const val TAG = "CSJSdkUtils ==>"
    /**
     * Holds the current gray-watching coroutine; both the launch body and the retry loop read it
     * to decide whether to keep going.
     */
    private var initJob: Job? = null


    // region --- PaddingInsetsListener ---
    class PaddingInsetsListener : OnApplyWindowInsetsListener {
        /**
         * Pads left, right and bottom by the system bar insets and leaves the top at zero, so
         * content can draw under the status bar. With bars of 0/80/0/48 (left/top/right/bottom),
         * the padding becomes (0, 0, 0, 48). The insets are returned unconsumed, so child views
         * still receive them.
         */
        override fun onApplyWindowInsets(
            v: View, insets: WindowInsetsCompat
        ): WindowInsetsCompat {
            val b = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(b.left, 0, b.right, b.bottom)
            return insets
        }
    }
    // endregion


    // region --- insetsListener ---
    val insetsListener: PaddingInsetsListener by lazy { PaddingInsetsListener() }
    // endregion



    // region --- DjxPrivacyController ---
    class DjxPrivacyController : IDJXPrivacyController() {
        /**
         * Reports the audit-version flag to the SDK each time it asks.
         */
        override fun isOnlyICPNumber(): Boolean {
            return VzanSPUtils.isAuditVersion()
        }
    }
    // endregion

    // region --- DjxToastController ---
    class DjxToastController : IDJXToastController() {
        /**
         * Every SDK toast is only logged, and true is returned for each one; nothing is shown
         * here.
         */
        override fun onToast(p0: Context?, p1: String?, p2: DJXToastType?): Boolean {
            Logger2.d(TAG, "IDJXToastControllerImp onToast: p1 = $p1 p2 = $p2")
            return true
        }
    }
    // endregion

    // region --- buildDjxConfig ---
    fun buildDjxConfig(): DJXSdkConfig {
        return DJXSdkConfig.Builder()
            .debug(false)
            .privacyController(DjxPrivacyController())
            .toastController(DjxToastController())
            .build()
    }
    // endregion

    // region --- buildMediationConfig ---
    fun buildMediationConfig(): MediationConfig {
        // A missing asset, or text that is not a JSON object, lands in the catch, so null is
        // handed to setCustomLocalConfig instead of failing the build.
        val jsonObject = try {
            val str = readAssetText("")
            Logger2.d(TAG, "buildMediationConfig str = $str")

            val customLocalConfig1 = str
            JSONObject(customLocalConfig1 ?: "").also { jsonObject ->
                Logger2.d(TAG, "buildMediationConfig jsonObject = $jsonObject")
            }
        } catch (e: Exception) {
            null
        }
        return MediationConfig.Builder().setCustomLocalConfig(jsonObject).build()
    }

    // endregion


    // region --- buildTTAdConfig ---
    fun buildTTAdConfig(): TTAdConfig {
        // Calls buildMediationConfig on every build, so the asset is read and parsed again each
        // time.
        return TTAdConfig.Builder()
            .appId("")
            .useMediation(true)
            .debug(false)
            .supportMultiProcess(false)
            .setMediationConfig(buildMediationConfig())
            .build()
    }
    // endregion


    // region --- initSdk() ---
    fun initSdk() {
        Logger2.d(TAG, "initSdk 开始初始化")

        Logger2.d(TAG, "initSdk ChuanShanJiaAppId = ${""}")
        Logger2.d(TAG, "initSdk ChuanShanSettingJson = ${""}")
        Logger2.d(TAG, "initSdk ChuanShanMediationConfig = ${""}")

        // Runs on every initSdk call, unlike the TTAdSdk init below, which is guarded by
        // isSdkReady.
        DJXSdk.init(
            AppInitializer.getAppContext(),
            "",
            buildDjxConfig()
        )


        if (!TTAdSdk.isSdkReady()) {
            TTAdSdk.init(AppInitializer.getAppContext(), buildTTAdConfig())
        }

        // Cancelling the previous job first keeps at most one gray-watching loop alive across
        // repeated initSdk calls.
        initJob?.cancel()
        initJob = CoroutineScope(Dispatchers.Main).launch {
            // Dispatchers.Main dispatches the body later, so initJob already refers to this job
            // when it is checked here.
            if (initJob?.isActive == true) {
                OpenGrayUtils.getGrayState()
                    .collect(
                        collector = OpenGrayCollector(this)
                    )
            }
        }
    }
    // endregion

    class OpenGrayCollector(
        private val scope: CoroutineScope,
    ) : FlowCollector<Boolean?> {

        /**
         * collect suspends on emit, so each value's retry loop finishes before the next value is
         * handled.
         */
        override suspend fun emit(value: Boolean?) {
            onOpenGrayChanged(value)
        }

        // 灰度开启后循环启动广告 SDK，未就绪时每 3 秒重试
        private suspend fun onOpenGrayChanged(openGray: Boolean?) {
            Logger2.d(TAG, "initSdk OpenGray = $openGray")
            // Does nothing when the user is already logged in or the flag is null or false.
            if (PangolinLoginUtils.isLoggedIn()) return
            if (openGray != true) return

            var count = 0

            // Runs at most RETRY_LIMIT times. It stops after the first pass that ends with the SDK
            // ready, or when initJob stops being active. For example, start fails twice and
            // succeeds on the third pass: count reaches 3, shouldRetry is false, and the loop
            // exits.
            while (true) {
                count++

                // 初始化任务已不活跃时退出
                if (initJob?.isActive != true) break

                Logger2.d(TAG, "initSdk isSdkReady1 = ${TTAdSdk.isSdkReady()}")
                // runCatching keeps an exception from the start call from ending the loop; the
                // readiness check below decides what happens next.
                if (!TTAdSdk.isSdkReady()) runCatching {
                    startTTAdSdkAndAwait()
                }

                Logger2.d(TAG, "initSdk isSdkReady2 = ${TTAdSdk.isSdkReady()}")
                if (TTAdSdk.isSdkReady()) {
                    // DJXSdk is started only after TTAdSdk reports ready, on each pass where that
                    // holds.
                    startDjxSdk()
                }

                // Waits between passes. Because delay is cancellable, cancelling initJob also ends
                // the loop here.
                delay(3000)

                if (TTAdSdk.isSdkReady()) {
                    if (!VzanSPUtils.isAuditVersion()) {
                        // The permission request is skipped for the audit version; preloading runs
                        // whenever the SDK is ready.
                        TTAdSdk.getAdManager().requestPermissionIfNecessary(AppInitializer.getAppContext())
                    }
                    PangolinLoginUtils.preloadSignAPI()
                }

                val shouldRetry =
                    !TTAdSdk.isSdkReady() &&
                            initJob?.isActive == true &&
                            count < RETRY_LIMIT

                if (!shouldRetry) break
            }
        }
    }

    // region --- RETRY_LIMIT ---
    private const val RETRY_LIMIT = 5
    // endregion

    // region --- initTtAdSdkIfNeeded() ---
    fun initTtAdSdkIfNeeded() {
        // Uses a new untracked scope on each call, so initSdk's cancellation of initJob never
        // stops this launch.
        CoroutineScope(Dispatchers.Main).launch {
            if (!TTAdSdk.isSdkReady()) {
                val application = AppInitializer.getAppContext()
                TTAdSdk.init(application, buildTTAdConfig())
                startTTAdSdkAndAwait()
            }
        }
    }
// endregion


    // region --- clearPlayViewInsets() ---
    private fun clearPlayViewInsets(activity: Activity) {
        // Returns early when the activity's layout has no play_view.
        val playView = activity.findViewById<ViewGroup>(R.id.play_view) ?: return
        ViewCompat.setOnApplyWindowInsetsListener(playView, null)
    }
    // endregion


    // region --- applyPlayViewInsets() ---
    private fun applyPlayViewInsets(activity: Activity) {
        val playView = activity.findViewById<ViewGroup>(R.id.play_view) ?: return
        if (activity is DJXDramaDetailActivity) {
            // Calls the edge-to-edge setup before attaching the listener, so the padding is
            // computed for the new window layout.
            activity.enableEdgeToEdge(false, false)
        }
        // The same lazily created listener instance is shared across every drama activity.
        ViewCompat.setOnApplyWindowInsetsListener(playView, insetsListener)
        // autoLogin is attempted on every resume of the drama screen, after the insets are set up.
        PangolinLoginUtils.autoLogin()
    }
    // endregion

    // region --- readAssetText() ---
    fun readAssetText(fileName: String): String? {
        return try {
            // use closes the reader even if reading throws; any failure to open or read gives null
            // after the stack trace is printed.
            AppInitializer.getAppContext().assets.open(fileName).bufferedReader().use { it.readText() }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
    // endregion

    // region --- openGrayState ---
    private val openGrayState by lazy { MutableStateFlow<Boolean?>(null) }
    private val openGrayReadFlow by lazy { openGrayState.asStateFlow() }

    // 外部要监听直接读它
    fun getOpenGrayFlow(): StateFlow<Boolean?> = openGrayReadFlow
    // endregion


    // region --- startDJXSdk() ---
    fun startDjxSdk() {
        Logger2.d(TAG, "startDJXSdk")
        // Every callback writes its success flag into openGrayState, so getOpenGrayFlow observers
        // see the latest start outcome.
        DJXSdk.start { isSuccess, message, error ->
            Logger2.d(TAG, "startDJXSdk isSuccess = $isSuccess ,message = $message ,error = $error")
            openGrayState.value = isSuccess
            if (isSuccess) return@start
            if ("".isEmpty()) return@start
            Toaster.showMessage("startDJXSdk message = ${message} error = ${error}", true, 0)
        }
    }
    // endregion


    // region --- startInitTTAdSdk suspendCancellableCoroutine ---
    private suspend fun startTTAdSdkAndAwait(): Boolean = suspendCancellableCoroutine { cont ->
        TTAdSdk.start(object : TTAdSdk.Callback {
            override fun fail(code: Int, msg: String?) {
                Logger2.error(TAG, "startInitTTAdSdk 广告SDK初始化失败 code = $code msg = $msg")
                cont.resume(false)
            }

            override fun success() {
                Logger2.d(TAG, "startInitTTAdSdk 广告SDK初始化成功！")
                cont.resume(true)
            }
        })
    }
    // endregion

}
