/*
 * Navigation helper for the app. Most functions build an Intent, or call a screen's own start or
 * createIntent helper, and launch it from the caller's Context. Topic links go through
 * startH5TopicLiveActivity. It checks teen mode and a click throttle, then tries the member and
 * short-video Flutter routes. If neither matches, it either checks the player choice in the
 * background or opens the web page directly. Background work runs in closure classes launched on
 * new IO or Main scopes. The singleton holds lastClickTime and launchH5Topic, so throttling and
 * dialog cancellation are shared by every caller.
 */
package com.norvovia.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.SystemClock
import androidx.fragment.app.FragmentManager
import app.util2.ActivityManager2
import app.util2.Logger2
import app.util2.Toaster
import app.core.AppInitializer
import ads.PangolinLoginUtils
import app.util2.LiveRoomNotificationUtils
import cn.jpush.android.api.JPushInterface
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import com.norvovia.bean.AppMatchLinkBean
import com.norvovia.bean.H52PangolinPageUIBean
import com.norvovia.bean.LoginInfoEntity
import com.norvovia.flutter.model.FlutterPageSpec
import com.norvovia.flutter.navigation.FlutterHostActivity
import com.norvovia.flutter.navigation.MemberRoutes
import com.norvovia.flutter.navigation.ShortVideoRoutes
import com.norvovia.ui.HomeActivity
import com.norvovia.ui.activity.ManageSettingsActivity
import com.norvovia.ui.activity.PushSetActivity
import com.norvovia.ui.activity.QRCodeActivity
import com.norvovia.ui.activity.ScannerActivity
import com.norvovia.ui.activity.SoftwareSettingsActivity
import com.norvovia.ui.login.BindInvitationCodeActivity
import com.norvovia.ui.login.BindWxPhoneActivity
import com.norvovia.ui.login.LoginActivity
import com.norvovia.ui.web.AgentActivity
import com.norvovia.ui.web.H5TopicLiveActivity
import com.norvovia.ui.web.PrivacyPolicyActivity
import com.norvovia.uploadtool.LogUploadInfoUtils
import com.norvovia.videoCache.ui.DownloadActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.suspendCoroutine
import kotlin.jvm.JvmStatic
import xyz.doikki.norvovia.export
import vzan.live.chuan_shan_jia.activity.ShortPlayCollectionListActivity
import vzan.live.chuan_shan_jia.activity.ShortPlayUnlockListActivity

object IntentUtils {
    /**
     * Tag passed to every Logger2.i call here.
     */
    val TAG = "IntentUtils"

    /**
     * The Boolean goes under the "type" extra, and BindInvitationCodeActivity decides what it
     * means.
     */
    fun startBindInvitationCodeActivity(
        context: Context,
        type: Boolean,
    ) {
        val intent = Intent(context, BindInvitationCodeActivity::class.java)
        intent.putExtra("type", type)
        context.startActivity(intent)
    }

    /**
     * 绑定微信手机号页面
     */
    fun startBindWxPhoneActivity(
        mContext: Context,
        mLoginInfoEntity: LoginInfoEntity, type: Int
    ) {
        val intent = Intent(mContext, BindWxPhoneActivity::class.java)
        intent.putExtra("type", type)
        intent.putExtra("loginInfoEntity", mLoginInfoEntity)
        mContext.startActivity(intent)
    }

    /**
     * 打开下载管理页面
     */
    fun startDownloadManagerActivity(mContext: Context) {
        mContext.startActivity(Intent(mContext, DownloadActivity::class.java))
    }

    /**
     * FlutterHostActivity.createIntent packs the page spec, so callers never build that intent by
     * hand.
     */
    fun startFlutterActivity(context: Context, pageSpec: FlutterPageSpec) {
        context.startActivity(FlutterHostActivity.createIntent(context, pageSpec))
    }

    /**
     * 在主线程启动引导流程，结果由回调返回
     */
    suspend fun startGuidanceActivity(context: Context): Boolean = suspendCoroutine { continuation ->
        CoroutineScope(Dispatchers.Main).launch(block = IntentUtilsStartGuidanceActivityClosure2x1(context, continuation))
    }

    /**
     * When bean is null or pageName matches neither constant, nothing is started and no error is
     * raised.
     */
    fun startPangolinUIPage(context: Activity, bean: H52PangolinPageUIBean?) {
        when (bean?.pageName) {
            H52PangolinPageUIBean.PAGE_NAME_COLLECTION -> context.startActivity(ShortPlayCollectionListActivity.createIntent(context))
            H52PangolinPageUIBean.PAGE_NAME_UNLOCK -> context.startActivity(ShortPlayUnlockListActivity.createIntent(context))
        }
    }

    fun startH5TopicLiveActivity( context: Activity, url: String) {
        // Teen mode is checked before the throttle, so a blocked user sees the toast on every tap,
        // even rapid ones.
        if (TeenModeManager.isTopicShow()) {
            Toaster.showShort("当前处于青少年模式下，请勿查看敏感内容")
            return
        }
        // Uses a 2000 ms window on the shared lastClickTime. A tap 1500 ms after the last accepted
        // tap is dropped silently.
        if (isTopicFastClick(2000))return

        // A missing zbid becomes an empty string. Member routes are tried first, and a match opens
        // the Flutter page and ends the call.
        var zbid = LiveRoomNotificationUtils.loadFirstZbid() ?: ""
        MemberRoutes.fromUrl(url, zbid)?.let { spec ->
            startFlutterActivity(context, spec)
            return
        }
        // The zbid is read again before the short-video routes, which are tried only when no
        // member route matched.
        zbid = LiveRoomNotificationUtils.loadFirstZbid() ?: ""
        ShortVideoRoutes.fromUrl(url, zbid)?.let { spec ->
            startFlutterActivity(context, spec)
            return
        }

        // Only topic page URLs go through the player check; any other URL opens in
        // H5TopicLiveActivity at once.
        if (WebViewConfig.isTopicPageUrl(url)) {
            Logger2.i(TAG,"startH5TopicLiveActivity==话题链接，checkUserNativePlayer")
            checkUserNativePlayer(context,url)
        } else {
            Logger2.i(TAG,"startH5TopicLiveActivity==不是话题链接，直接拉起链接")
            H5TopicLiveActivity.start(context, url)
        }
    }

    fun checkUserNativePlayer(context: Activity, url: String) {
        // The check runs on an IO scope, so this returns before any page opens; the closure gets
        // the url and activity.
        CoroutineScope(Dispatchers.IO).launch(block = IntentUtilsCheckUserNativePlayerClosure(url, context))
    }

    fun getTopicInfo(context: Activity, topicId: String, url: String, isGray: Boolean = true) {
        Logger2.i(TAG, "topicId==$topicId")
        // An empty id, "0" and the literal text "null" all count as missing. The failure is
        // reported under code 7102, and the raw url still opens.
        if (topicId.isEmpty() || topicId == "0" || topicId == "null") {
            try {
                LogUploadInfoUtils.uploadInfo(
                    7102, "0", 0L,
                    "&event=H5Player&info=获取不到话题-$topicId&isGray=$isGray&url=$url&playerVersion=${export.GetVersion()}"
                )
            } catch (e: Exception) {
                // 上报失败不影响后续打开页面
            }
            Logger2.i(TAG, "getTopicInfo== topicId is $topicId")
            H5TopicLiveActivity.start(context, url)
            return
        }
        // With a usable id, the topic lookup runs on IO with isGray, url and topicId handed to the
        // closure.
        CoroutineScope(Dispatchers.IO).launch(block = IntentUtilsGetTopicInfoClosure(isGray, url, topicId, context))
    }

    /**
     * 跳转设置推送开关页面
     */
    fun startPushSetActivity(mContext: Context) {
        // The Intent is built from the application context but started from mContext.
        mContext.startActivity(Intent(AppInitializer.getAppContext(), PushSetActivity::class.java))
    }

    /**
     * 获取二维码扫描页面的Intent
     */
    fun startQRCodeScan(context: Context): Intent {
        // Only returns the Intent, so the caller chooses how to launch it. A true config value
        // selects QRCodeActivity and false selects ScannerActivity.
        if (ConfigUtils.INSTANCE.mOpenCVQRCode.value) {
            return Intent(context, QRCodeActivity::class.java)
        } else {
            return Intent(context, ScannerActivity::class.java)
        }
    }

    fun startHomeActivity(context: Context) {
        context.startActivity(Intent(context, HomeActivity::class.java))
    }

    fun startHomeActivityByAccountChanged(context: Context) {
        // NEW_TASK plus CLEAR_TASK wipes the current task, so after an account change HomeActivity
        // is the only activity left.
        Intent(context, HomeActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        }.also { context.startActivity(it) }
    }

    fun logout(mContext: Activity) {
        // Order of sign-out: clear the JPush alias and tags (sequence 1), unregister WeChat, log
        // out of Pangolin, then delete the Umeng WeChat authorization, whose callback closure gets
        // the activity.
        JPushInterface.deleteAlias(mContext, 1)
        JPushInterface.cleanTags(AppInitializer.getAppContext(), 1)
        WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID", true).unregisterApp()
        PangolinLoginUtils.logout()
        UMShareAPI.get(mContext).deleteOauth(mContext, SHARE_MEDIA.WEIXIN, IntentUtilsLogoutClosure(mContext))
    }

    fun startLoginActivity(context: Context, isHideBack: Boolean = false) {
        val intent = Intent(context,LoginActivity::class.java)
        // isHideBack defaults to false and is passed as "key_hide_back_btn".
        intent.putExtra("key_hide_back_btn",isHideBack)
        context.startActivity(intent)
    }

    fun saveZbId(bean: AppMatchLinkBean) {
        // A direct zbId wins, with empty and "0" treated as absent. Example: zbId "0", paramGroup
        // "zbid", paramValue "123" selects "123". Any other paramGroup selects nothing.
        if (!bean.zbId.isNullOrEmpty() && bean.zbId != "0") {
            LiveRoomNotificationUtils.selectZbid(bean.zbId)
            return
        }
        if (bean.paramGroup == "zbid") {
            if (!bean.paramValue.isNullOrEmpty() && bean.paramValue != "0") {
                LiveRoomNotificationUtils.selectZbid(bean.paramValue)
            }
        }
    }

    fun invokeScanAppCode(code: String,bean: AppMatchLinkBean) {
            // The scan code and bean go to a closure on an IO scope, so this returns immediately.
            CoroutineScope(Dispatchers.IO).launch(block = IntentUtilsInvokeScanAppCodeClosure(code, bean))
    }

    /**
     * Created on first access. It has no replay or buffer, so a value emitted while nobody
     * collects is lost.
     */
    val mIntentScanAppCodeFlow: MutableSharedFlow<Boolean> by lazy {
        MutableSharedFlow()
    }

    /**
     * One timestamp shared by all callers, whatever window each one passes.
     */
    private var lastClickTime: Long = 0
    @JvmStatic
    fun isTopicFastClick(minMillis: Int = 200): Boolean {
        val time = SystemClock.elapsedRealtime()
        return if (time - lastClickTime < minMillis) {
            true
        } else {
            lastClickTime = time
            false
        }
    }

    /**
     * Holds the Job of the latest topic dialog load, which is a CoroutineContext element, so the
     * next request can cancel it.
     */
    var launchH5Topic: CoroutineContext? = null

    fun showH5TopicInDialog2(
        supportFragmentManager: FragmentManager,
        url: String?
    ) {
        Logger2.h("=======打开话题弹窗==111=$url")
        if (url.isNullOrEmpty()) return
        Logger2.h("=======打开话题弹窗===$url")
        Logger2.h("=======打开话题弹窗=555==$url")

        // Cancelling the earlier load first means only the newest url can show a dialog.
        launchH5Topic?.cancel()

        launchH5Topic = CoroutineScope(Dispatchers.IO).launch(
            block = IntentUtilsShowH5TopicInDialog2Closure1x1(url, url, supportFragmentManager)
        )
    }

    fun showH5TopicInDialog(
        supportFragmentManager: FragmentManager,
        url: String?
    ) {

        if (!url.isNullOrEmpty() && url.startsWith("h5debug://")) {
            val newUrl = url.replace("h5debug://", "http://")
            Toaster.showIfNotNull("打开链接：${newUrl}")
            val topActivity = ActivityManager2.getTopActivity()
            startH5TopicLiveActivity(topActivity,newUrl)
            return
        }

        if (!url.isNullOrEmpty() && url.startsWith("h5debugs://")) {
            val newUrl = url.replace("h5debugs://", "https://")
            Toaster.showIfNotNull("打开链接：${newUrl}")
            val topActivity = ActivityManager2.getTopActivity()
            startH5TopicLiveActivity(topActivity,newUrl)
            return
        }

        // Null or empty urls stop here, before any earlier load is cancelled.
        if (url.isNullOrEmpty()) return
        launchH5Topic?.cancel()

        launchH5Topic = CoroutineScope(Dispatchers.IO).launch(
            block = IntentUtilsShowH5TopicInDialogClosure2x1(url, url, supportFragmentManager)
        )
    }

    fun getClipboardData() {
        // Reading and handling the clipboard happen inside the closure on an IO scope.
        CoroutineScope(Dispatchers.IO).launch(block = IntentUtilsGetClipboardDataClosure())
    }

    fun startAgentActivity(context: Activity, url: String, shareTitle: String?) {
        AgentActivity.start(context, url,shareTitle,true)
    }

    fun startPrivacyPolicyActivity(mContext: Context, url : String) {
        PrivacyPolicyActivity.start(mContext,url,false)
    }

    /**
     * 打开管理页面
     */
    fun startManageSettingsActivity(mContext: Context) {
        mContext.startActivity(Intent(mContext, ManageSettingsActivity::class.java))
    }

    /**
     * 打开软件设置页面
     */
    fun startSoftwareSettingsActivity(mContext: Context) {
        mContext.startActivity(Intent(mContext, SoftwareSettingsActivity::class.java))
    }

    fun isExternalOpenH5(uri: Uri?): Boolean {
        // h5Type "003" needs a non-empty h5Path and "002" needs a non-empty topicPath, using the
        // first non-empty value among repeated parameters. Example:
        // ?h5Type=002&topicPath=&topicPath=x gives true. A null uri gives false.
        val h5Type = uri?.getQueryParameter("h5Type")
        if (h5Type == "003") {
            val path = uri?.getQueryParameters("h5Path")?.firstOrNull { it.isNotEmpty() }
            if (!path.isNullOrEmpty()) return true
        }

        if (h5Type == "002") {
            val topicPath = uri?.getQueryParameters("topicPath")?.firstOrNull { it.isNotEmpty() }
            if (!topicPath.isNullOrEmpty()) return true
        }
        return false
    }

    fun jumpToAppMarket(context: Context, googleMarketUrl: String?) {
        try {
            //1.应用商店没有这个应用，此处捕获异常
            val marketUri = Uri.parse("market://details?id=${AppInitializer.getAppContext().packageName}")
            val marketIntent = Intent(Intent.ACTION_VIEW, marketUri)
            // Intent.FLAG_ACTIVITY_NEW_TASK：如果设置了目标任务栈不存在，就重新启动一个任务栈。
            marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(marketIntent)
        } catch (e: Exception) {
            //跳转到浏览器
            jumpToBrowserUpdate(context,googleMarketUrl)
        }
    }

    fun jumpToBrowserUpdate(context: Context, googleMarketUrl: String?) {
        try {
            // A null googleMarketUrl leaves the intent with no data. Any exception while starting
            // it ends in the centered toast.
            val uri = if (googleMarketUrl != null) Uri.parse(googleMarketUrl) else null
            val marketIntent = Intent(Intent.ACTION_VIEW, uri)
            marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(marketIntent)
        } catch (e: Exception) {
            Toaster.showShortCentered("无法打开更新页面，请手动访问应用商店")
        }
    }
}
