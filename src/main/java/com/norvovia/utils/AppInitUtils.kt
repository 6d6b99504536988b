/*
 * Starts third-party SDKs in stages after privacy consent. onPrivacyAgreed initialises analytics
 * with the manifest channel, registers the WeChat app, starts push and its notification channels,
 * and launches two IO jobs. The other entry points set up one-click login, short-play, ads and the
 * X5 kernel, some only when the audit or X5 switches allow it. Background work shares one IO scope
 * backed by a SupervisorJob, so a failing job does not cancel the others.
 */
package com.norvovia.utils

import ads.PangolinSdkInitUtils
import android.content.Context
import android.content.pm.PackageManager
import app.core.AppInitializer
import app.util2.Logger2
import app.util2.VzanSPUtils
import cn.jiguang.verifysdk.api.JVerificationInterface
import cn.jiguang.verifysdk.api.RequestCallback
import cn.jpush.android.api.JPushInterface
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.umeng.commonsdk.UMConfigure
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/** SDK 初始化：同意隐私协议后才初始化第三方 SDK */
object AppInitUtils {
    private const val TAG = "AppInitUtils"
    private const val UM_APP_KEY = "YOUR_UMENG_APP_KEY"
    private const val WX_APP_ID = "YOUR_WECHAT_APP_ID"

    private val ioScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private val context: Context get() = AppInitializer.getAppContext()

    /** 友盟渠道名（清单 meta-data UMENG_CHANNEL） */
    fun getUMChannelName(): String =
        context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            .metaData?.getString("UMENG_CHANNEL").orEmpty()

    /** 用户同意协议后（首次同意或之后每次启动） */
    fun onPrivacyAgreed() {
        val channel = getUMChannelName()
        Logger2.info(TAG, "onPrivacyAgreed channel=$channel")
        // The consent result is submitted between preInit and init, and the same channel is used
        // for both.
        UMConfigure.preInit(context, UM_APP_KEY, channel)
        UMConfigure.submitPolicyGrantResult(context, true)
        UMConfigure.init(context, UM_APP_KEY, channel, UMConfigure.DEVICE_TYPE_PHONE, "")
        WXAPIFactory.createWXAPI(context, WX_APP_ID, true).registerApp(WX_APP_ID)
        JPushInterface.init(context)
        JPushNotificationUtils.initChannel()
        JPushNotificationUtils.initIMChannel()
        JPushNotificationUtils.initOrderChannel()
        // Both IO jobs start at once, with no fixed order of completion.
        ioScope.launch(block = AppInitUtilsOnPrivacyAgreedClosure2())
        ioScope.launch(block = AppInitUtilsOnPrivacyAgreedClosure())
    }

    fun initPrivacyAgreed2IO() {
        ioScope.launch(block = AppInitUtilsInitJVerificationIfNeededClosure())
        // In audit builds, only the verification job runs.
        if (!VzanSPUtils.isAuditVersion()) {
            ioScope.launch(block = AppInitUtilsInitPrivacyAgreed2IOClosure())
        }
    }

    fun initPrivacyAgreed2LowPriority() {
        // X5 setup runs only when the X5 switch is on, and the push job runs either way.
        if (VzanSPUtils.isWebTbs()) {
            initX5ByReflection()
        }
        ioScope.launch(block = AppInitUtilsInitJPushClosure3())
    }

    fun initJVerification() {
        JiGuangLoginUtils.init()
        // The init result code and message are only logged.
        JVerificationInterface.init(context, RequestCallback<String> { code, msg ->
            Logger2.info(TAG, "JVerification init code=$code msg=$msg")
        })
    }

    fun initShortPlaySDK() {
        PangolinSdkInitUtils.initSdk()
        // The coroutine runs on a new Main-dispatcher scope whose job is not kept here.
        CoroutineScope(Dispatchers.Main).launch(block = AppInitUtilsInitShortPlaySDKClosure())
    }

    fun initAdAfterAuditDisabled() {
        PangolinSdkInitUtils.initTtAdSdkIfNeeded()
    }

    /** X5 内核通过反射初始化（未集成 X5 时不影响启动） */
    fun initX5ByReflection() {
        // QbSdk is looked up by name, so startup does not depend on the X5 library being present.
        // A missing class or method, or an exception from initX5Environment, is caught and logged.
        // The callback argument is null.
        runCatching {
            val qbSdk = Class.forName("com.tencent.smtt.sdk.QbSdk")
            val callback = Class.forName("com.tencent.smtt.sdk.QbSdk\$PreInitCallback")
            qbSdk.getMethod("initX5Environment", Context::class.java, callback).invoke(null, context, null)
        }.onFailure { Logger2.error(TAG, "initX5 failed: $it") }
    }
}
