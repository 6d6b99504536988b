/*
 * Hosts a topic live page in R.id.frame_container, using one of three lazily created fragments,
 * and sends the system back press to the one in use. The launchers put the URL, the isShowUrl flag
 * and optional topic info into the intent. initView copies these into the shared
 * H5TopicLiveViewModel, normalises the URL and commits the fragment. The ViewModel also carries
 * window state: protectFlow toggles FLAG_SECURE, protectSetting decides the top padding, and
 * applyInsetsFlow receives every insets pass.
 */
package com.norvovia.ui.web.tbs

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import app.util2.Toaster
import app.util2.VzanSPUtils
import com.vellevik.lib_base.base.BaseActivity
import com.norvovia.R
import com.norvovia.bean.AppPlayerTopicInfoBean
import com.norvovia.bean.ApplyWindowInsetsBean
import com.norvovia.databinding.ActivityH5TopicLiveTbsBinding
import com.norvovia.service.LiveKeepAliveService
import com.norvovia.utils.WebViewConfig
import com.norvovia.viewmodel.H5TopicLiveViewModel
import kotlinx.coroutines.launch

class H5TopicLiveTbsActivity : BaseActivity<H5TopicLiveViewModel, ActivityH5TopicLiveTbsBinding>() {

    private lateinit var onBackPressedCallback: OnBackPressedCallback

    companion object ActivityLauncher {

        /**
         * These extra keys must match the ones initView reads; a null isShowUrl comes back there
         * as the default true.
         */
        fun startWithUrl(activity: Activity, topicUrl: String, isShowUrl: Boolean? = true) {
            val intent = Intent(activity, H5TopicLiveTbsActivity::class.java).apply {
                putExtra("topicUrl", topicUrl)
                putExtra("isShowUrl", isShowUrl)
            }
            activity.startActivity(intent)
        }

        /**
         * Also passes the parcelable topic info whose isScreen value later selects the fragment; a
         * null bean leads to one of the H5 fragments.
         */
        fun startWithBean(activity: Activity, topicUrl: String, isShowUrl: Boolean? = true, appPlayerTopicInfoBean: AppPlayerTopicInfoBean?) {
            val intent = Intent(activity, H5TopicLiveTbsActivity::class.java).apply {
                putExtra("topicUrl", topicUrl)
                putExtra("isShowUrl", isShowUrl)
                putExtra("topicInfoBean", appPlayerTopicInfoBean)
            }
            activity.startActivity(intent)
        }
    }

    override fun getViewModelClass() = H5TopicLiveViewModel::class.java

    override fun onPageVisibleChanged(isVisible: Boolean) {
        // onApplyWindowInsets reads this flag and leaves no top padding while it is true.
        viewModel.protectSetting = isVisible
        super.onPageVisibleChanged(isVisible)
    }

    override fun inflateBinding(): ActivityH5TopicLiveTbsBinding {
        return ActivityH5TopicLiveTbsBinding.inflate(layoutInflater)
    }

    override fun initData() {
        // 注册返回键处理
        registerBackCallback()

        // Started before loadLiveRecordProtect is called, so a collector is already running when
        // the configuration is loaded.
        observeWindowFlags()

        // 加载录像保护行为的配置
        viewModel.loadLiveRecordProtect()
    }

    override fun initView() {

        viewModel.pageUrl = intent.getStringExtra("topicUrl")
        // The isShowUrl extra is stored as liveRecordProtect, which decides whether the fragment
        // shows its URL text; a missing extra counts as true.
        viewModel.liveRecordProtect = intent.getBooleanExtra("isShowUrl", true)
        // 确保url带上browserTerminal=6参数
        if (viewModel.pageUrl?.contains("browserTerminal=6") != true) {
            if (viewModel.pageUrl?.contains("?") == true) {
                if (viewModel.pageUrl?.endsWith("?") == true) {
                    viewModel.pageUrl += "browserTerminal=6"
                } else {
                    viewModel.pageUrl = viewModel.pageUrl?.replaceFirst("?", "?browserTerminal=6&")
                }
            } else {
                viewModel.pageUrl += "?browserTerminal=6"
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            viewModel.topicInfo = intent.getParcelableExtra(
                "topicInfoBean",
                AppPlayerTopicInfoBean::class.java
            )
        } else {
            @Suppress("DEPRECATION")
            viewModel.topicInfo = intent.getParcelableExtra<AppPlayerTopicInfoBean>("topicInfoBean")
        }

        val transaction = supportFragmentManager.beginTransaction()

        // 根据isScreen判断使用哪个fragment
        if (viewModel.topicInfo?.isScreen != 0 && viewModel.topicInfo?.isScreen != 1) {
            if (VzanSPUtils.isFullScreenH5()) {
                transaction.replace(R.id.frame_container, fullScreenFragment)
            } else {
                transaction.replace(R.id.frame_container, normalFragment)
            }
            transaction.commit()
        } else {
            if (!"sampleAppProd".contains("Prod")) {
                Toaster.showIfNotNull("进入原生观看")
            }
            transaction.replace(R.id.frame_container, fullScreenNorvoViaFragment)
            transaction.commit()
        }
    }

    /**
     * Pads by the system bars, with no top padding while protectSetting is true. For example,
     * insets (0, 80, 0, 48) give padding (0, 0, 0, 48).
     */
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())

        v.setPadding(
            systemInsets.left,
            if (viewModel.protectSetting) 0 else systemInsets.top, // 顶部全屏，不留边距
            systemInsets.right,
            systemInsets.bottom // 底部留出内边距
        )

        val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        val statusBar = insets.getInsets(WindowInsetsCompat.Type.statusBars())
        val cutout = insets.getInsets(WindowInsetsCompat.Type.displayCutout())

        Log.d("ApplyWindowInsets===>", "SystemBars top: ${systemBars.top}")
        Log.d("ApplyWindowInsets===>", "StatusBar top: ${statusBar.top}")
        Log.d("ApplyWindowInsets===>", "Cutout top: ${cutout.top}")

        // Each pass launches its own coroutine because emit may suspend and this callback cannot.
        lifecycleScope.launch {
            viewModel.applyInsetsFlow.emit(
                ApplyWindowInsetsBean(
                    v = v,
                    insets = insets
                )
            )
        }
        return insets // 返回insets，不消费，让子视图可以继续处理需要的部分
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 启动保活
        LiveKeepAliveService.start(this, H5TopicLiveTbsActivity::class.java)
    }

    override fun onDestroy() {
        // Stopped before super.onDestroy, pairing with the start in onCreate so the service runs
        // for this activity's lifetime.
        LiveKeepAliveService.stop(this)
        super.onDestroy()
    }

    private fun registerBackCallback() {
        onBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Uses the same test as initView; the lazy properties return the instances that
                // were committed.
                val isNormalMode = viewModel.topicInfo?.isScreen != 0 &&
                        viewModel.topicInfo?.isScreen != 1

                if (isNormalMode) {
                    // 普通模式
                    if (VzanSPUtils.isFullScreenH5()) {
                        handleWebViewBack {
                            fullScreenFragment.webView
                        }
                    } else {
                        handleWebViewBack {
                            normalFragment.webView
                        }
                    }
                } else {
                    // VzPlayer模式
                    if (fullScreenNorvoViaFragment.isPlayerActive()) {
                        // An active player is exited first; only when no player is active does
                        // back go to the WebView.
                        fullScreenNorvoViaFragment.exitPlayer()
                    } else {
                        handleWebViewBack {
                            fullScreenNorvoViaFragment.webView
                        }
                    }
                }
            }
        }
        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
    }

    // 统一处理WebView返回逻辑
    private fun handleWebViewBack(webViewProvider: () -> com.tencent.smtt.sdk.WebView?) {
        // Goes back in history only when the WebView exists, has history, and its URL is not
        // matched by WebViewConfig.isYiBaoPayUrl. In every other case the activity finishes.
        val webView = webViewProvider()
        if (webView != null &&
            !WebViewConfig.isYiBaoPayUrl(webView.url) &&
            webView.canGoBack()
        ) {
            webView.goBack()
        } else {
            finish()
        }
    }

    private fun observeWindowFlags() {
        lifecycleScope.launch {
            // Collected for the activity's lifetime; true adds FLAG_SECURE, which blocks
            // screenshots and screen recording of the window, and false clears it.
            viewModel.protectFlow.collect {
                if (it) {
                    window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
                } else {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
                }
            }
        }
    }

    private val normalFragment by lazy {
        H5TopicLiveTbsFragment()
    }

    private val fullScreenFragment by lazy {
        H5TopicLiveFullScreenTbsFragment()
    }

    private val fullScreenNorvoViaFragment by lazy {
        H5TopicLiveFullScreenNorvoViaTbsFragment()
    }
}
