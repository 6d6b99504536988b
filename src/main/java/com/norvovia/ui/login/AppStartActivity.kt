/*
 * Runs the launch screen: depending on stored protocol, audit, channel and ad settings, it shows
 * the protocol dialog, waits a fixed delay, or shows a splash ad, and these paths lead to
 * goToMainPage. initView draws an optional configured splash image beneath the ad container, and
 * initData chooses the path. Ads come either from an AdService implementation created by
 * reflection or from the TTAdSdk-based helper. splashStepDone is shared by onPause, onResume and
 * onSplashAdFinished, so an ad that finishes while the screen is in the background leads to
 * navigation only once the screen is resumed.
 */
package com.norvovia.ui.login

import android.content.Intent
import android.text.TextUtils
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.vellevik.lib_base.base.BaseActivity
import com.vellevik.lib_base.bean.MessageEvent
import com.norvovia.databinding.ActivitySplashBinding
import com.norvovia.ui.HomeActivity
import com.norvovia.utils.AppInitUtils
import com.norvovia.utils.CSJSplashAdUtils
import com.norvovia.utils.ClusterType
import com.norvovia.utils.IntentUtils
import com.norvovia.utils.LoginUtils
import com.norvovia.viewmodel.SplashViewModel
import app.dialog.ProtocolDialog
import app.util2.ActivityManager2
import app.util2.LiveRoomNotificationUtils
import app.util2.Logger2
import app.util2.VzanSPUtils
import kotlinx.coroutines.delay
import ads.AdService
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class AppStartActivity : BaseActivity<SplashViewModel, ActivitySplashBinding>() {

    override fun getViewModelClass() = SplashViewModel::class.java

    val logTag = "AppStartActivity ==>"

    /**
     * Handshake flag between the lifecycle and the ad finish callback. onResume sets it true and
     * onPause clears it. onSplashAdFinished navigates only when it is already true; otherwise it
     * sets the flag so the next onResume navigates.
     */
    var splashStepDone: Boolean = false
        set(value) {
            field = value
        }


    /**
     * Kept so onDestroy can call destroy on the ad provider; it stays null unless loadAdFromClass
     * gets an AdService instance.
     */
    var adInitializer: AdService? = null

    /**
     * A "demoapp" scheme intent posts its data string on EventBus, closes this screen and returns
     * true without calling the base implementation. Any other launch clears a stored H5 topic,
     * logs the activity stack, and defers to the base class.
     */
    override fun handleSchemeIntent(): Boolean {
        val intent = intent
        if ("demoapp" == intent.scheme) {
            val backParam = intent.dataString
            Logger2.log("backParam: $backParam")
            EventBus.getDefault().post(MessageEvent(655362, backParam))
            finish()
            return true
        }
        Logger2.log("========程序退出后台====ON_RESUME=重新启动app时把记录的话题清空=")
        VzanSPUtils.apply {
            if (!TextUtils.isEmpty(getH5TopicLive())) {
                setH5TopicLive("")
            }
        }
        val activityStack = ActivityManager2.getActivityStack()
        for (activity in activityStack) {
            Logger2.log("===============部份手机在桌面点击会重启app=11========" + activity.javaClass)
        }
        return super.handleSchemeIntent()
    }

    override fun inflateBinding(): ActivitySplashBinding =
        ActivitySplashBinding.inflate(layoutInflater)

    private var splashImageView: ImageView? = null

    /**
     * Lazily creates a full-screen, stretched ImageView and caches it. Throws if the binding root
     * is not a ViewGroup.
     */
    fun getSplashImageView(): ImageView {
        splashImageView?.let { return it }

        val root = binding.root as? ViewGroup
            ?: throw IllegalStateException("ActivitySplashBinding root must be a ViewGroup")

        val iv = ImageView(this).apply {
            layoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
            )
            scaleType = ImageView.ScaleType.FIT_XY
        }

        // Inserting at adsFl's index puts the image below the ad container in drawing order. For
        // example, if adsFl is child 1, the image takes index 1 and adsFl moves to 2. If adsFl is
        // not a child, the index is -1 and the image is appended on top.
        val index = root.indexOfChild(binding.adsFl)
        if (index >= 0) root.addView(iv, index) else root.addView(iv)

        splashImageView = iv
        return iv
    }

    /**
     * The implementation is looked up by class name, so any exception while finding or
     * constructing it goes straight to goToMainPage. The first callback navigates at once; the
     * second goes through onSplashAdFinished and depends on splashStepDone.
     */
    fun loadAdFromClass() {
        try {
            val clazz = Class.forName("com.norvovia.ads.AdInitializerImpl")
            val instance = clazz.getDeclaredConstructor().newInstance()
            adInitializer = instance as? AdService
            adInitializer?.showSplashAd(this, binding.adsFl, {
                Logger2.i(logTag, "=======跳转111==")
                goToMainPage()
            }, {
                Logger2.i(logTag, "=======跳转222==")
                onSplashAdFinished()
            })
        } catch (e: Exception) {
            Logger2.i(logTag, "====广告加载异常，直接进入首页====$e")
            goToMainPage()
        }
    }

    /**
     * Example: if the ad ends while the screen is in the foreground, onResume has already set the
     * flag, so this navigates. If it ends after onPause cleared the flag, this only sets it, and
     * the following onResume navigates.
     */
    fun onSplashAdFinished() {
        if (splashStepDone) {
            Logger2.i(logTag, "=======跳转3333==")
            goToMainPage()
        } else {
            Logger2.i(logTag, "=======跳转4444==")
            splashStepDone = true
        }
    }

    fun showCsjSplashAd() {
        // Navigation from this path relies on the helper invoking the passed callback.
        CSJSplashAdUtils.loadSplashAd(this, binding.adsFl, {
            Logger2.i(logTag, "=======跳转999==")
            goToMainPage()
        })
    }

    fun goToMainPage() {
        // The basic-settings request runs in the background and is not awaited before routing.
        lifecycleScope.launch {
            LoginUtils.getAppBasicSettingApi()
        }

        if (VzanSPUtils.isLoggedIn()) {
            val clusterType = ClusterType.fromValue("2")

            // Logged-in users go to invitation binding when the cluster type is STYLE_3 and no
            // invite relation is stored; otherwise they go to home. Users who are not logged in go
            // to guidance.
            if (clusterType == ClusterType.STYLE_3 && !VzanSPUtils.isHasInviteRelation()) {
                IntentUtils.startBindInvitationCodeActivity(this, false)
                ActivityManager2.finishOtherActivities(BindInvitationCodeActivity::class.java)
            } else {
                startActivity(Intent(this, HomeActivity::class.java))
                finish()
            }
        } else {
            lifecycleScope.launch {
                IntentUtils.startGuidanceActivity(this@AppStartActivity)
                finish()
            }
        }
    }

    /**
     * An enabled callback with an empty body makes back presses do nothing on this screen.
     */
    fun setupBackPressedCallback() {
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // 拦截返回键
                }
            }
        )
    }

    fun showAgreementDialog() {
        // Once the protocol has been accepted this returns; otherwise navigation happens only from
        // the dialog's agree callback.
        if (VzanSPUtils.isProtocolShown()) return
        ProtocolDialog(
            this@AppStartActivity,
            object : ProtocolDialog.AgreeListener {
                override fun onAgreed() {
                    goToMainPage()
                }
            }).show()
    }

    override fun initData() {
        //是否已同意过协议
        if (VzanSPUtils.isProtocolShown()) {
            // Audit versions skip all ad handling and navigate immediately.
            if (VzanSPUtils.isAuditVersion()) {
                goToMainPage()
                return
            }
            val umChannelName = AppInitUtils.getUMChannelName()
            val adFlavorChannels = ""
            // Channels listed here get no splash ad, only a 2-second wait.
            if (adFlavorChannels.contains(umChannelName)) {
                //无开屏广告
                lifecycleScope.launch {
                    delay(2000)
                    goToMainPage()
                }
                return
            }
            val flavor = ""
            // An empty flavor leads to the reflection-based ad path; a non-empty one leads to the
            // TTAdSdk path.
            if (flavor.isEmpty()) {


                val adFlavor = ""
                if (adFlavor.isEmpty()) {
                    lifecycleScope.launch {
                        delay(2000)
                        goToMainPage()
                    }
                    return
                } else {
                    val appBasicSetting = VzanSPUtils.getAppBasicSetting()
                    val zbid = LiveRoomNotificationUtils.loadFirstZbid() ?: ""
                    // Splits the comma list, trims each entry and drops blanks, so " 12, ,34"
                    // becomes [12, 34]. A null setting gives an empty list.
                    val excludeList = appBasicSetting.adExcludeZbId?.split(",")
                        ?.map { it.trim() }
                        ?.filter { it.isNotEmpty() }
                        ?: emptyList()

                    // An adOpen of -1 loads the ad whatever the exclude list says. A value of 1
                    // loads it unless the first stored zbid is excluded. Any other value waits 2
                    // seconds and navigates.
                    if (appBasicSetting.adOpen != -1) {
                        if (appBasicSetting.adOpen == 1 && !excludeList.contains(zbid)) {
                            loadAdFromClass()
                        } else {
                            lifecycleScope.launch {
                                delay(2000)
                                goToMainPage()
                            }
                            return
                        }
                    } else {
                        loadAdFromClass()
                    }
                }

            } else {
                if (TTAdSdk.isSdkReady()) {
                    // 穿山甲已初始化，直接显示开屏
                    showCsjSplashAd()

                } else {
                    // Gives the SDK one more chance after 500 ms; if it is still not ready, the ad
                    // is skipped.
                    lifecycleScope.launch {
                        delay(500)
                        if (TTAdSdk.isSdkReady()) {
                            // 穿山甲已初始化，直接显示开屏
                            showCsjSplashAd()
                        } else {
                            // 穿山甲未初始化，跳过开屏广告
                            goToMainPage()
                        }
                    }
                }
            }
        } else {
            // Without prior agreement, initData does nothing beyond the dialog.
            showAgreementDialog()
        }
    }

    override fun initView() {
        setupBackPressedCallback()

        val appBasicSetting = VzanSPUtils.getAppBasicSetting()

        val splashImage = appBasicSetting.splashImage
        // The splash image is added only when one is configured, so the view is never created
        // otherwise.
        if (!splashImage.isNullOrEmpty()) {
            val imageView = getSplashImageView()
            Logger2.i(logTag, "splashImage: ${appBasicSetting.splashImage}")
            Glide.with(this)
                .load(appBasicSetting.splashImage)
                .into(imageView)
        }

    }


    override fun onDestroy() {
        super.onDestroy()
        try {
            // Exceptions from clearing the ad container are ignored so that the remaining cleanup
            // still runs.
            binding.adsFl.removeAllViews()
        } catch (e: Exception) {
        }
        splashImageView = null

        // 销毁开屏广告资源
        adInitializer?.destroy()
        adInitializer = null
    }

    override fun onPause() {
        super.onPause()

        Logger2.i(logTag, "=======跳转777==")
        // Clearing the flag makes an ad that finishes in the background wait for onResume instead
        // of navigating.
        splashStepDone = false

    }

    override fun onResume() {
        super.onResume()
        // Example: the ad finishes in the background and sets the flag; on return this sees true
        // and navigates. On the first resume the flag starts false, so the block is skipped.
        if (splashStepDone) {
            Logger2.i(logTag, "=======跳转5555==")
            goToMainPage()
        }
        Logger2.i(logTag, "=======跳转888==")
        splashStepDone = true
    }
}
