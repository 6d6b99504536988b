/*
 * Decides whether to show a splash ad when the app returns from the background. onAppBackground
 * records the moment the app left. onAppForeground later compares the time spent away with an
 * interval in seconds taken from the app's basic settings. When the interval is met and the top
 * activity can host it, SplashAdActivity is launched on the main thread. Every path of
 * onAppForeground except the zero-timestamp case sets the timestamp back to 0, so a foreground
 * event without a preceding background event is treated as a cold start.
 */
package com.norvovia.utils

import android.os.Handler
import android.os.Looper
import app.util2.ActivityManager2
import app.util2.LiveRoomNotificationUtils
import app.util2.Logger2
import app.util2.VzanSPUtils
import com.norvovia.ui.login.AppStartActivity
import com.norvovia.ui.login.SplashAdActivity

object SplashAdHelper {

    private const val TAG = "SplashAdHelper ==>"

    private var backgroundTimestamp: Long = 0

    private val mainHandler = Handler(Looper.getMainLooper())

    private fun checkCanShowAd(): Boolean {
        return try {
            val topActivity =
                ActivityManager2.getTopActivity() ?: return false
            if (topActivity.isFinishing || topActivity.isDestroyed) {
                Logger2.info(TAG, "当前Activity正在finishing或已destroyed")
                return false
            }
            if (topActivity is AppStartActivity) {
                Logger2.info(TAG, "当前在启动页，跳过后台恢复广告")
                return false
            }
            if (topActivity is SplashAdActivity) {
                Logger2.info(TAG, "当前已在展示广告，避免嵌套")
                return false
            }
            true
        } catch (e: Exception) {
            Logger2.info(TAG, "checkCanShowAd异常: $e")
            false
        }
    }

    fun onAppBackground() {
        backgroundTimestamp = System.currentTimeMillis()
        Logger2.info(TAG, "onAppBackground timestamp=$backgroundTimestamp")
    }

    fun onAppForeground() {
        // The value is in seconds despite its name; audit builds leave early with the timestamp
        // cleared.
        val adIntervalMills = if (VzanSPUtils.isAuditVersion()) {
            backgroundTimestamp = 0
            return
        } else {
            val appBasicSettingBean = VzanSPUtils.getAppBasicSetting()
            val zbId = LiveRoomNotificationUtils.loadFirstZbid() ?: ""
            // Splits a comma list, for example " a, b,," into ["a", "b"]; empty entries are
            // dropped.
            val adExclude = (appBasicSettingBean.adExcludeZbId ?: "")
                .split(",").map { it.trim() }.filter { it.isNotEmpty() }
            val adPlayIntervalSec: Int
            // The ad is disabled (interval 0) when the interval is -1, adOpen is not 1, or the
            // current zbid is on the exclude list.
            if (appBasicSettingBean.adPlayInterval == -1
                || appBasicSettingBean.adOpen != 1
                || adExclude.contains(zbId)
            ) {
                adPlayIntervalSec = 0
            } else {
                // 间隔单位为秒（>0 启用并按此阈值触发，<=0 视为不启用）
                adPlayIntervalSec = appBasicSettingBean.adPlayInterval
            }
            adPlayIntervalSec
        }
        Logger2.info(
            TAG,
            "onAppForeground interval=${adIntervalMills}s, backgroundTimestamp=$backgroundTimestamp"
        )
        if (adIntervalMills <= 0) {
            Logger2.info(TAG, "后台恢复广告已禁用(SPLASH_AD_BACKGROUND_INTERVAL=0)")
            backgroundTimestamp = 0
            return
        }
        if ("".contains(AppInitUtils.getUMChannelName())) {
            Logger2.info(TAG, "后台恢复广告已禁用去掉广告的渠道(SPLASH_AD_BACKGROUND_INTERVAL=0)")
            backgroundTimestamp = 0
            return
        }
        if (backgroundTimestamp == 0L) {
            Logger2.info(TAG, "冷启动，跳过后台恢复广告")
            return
        }
        // Integer division truncates, so 19.9 seconds away counts as 19.
        val bgDurationSec = (System.currentTimeMillis() - backgroundTimestamp) / 1000
        Logger2.info(TAG, "后台时长=${bgDurationSec}s, 阈值=${adIntervalMills}s")
        // Example: with an interval of 20, 30 seconds away shows the ad and 19 seconds does not.
        if (bgDurationSec < adIntervalMills) {
            Logger2.info(TAG, "后台时长未超过阈值，不展示广告")
            backgroundTimestamp = 0
            return
        }
        if (!checkCanShowAd()) {
            backgroundTimestamp = 0
            return
        }
        Logger2.info(TAG, "满足条件，启动后台开屏广告")
        // The top activity is checked again inside the posted task because it may have finished or
        // changed before the task runs.
        mainHandler.post {
            try {
                val activity =
                    ActivityManager2.getTopActivity()
                if (activity == null || activity.isFinishing || activity.isDestroyed) {
                    Logger2.info(TAG, "当前Activity无效，跳过广告展示")
                    return@post
                }
                val intent = SplashAdActivity.createIntent(activity)
                activity.startActivity(intent)
                // Passing 0 and 0 switches off the transition animation, so the ad appears without
                // one.
                activity.overridePendingTransition(0, 0)
            } catch (e: Exception) {
                Logger2.info(TAG, "启动SplashAdActivity异常: $e")
            }
        }
        backgroundTimestamp = 0
    }
}
