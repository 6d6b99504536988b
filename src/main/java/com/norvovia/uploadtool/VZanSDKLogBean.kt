/*
 * Defines the log record and two factories that fill it. Both factories pack userId, userName and
 * topic id into the nickname field as a query-style string, stamp the current time into addTime
 * and attach one shared device description that is built on first access. createStaticDataBean
 * also fills the separate user, topic, play-type, stream and app-version fields, which
 * createDataBean leaves at their defaults. The companion also holds the numeric codes used as
 * eventType.
 */
package com.norvovia.uploadtool

import android.os.Build
import app.core.AppInitializer
import app.util2.VzanSPUtils
import com.efs.sdk.base.core.util.PackageUtil
import com.norvovia.utils.AppInitUtils
import com.norvovia.utils.TimeUtils

/**
 * The constructor is private, so records come only from the companion factories; os defaults to 1,
 * and the trailing fields stay "" or -1 whenever createDataBean builds the record.
 */
class VZanSDKLogBean private constructor(
    val eventType: Int? = null,
    val liveStatus: String? = null,
    val nickname: String? = null,
    val zbId: Long? = null,
    val ip: String? = null,
    val os: Int? = 1,
    val device: String? = null,
    val addTime: String? = null,
    val info: VZanSDKLogInfoVideoBean? = null,
    val uuserId: String = "",
    val isTopic: Int = -1,
    val playType: Int = -1,
    val streamId: String = "",
    val vztopicId: String = "",
    val appVersion: String = ""
) {

    companion object {

        /**
         * It is read only when deviceInfo is first computed, so it must be assigned before the
         * first factory call, or the empty value stays in deviceInfo for the life of the process.
         */
        var SystemWebViewUA = ""

        /**
         * Computed once by lazy, so uid, uname, uphone and SystemTime keep the values seen at
         * first access; a later login change is not reflected, and the per-event time lives in
         * addTime instead.
         */
        val deviceInfo: String by lazy {
            val brand = "&Brand=${getBrand()}\n"
            val subBrand = "&SubBrand=${getSubBrand()}\n"
            val model = "&Model=${getModel()}\n"
            val system = "&System=Android${Build.VERSION.RELEASE}(${Build.VERSION.SDK_INT})\n"
            val version = "&AppVersion=${PackageUtil.getAppVersionCode(AppInitializer.getAppContext())}\n"
            val patch = "&PatchVersion=26.09.29.170310\n"
            val appName = "&AppName=${PackageUtil.getPackageName(AppInitializer.getAppContext())}\n"
            val id = "&uid=${VzanSPUtils.getId()}\n"
            val name = "&uname=${VzanSPUtils.getNickname()}\n"
            val phone = "&uphone=${VzanSPUtils.getPhone()}\n"
            val isAuditVersion = "&isAuditVersion=${VzanSPUtils.isAuditVersion()}\n"
            val channelName = "&ChannelName=${AppInitUtils.getUMChannelName()}\n"
            val systemNowTime = "&SystemTime=${TimeUtils.getNowTime()}\n"
            val systemUA =
                "&SystemUA=${SystemWebViewUA}"
            // Every part begins with "&" and ends with a newline except SystemUA, so platform
            // follows the UA on the same line; with an empty UA the tail reads
            // "&SystemUA=&platform=Android\n".
            brand + subBrand + model + system + version + patch + appName + id + name + phone + isAuditVersion + channelName + systemNowTime + systemUA + "&platform=Android\n"
        }

        fun createDataBean(
            eventType: Int,
            liveStatus: String,
            info: VZanSDKLogInfoVideoBean,
            userName: String,
            userId: String,
            ip: String,
            tpId: String,
            zbId: Long
        ): VZanSDKLogBean {
            // With userId "42", userName "abc" and tpId "0", nickname becomes
            // "userId=42&userName=abc&tpId=0"; the same inputs are not stored in the trailing
            // fields here.
            val body = VZanSDKLogBean(
                eventType = eventType,
                liveStatus = liveStatus,
                nickname = "userId=$userId&userName=$userName&tpId=$tpId",
                zbId = zbId,
                ip = ip,
                os = 1,
                device = deviceInfo,
                addTime = TimeUtils.getNowTime(),
                info = info,
            )
            return body
        }

        fun createStaticDataBean(
            eventType: Int,
            liveStatus: String,
            info: VZanSDKLogInfoVideoBean,
            userName: String,
            userId: String,
            ip: String,
            tpId: String,
            zbId: Long,
            isTopic: Int,
            playType: Int,
            streamId: String
        ): VZanSDKLogBean {
            // Unlike createDataBean, this copies userId and tpId into uuserId and vztopicId as
            // well, and reads the app version code on every call instead of taking it from the
            // cached deviceInfo.
            val body = VZanSDKLogBean(
                eventType = eventType,
                liveStatus = liveStatus,
                nickname = "userId=$userId&userName=$userName&tpId=$tpId",
                zbId = zbId,
                ip = ip,
                os = 1,
                device = deviceInfo,
                addTime = TimeUtils.getNowTime(),
                info = info,
                uuserId = userId,
                isTopic = isTopic,
                playType = playType,
                streamId = streamId,
                vztopicId = tpId,
                appVersion = PackageUtil.getAppVersionCode(AppInitializer.getAppContext())
            )
            return body
        }

        /**
         * 获取设备品牌
         */
        fun getBrand(): String {
            // Trimming comes before the blank check, so an empty or whitespace-only value such as
            // " " turns into "Unknown"; getModel and getSubBrand apply the same rule to
            // Build.MODEL and Build.BRAND.
            return Build.MANUFACTURER.trim().ifBlank {
                "Unknown"
            }
        }

        /**
         * 获取设备型号
         */
        fun getModel(): String {
            return Build.MODEL.trim().ifBlank {
                "Unknown"
            }
        }

        /**
         * 获取设备子品牌
         */
        fun getSubBrand(): String {
            return (Build.BRAND.trim().ifBlank { "Unknown" })
        }

        /**
         * Neither factory checks these codes, so any Int passed as eventType is stored as given.
         */
        const val EVENT_TYPE_LIVE_PUSH = 6001
        const val EVENT_TYPE_VIDEO = 2001 //视频播放
        const val EVENT_TYPE_SOCKET = 2002 //Socket 连接

        const val EVENT_TYPE_WEB_VIEW_COOKIE_INFO = 7001 //WebView获取Cookie数据
        const val EVENT_TYPE_WEB_VIEW_COOKIE_UPDATE = 7002 //webview同步异常
        const val EVENT_TYPE_WEB_VIEW_EVENT = 7003 //WebView H5页面执行异常记录日志
        const val EVENT_TYPE_TBS_WEB_VIEW_EVENT = 7004 //有WebView传输模块下载的上报
        const val EVENT_TYPE_WEB_NO_SUPPORT_TBS_EVENT = 7005 //不支持X5
        const val EVENT_TYPE_OPEN_APP_HOME_URI = 7006 //OPEN_APP_HOME 地址异常
        const val EVENT_TYPE_COMMAND_REC = 7007 //命令接收
        const val EVENT_TYPE_LOGIN_LOG = 7008 //添加游客登陆日志
        const val EVENT_TYPE_WEB_QRSCAN = 7009 //WEB扫码上往
        const val EVENT_TYPE_HOSTNAME_ERROR = 7011 //服务请求错误
        const val EVENT_TYPE_DRM_ERROR = 7012 //DRM 解析错误
        const val EVENT_TYPE_WEB_VIEW_CLICK = 7100 //WebView点击
        const val EVENT_TYPE_JPUSH_TAG = 7101 //推推上传失败
        const val EVENT_TYPE_APP_TOPIC_INFO = 7102 //获取topic信息接口
        const val EVENT_TYPE_APP_PLAYER_INIT = 7103 //播放器初始化
        const val EVENT_TYPE_APP_PLAYER_EVENT_ERROR = 7104 //播放异常
        const val EVENT_TYPE_APP_PLAYER_EVENT_CUSTOM = 7105 //播放器自定义事件
        const val EVENT_TYPE_APP_PLAYER_EVENT_CONSOLE = 7106 //播放控制台信息
        const val EVENT_TYPE_APP_PLAYER_EVENT_CONSOLE_ERROR = 7107 //播放控制台错误信息
        const val EVENT_TYPE_APP_PLAYER_EVENT_CONSOLE_CALLBACK = 7108 //播放控制台回调信息
        const val EVENT_TYPE_APP_PLAYER_EVENT_LIST_LOG = 7109 //播放器日志采集
        const val EVENT_TYPE_APP_PLAYER_GRAY = 7110 //播放器灰度信息
        /**
         * This code is a different value from EVENT_TYPE_APP_TOPIC_INFO (7102), so the two topic
         * events are kept apart.
         */
        const val EVENT_TYPE_APP_TOPIC_INFO_FAILED = 71021 // 获取topic信息出现问题
        const val EVENT_TYPE_APP_PAY = 7111 //播放器支付
        const val EVENT_TYPE_APP_MINI_PROGRAM_RESP = 7112 //播放器小程序支付
        const val EVENT_TYPE_APP_PLAYER_STATIST = 7133 //播放器统计
        const val EVENT_TYPE_H5_PLAYER_STATIST = 7134 //H5播放器统计
        const val EVENT_TYPE_H5_OTHER_STATIST = 7135 //其他播放器统计

        const val EVENT_TYPE_TINKER_DOWNLOAD = 7200 //下载patch
        const val EVENT_TYPE_TINKER_INSTALL = 7201 //patch install
        const val EVENT_TYPE_TINKER_LOAD = 7202 //patch load

        const val EVENT_TYPE_TINKER_ERROR = 7204 //patch error

        const val EVENT_TYPE_UPLOAD_LOG_FILE = 7301 //上传本地日志

        const val EVENT_TYPE_UPLOAD_CRASH_LOG = 7400 //上传崩溃日志
    }


}
