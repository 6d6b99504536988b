/*
 * Gathers the topic id, first zbid, stored user id, app version, player version, device brand,
 * model and OS release, and reports them through RemoteApi.reportPlayerStats. The reply decides
 * how the url opens. A successful reply with false data, on a url without "appPlayer=1", uploads a
 * log line and then starts H5TopicLiveActivity. Any other successful reply goes to
 * IntentUtils.getTopicInfo. A failed request also goes to getTopicInfo, with false passed as the
 * last argument.
 */
package com.norvovia.utils

import android.app.Activity
import android.os.Build
import app.api.RemoteApi
import app.util2.LiveRoomNotificationUtils
import app.util2.Logger2
import app.util2.PrefsHelper
import app.util2.Toaster
import com.norvovia.ui.web.H5TopicLiveActivity
import com.norvovia.uploadtool.LogUploadInfoUtils
import kotlinx.coroutines.CoroutineScope
import xyz.doikki.norvovia.export
import java.util.Locale

/**
 * 判断是否使用原生播放器
 *  1. 调用灰度接口判断是否使用原生播放器
 *  2. 调用播放器统计
 */
internal class IntentUtilsCheckUserNativePlayerClosure(
    private val url: String,
    private val context: Activity,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        //获取专题id
        val topicId = WebViewConfig.getTopicIdByPageUrl(url)
        //获取专辑id
        val zbid = LiveRoomNotificationUtils.loadFirstZbid() ?: "0"
        //获取用户id
        val vzid = PrefsHelper.getString("vz_id", "")
        //获取版本号versionName
        val versionName = VersionUpdateUtils.getCurrentVersionName().split("-").run {
            // Keeps the part before the first dash, so "3.2.1-beta" becomes "3.2.1". A name with
            // no dash splits into one part, and the full name is used.
            return@run if (size > 1) get(0) else VersionUpdateUtils.getCurrentVersionName()
        }
        //获取播放器版本 playerVersion
        val playerVersion = export.GetVersion()
        //获取手机品牌 phoneBrand
        val phoneBrand = Build.BRAND.lowercase(Locale.getDefault())
        //获取手机型号 phoneModel
        val phoneModel = Build.MODEL.lowercase(Locale.getDefault())
        //获取手机操作系统 phoneAppVersion
        val phoneAppVersion = "android-${Build.VERSION.RELEASE}"

        val response = RemoteApi.reportPlayerStats(
            zbId = zbid,
            userId = vzid,
            topicId = topicId,
            appVersion = versionName,
            playerVersion = playerVersion,
            brand = phoneBrand,
            model = phoneModel,
            osVersion = phoneAppVersion
        )
        if (response.isSuccess()) {
            // Null data counts as false, so a reply without data leads to the H5 page unless the
            // url asks for the app player.
            val isUseNativePlayer = response.dataObj ?: false
            Logger2.info(IntentUtils.TAG, "isUseNativePlayer==$isUseNativePlayer")
            //是否使用原生播放器
            val isApp = url.contains("appPlayer=1")
            // Both conditions must hold for the H5 page. A url containing "appPlayer=1" always
            // goes to the topic-info path, whatever the server returns.
            if (!isUseNativePlayer && !isApp) {
                if (!"demoappProd".contains("Prod")) {
                    Toaster.showShortCentered("原生播放灰度：关")
                }
                try {
                    val info = "&event=H5Player&info=灰度关闭&isUseNativePlayer=$isUseNativePlayer&url=$url&playerVersion=${export.GetVersion()}"
                    LogUploadInfoUtils.uploadInfo(7110, "0", 0, info)
                } catch (e: Exception) {
                }
                H5TopicLiveActivity.start(context, url)
            } else {
                IntentUtils.getTopicInfo(context, topicId, url)
            }
        } else {
            if (!"demoappProd".contains("Prod")) {
                Toaster.showIfNotNull("灰度获取失败")
            }
            IntentUtils.getTopicInfo(context, topicId, url, false)
        }
    }
}
