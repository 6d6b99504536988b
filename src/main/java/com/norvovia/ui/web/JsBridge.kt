/*
 * Lets H5 pages in either a system WebView fragment or an X5 (TBS) WebView fragment call native
 * features: navigation, storage of tokens and ids, clipboard, permissions, QR scanning, and
 * WeChat, Alipay and JPush features. WebView runs @JavascriptInterface methods on a background
 * thread, so most methods parse their string argument there and then hop onto the host activity's
 * or fragment's lifecycleScope before touching UI or starting activities. Results go back to the
 * page by calling a named JS function twice: once through the JsBridgeHost's callback sender and
 * once on the TBS WebView. Only the one matching the fragment's type is non-null. The host
 * fragment is held weakly, so once it is gone the calls do nothing. Scan flows pair a permission
 * request with one of four result launchers, and a view-model field set before the scan is read
 * back when the result arrives.
 */
package com.norvovia.ui.web

import android.Manifest
import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.SystemClock
import android.text.SpannableStringBuilder
import android.view.MotionEvent
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.RequiresApi
import androidx.core.net.toUri
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ViewModelProvider
import cn.jpush.android.api.JPushInterface
import com.google.gson.reflect.TypeToken
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessView
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.smtt.sdk.WebView
import com.vellevik.lib_base.bean.MessageEvent
import com.norvovia.R
import com.norvovia.bean.H52PangolinPageUIBean
import com.norvovia.bean.H5ShareImage2WeChatBean
import com.norvovia.bean.H5ShareUrl2WeChatBean
import com.norvovia.bean.JsGo2AgentCenterBean
import com.norvovia.bean.MerchantTransferDataBean
import com.norvovia.bean.NativeAppBean
import com.norvovia.bean.ScanHomeQrCodeBean
import com.norvovia.flutter.model.FlutterPageSpec
import com.norvovia.ui.HomeActivity
import com.norvovia.ui.web.tbs.BaseTbsWebViewFragment
import com.norvovia.ui.web.tbs.TbsH5HomeFragment
import com.norvovia.uploadtool.LogUploadInfoUtils
import com.norvovia.utils.IntentUtils
import com.norvovia.utils.JPushNotificationUtils
import com.norvovia.utils.StatusBarUtil
import com.norvovia.utils.TeenModeManager
import com.norvovia.utils.WebViewConfig
import com.norvovia.utils.deleteLocalStorageKey
import com.norvovia.viewmodel.BaseWebViewViewModel
import app.core.AppInitializer
import app.dialog.WechatLoginDialog
import app.download.FileDownloadHelper
import app.util.getColor2
import app.util.loadString
import app.util2.EventBusHelper
import app.util2.ImageUtils
import app.util2.JsonUtils
import app.util2.Logger2
import app.util2.SpanStyler
import app.util2.Toaster
import app.util2.VzanSPUtils
import app.util2.WeChatShareHelper
import app.util2.ClickGuard
import app.bridge.JsBridgeHost
import app.bridge.WebViewHost
import app.host.ViewModelHost
import permission.PermissionRationale
import permission.PermissionRequester
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.lang.ref.WeakReference
import org.json.JSONObject
import org.json.JSONTokener
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import app.util2.LiveRoomNotificationUtils
import com.norvovia.ui.web.tbs.H5TopicLiveTbsActivity
import vzan.live.chuan_shan_jia.activity.HomeShortVideoActivity

/**
 * H5 与原生通信的 JS Bridge。
 *
 * 构造入参：宿主 Fragment（弱引用持有，并注册扫码 launchers）。
 */class JsBridge(fragment: androidx.fragment.app.Fragment) {

    /**
     * Weak so the bridge does not keep the fragment reachable. Every accessor below starts from
     * this reference and yields null once it is cleared.
     */
    private val fragmentRef = WeakReference(fragment)

    /**
     * All four launchers are registered in the constructor because AndroidX requires
     * registerForActivityResult before the fragment is created; registering later throws
     * IllegalStateException. This one returns a generic scan result to the page as
     * scanQRCodeCallback.
     */
    private val scanQrLauncher = fragment.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        onScanQrResult(result)
    }

    /**
     * Its scan result is handed to the view model's persistPath.
     */
    private val scanBindLauncher = fragment.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        onScanBindResult(result)
    }

    /**
     * Its scan result is handed to the view model's requestTopicInfo.
     */
    private val scanTopicLauncher = fragment.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        onScanTopicResult(result)
    }

    /**
     * Its scan result is opened through the view model using the sourceType that scanHomeQrCode or
     * onScanCodeBindAgent stored before launching.
     */
    private val scanAgentLauncher = fragment.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        onScanAgentResult(result)
    }

    /**
     * Built on first access and tied to the host activity. Because lazy caches its value, a null
     * produced while the activity was finishing stays null for this bridge's whole lifetime.
     */
    private val wxApiHolder by lazy { createWxApiForActivity() }

    /**
     * Built on first access against the application context and registered with the app id;
     * sendWeChatRequest sends through it.
     */
    private val wxApiRegisteredHolder by lazy { createWxApi() }

    /**
     * A missing activity gives false from the elvis, so only an activity that is already finishing
     * makes this return null.
     */
    private fun createWxApiForActivity(): IWXAPI? {
        if (getHostActivity()?.isFinishing ?: false) {
            return null
        }
        Logger2.debug(TAG, "mWeChatAPI")
        return WXAPIFactory.createWXAPI(getHostActivity(), WX_APP_ID, true)
    }

    /**
     * registerApp runs once, at the lazy holder's first read, before the instance is handed out.
     */
    private fun createWxApi(): IWXAPI {
        val api = WXAPIFactory.createWXAPI(AppInitializer.getAppContext(), WX_APP_ID, true)
        api.registerApp(WX_APP_ID)
        return api
    }

    /**
     * Requires a JSON object with a non-empty encryptedUid; a null, empty or unparseable payload
     * returns silently. The id is persisted before the activity check, so it is stored even when
     * no activity is available to open the agent page.
     */
    @JavascriptInterface
    fun Go2AgentCenter(text: String?) {
        Logger2.debug(TAG, "Go2AgentCenter text = $text")
        if (text.isNullOrEmpty()) {
            return
        }
        val bean: JsGo2AgentCenterBean? = try {
            JsonUtils.getGson().fromJson(text, object : TypeToken<JsGo2AgentCenterBean>() {}.type)
        } catch (e: Exception) { e.printStackTrace(); null }
        if (bean == null || bean.encryptedUid.isNullOrEmpty()) {
            return
        }
        VzanSPUtils.setAgentEncryId(bean.encryptedUid)
        getHostActivity()?.let { activity ->
            activity.lifecycleScope.launch {
                OpenAgentCenterAction(bean, activity).invoke(this)
            }
        }
    }

    /**
     * The raw string, null included, goes straight to VzanSPUtils; getCustomCookies reads back the
     * stored JSON.
     */
    @JavascriptInterface
    fun addCustomCookies(cookies: String?) {
        Logger2.debug(TAG, "addCustomCookies = $cookies")
        VzanSPUtils.addCustomCookies(cookies)
    }

    /**
     * Only logs the page's message; nothing else happens.
     */
    @JavascriptInterface
    fun appLog(msg: String?) {
        Logger2.debug(TAG, "appLog msg = $msg")
    }

    /**
     * A null msg does nothing; a msg that is not a JSON object makes JSONObject throw
     * JSONException out of this method. The coordinates are read, but the tap is always dispatched
     * at the fixed point below.
     */
    @JavascriptInterface
    fun appclickEvent(msg: String?) {
        Logger2.debug(TAG, "appclickEvent msg = $msg")
        if (msg != null) {
            val json = JSONObject(msg)
            val x = json.optString("x")
            val y = json.optString("y")
            getHostActivity()?.lifecycleScope?.launch {
                // Dispatches a synthetic down/up pair at (-10, -10), outside the visible area, on
                // whichever WebView the fragment owns, and then tells the page through
                // _clickFirstPlay.
                simulateClick(-10f, -10f)
                Logger2.error("H5Log", "_clickFirstPlay")
                try {
                    // Wrapped so a failed upload cannot stop the page callback that follows.
                    LogUploadInfoUtils.uploadInfo(7100,"0",0,"&event=_clickFirstPlay")
                }catch (e: Exception){}
                // Both delivery paths are tried; for a given fragment only one of them resolves to
                // a non-null target.
                this@JsBridge.getJsBridgeHost()?.jsCallbackSender()?.callJs("_clickFirstPlay")
                this@JsBridge.getTbsWebView()?.evaluateJavascript("javascript:_clickFirstPlay()", null)
            }
        }
    }

    @JavascriptInterface
    fun cleanToken() {
        VzanSPUtils.setH5Token("")
    }

    @JavascriptInterface
    fun cleanZbid() {
        VzanSPUtils.setH5ZbId("")
    }

    /**
     * Runs on a standalone Main scope, so it is not cancelled with the activity's lifecycle. It
     * clears the stored agent id, removes Authorization from localStorage through both WebView
     * kinds, posts event 655366, and only then finishes the host activity.
     */
    @JavascriptInterface
    fun cleanEncryptedUid() {
        Logger2.debug(TAG, "cleanEncryptedUid")
        CoroutineScope(Dispatchers.Main).launch {
            VzanSPUtils.setAgentEncryId("")
            this@JsBridge.getJsBridgeHost()?.webView
                ?.deleteLocalStorageKey("Authorization")
            this@JsBridge.getTbsWebView()?.evaluateJavascript("localStorage.removeItem('Authorization');", null)
            EventBusHelper.postEvent(
                MessageEvent(
                    655366, null
                )
            )
            getHostActivity()?.finish()
        }
    }

    /**
     * Same logic as goBack. Inside HomeActivity the web layer handles the back step. Elsewhere,
     * one fragment entry is popped when there are at least two, and with one or zero entries the
     * activity finishes.
     */
    @JavascriptInterface
    fun closeShortVideoFullter() {
        Logger2.debug(TAG, "closeShortVideoFullter")
        getHostActivity()?.lifecycleScope?.launch {
            if (getHostActivity() is HomeActivity) {
                this@JsBridge.getJsBridgeHost()?.handleBack()
                this@JsBridge.getTbsWebView()?.goBack()
            } else {
                val fragmentManager = getHostActivity()?.supportFragmentManager
                if (fragmentManager != null && fragmentManager.backStackEntryCount > 1) {
                    fragmentManager.popBackStack()
                } else {
                    getHostActivity()?.finish()
                }
            }
        }
    }

    /**
     * A null or empty text only shows a toast; the clipboard is never touched in that case.
     */
    @JavascriptInterface
    fun copyText(text: String?) {
        Logger2.debug(TAG, "copyText text = $text")
        if (text.isNullOrEmpty()) {
            Toaster.showShort("无内容可复制")
            return
        }

        // The SecurityException and IllegalStateException cases each get their own toast; anything
        // else falls through to the generic message.
        try {
            val clipboard = AppInitializer.getAppContext().getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
            if (clipboard == null) {
                Toaster.showShort("复制失败：剪贴板服务不可用")
                return
            }

            val clip = ClipData.newPlainText("Copied Text", text)
            clipboard.setPrimaryClip(clip)

            // The stored value is the ClipData's toString form, and any failure while storing it
            // is swallowed so the success toast still shows.
            clip?.let {
                try {
                    VzanSPUtils.setH5TopicLive(it.toString())
                } catch (_: Exception) {
                }
            }

            Toaster.showShort("复制成功.")
        } catch (e: SecurityException) {
            Logger2.error(TAG, "copyText SecurityException text = $text e = ${e.message}")
            Toaster.showShort("复制失败：权限不足")
        } catch (e: IllegalStateException) {
            Logger2.error(TAG, "copyText IllegalStateException text = $text e = ${e.message}")
            Toaster.showShort("复制失败：剪贴板状态异常")
        } catch (e: Exception) {
            Logger2.error(TAG, "copyText Exception text = $text e = ${e.message}")
            Toaster.showShort("复制失败，请稍后重试")
        }
    }

    /**
     * A null or empty payload only toasts. The launch happens on IO so base64 decoding stays off
     * the main thread, and the share-availability check is done on Main.
     */
    @JavascriptInterface
    fun doShareBase64Image2WeChat(base64: String?) {
        Logger2.debug(TAG, "doShareBase64Image2WeChat base64 = $base64")
        if (base64.isNullOrEmpty()) {
            Toaster.showShort("图片为空")
            return
        }
        getHostActivity()?.lifecycleScope?.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) {
                if (!WeChatShareHelper.canShare()) {
                    Toaster.showShort("请先安装微信")
                    return@withContext
                }
            }

            // Decoding and sharing run inside runCatching, so a malformed base64 string or a share
            // failure ends as a toast of the exception's message on Main.
            runCatching {
                val parsed = ImageUtils.parseBase64(base64.trim())
                val params = WeChatShareHelper.ShareParams(
                    message = WeChatShareHelper.ShareMessage.ImageBytes(imageData = parsed.imageData),
                    scene = WeChatShareHelper.ShareScene.Session
                )
                WeChatShareHelper.share(params)
            }.onFailure {
                withContext(Dispatchers.Main) {
                    Toaster.showIfNotNull(it.message)
                }
            }
        }
    }

    /**
     * A null json becomes "", which Gson parses to null. A null bean and an empty imageUrl both
     * lead to the same toast and early return.
     */
    @JavascriptInterface
    fun doShareImage2WeChat(json: String?) {
        Logger2.debug(TAG, "doShareImage2WeChat json = $json")
        val shareBean: H5ShareImage2WeChatBean? = try {
            JsonUtils.getGson().fromJson(json ?: "", object : TypeToken<H5ShareImage2WeChatBean>() {}.type)
        } catch (e: Exception) { e.printStackTrace(); null }
        if (shareBean?.imageUrl.isNullOrEmpty()) {
            Toaster.showShort("图片链接为空")
            return
        }
        getHostActivity()?.lifecycleScope?.launch {
            if (!WeChatShareHelper.canShare()) {
                Toaster.showShort("请先安装微信")
                return@launch
            }
            runCatching {
                // The !! cannot fail here: the isNullOrEmpty check above is true whenever
                // shareBean is null, so reaching this line means the bean exists.
                val data = WeChatShareHelper.ShareMessage.ImageUrl(imageUrl = shareBean!!.imageUrl)
                val params =
                    WeChatShareHelper.ShareParams(message = data, scene = WeChatShareHelper.ShareScene.Session)
                WeChatShareHelper.share(params)
            }.onFailure { Toaster.showIfNotNull(it.message) }
        }
    }

    /**
     * Mirrors doShareImage2WeChat, but the gate is the url field. Title and desc are passed
     * through even when they are missing.
     */
    @JavascriptInterface
    fun doShareUrl2WeChat(json: String?) {
        Logger2.debug(TAG, "doShareUrl2WeChat json = $json")
        val shareBean: H5ShareUrl2WeChatBean? = try {
            JsonUtils.getGson().fromJson(json ?: "", object : TypeToken<H5ShareUrl2WeChatBean>() {}.type)
        } catch (e: Exception) { e.printStackTrace(); null }
        if (shareBean?.url.isNullOrEmpty()) {
            Toaster.showShort("链接为空")
            return
        }
        getHostActivity()?.lifecycleScope?.launch {
            if (!WeChatShareHelper.canShare()) {
                Toaster.showShort("请先安装微信")
                return@launch
            }
            runCatching {
                // shareBean is non-null here for the same reason as in doShareImage2WeChat: a null
                // bean makes shareBean?.url null and returns early.
                val data = WeChatShareHelper.ShareMessage.WebPage(
                    title = shareBean!!.title,
                    description = shareBean.desc,
                    webpageUrl = shareBean.url,
                    thumbnailUrl = ""
                )
                val params =
                    WeChatShareHelper.ShareParams(message = data, scene = WeChatShareHelper.ShareScene.Session)
                WeChatShareHelper.share(params)
            }.onFailure { Toaster.showIfNotNull(it.message) }
        }
    }

    /**
     * A null url is forwarded as is; nothing happens when there is no host activity.
     */
    @JavascriptInterface
    fun fileDownloadAction(url: String?) {
        getHostActivity()?.let { FileDownloadHelper.downloadFromUrl(it, url) }
    }

    /**
     * Returns synchronously to the page; any exception while reading is turned into an empty JSON
     * object string.
     */
    @JavascriptInterface
    fun getCustomCookies(): String {
        Logger2.debug(TAG, "getCustomCookies")
        return try {
            val cookiesJson = VzanSPUtils.getCustomCookiesJson()
            Logger2.debug(TAG, "getCustomCookies result = $cookiesJson")
            cookiesJson
        } catch (e: Exception) {
            Logger2.error(TAG, "getCustomCookies 失败 e = ${e.message}")
            "{}"
        }
    }

    /**
     * Looks up the platform's navigation_bar_height dimen. When the resource id is 0 the height is
     * 0, and any exception also yields 0. The pixel value is converted with StatusBarUtil.pxToDp
     * before it is returned to JS.
     */
    @JavascriptInterface
    fun getNavigationBarHeight(): Int {
        return try {
            val context = AppInitializer.getAppContext()

            // 通过系统资源获取导航栏高度
            val resources = context.resources
            val resourceId = resources.getIdentifier(
                "navigation_bar_height",
                "dimen",
                "android"
            )

            val height = if (resourceId > 0) {
                resources.getDimensionPixelSize(resourceId)
            } else {
                0
            }

            Logger2.debug(TAG, "getNavigationBarHeight height = $height")
            StatusBarUtil.pxToDp(
                context,
                height
            )
        } catch (e: Exception) {
            Logger2.error(TAG, "getNavigationBarHeight err = ${e.message}")
            e.printStackTrace()
            0
        }
    }

    /**
     * Starts from 35. That value is kept when there is no host activity or when measuring throws;
     * otherwise it is replaced by the measured height in dp.
     */
    @JavascriptInterface
    fun getStatusBarHeight(): Int {
        Logger2.debug(TAG, "getStatusBarHeight")
        var height = 35
        try {
            getHostActivity()?.let { StatusBarUtil.pxToDp(AppInitializer.getAppContext(), StatusBarUtil.getStatusBarHeight(it)) }
                ?.let { height = it }
        } catch (_: Exception) {
        }
        Logger2.debug(TAG, "getStatusBarHeight height = $height")

        return height
    }

    /**
     * The activity is looked up again inside the coroutine, so nothing starts if it is gone by the
     * time the block runs.
     */
    @JavascriptInterface
    fun go2watchShortPlay() {
        Logger2.debug(TAG, "go2watchShortPlay")
        getHostActivity()?.lifecycleScope?.launch {
            getHostActivity()?.let { activity ->
                IntentUtils.startHomeActivity(activity)
            }
        }
    }

    /**
     * In HomeActivity back goes to the web layer (host handleBack and TBS goBack, whichever
     * exist). Elsewhere a back stack of 2 or more pops one entry; with 1 or 0 entries the activity
     * finishes.
     */
    @JavascriptInterface
    fun goBack() {
        Logger2.debug(TAG, "goBack")
        getHostActivity()?.lifecycleScope?.launch {
            if (getHostActivity() is HomeActivity) {
                this@JsBridge.getJsBridgeHost()?.handleBack()
                this@JsBridge.getTbsWebView()?.goBack()
            } else {
                val fragmentManager = getHostActivity()?.supportFragmentManager
                if (fragmentManager != null && fragmentManager.backStackEntryCount > 1) {
                    fragmentManager.popBackStack()
                } else {
                    getHostActivity()?.finish()
                }
            }
        }
    }

    /**
     * When the home fragment of either WebView kind is already showing inside HomeActivity, it
     * reloads in place with an empty tag. Otherwise it posts event 655377 with "ShopMain", the
     * same event goNative sends for type 1.
     */
    @JavascriptInterface
    fun goHome() {
        Logger2.debug(TAG, "goHome")
        getHostActivity()?.lifecycleScope?.launch {
            if (getHostActivity() is HomeActivity && (getFragment() is H5HomeFragment || getFragment() is TbsH5HomeFragment)) {
                (getFragment() as? BaseWebViewFragment<*, *>)?.onUiRefresh("")
                (getFragment() as? BaseTbsWebViewFragment<*, *>)?.onLoadTag("")
            } else {
                EventBusHelper.postEvent(
                    MessageEvent(
                        655377, "ShopMain"
                    )
                )
            }
        }
    }

    /**
     * H5 唤起原生页面接口
     * @param params JSON格式参数：{"type": 页面类型}
     */
    @JavascriptInterface
    fun goNative(params: String) {
        getHostActivity()?.lifecycleScope?.launch(Dispatchers.Main) {
            // A parse failure is caught inside and gives a null type, which lands in the else
            // branch; runCatching also covers anything the bean access could throw.
            val type = runCatching {
                val nativeAppBean: NativeAppBean? = try {
                    JsonUtils.getGson().fromJson<NativeAppBean>(params, object : TypeToken<NativeAppBean>() {}.type)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
                nativeAppBean?.type
            }.getOrNull()

            when (type) {
                1 -> {
                    EventBusHelper.postEvent(
                        MessageEvent(
                            655377,
                            "ShopMain"
                        )
                    )
                }
                2 -> {
                    EventBusHelper.postEvent(
                        MessageEvent(
                            655377,
                            "MallMain"
                        )
                    )
                }
                4 -> {
                    // 订单列表
                    getHostActivity()?.let { activity ->
                        IntentUtils.startFlutterActivity(activity, FlutterPageSpec("/order", "h5_native"))
                    }
                }
                5 -> {
                    EventBusHelper.postEvent(
                        MessageEvent(
                            655377,
                            "PersonalCenter"
                        )
                    )
                }
                6 -> {
                    // 短视频页面
                    EventBusHelper.postEvent(
                        MessageEvent(
                            655377,
                            "FlutterShortVideo"
                        )
                    )
                }
                else -> {
                    Logger2.warn(TAG, "goNative unknown type: $type, params: $params")
                }
            }
        }
    }

    @JavascriptInterface
    fun goToAppNotificationSettings() {
        JPushInterface.goToAppNotificationSettings(AppInitializer.getAppContext())
    }

    /**
     * Posts event 655378 with payload 0 and nothing else.
     */
    @JavascriptInterface
    fun h5ToBindProxySuccess() {
        Logger2.info("========H5绑定代理成功=======")
        EventBusHelper.postEvent(MessageEvent(655378, 0))
    }

    /**
     * Answered synchronously on the JS bridge thread.
     */
    @JavascriptInterface
    fun isCanShareWeChat(): Boolean {
        val canShare = WeChatShareHelper.canShare()
        Logger2.debug(TAG, "isCanShareWeChat result = $canShare")
        return canShare
    }

    /**
     * Returns 1 or 0 rather than a Boolean, depending on whether the order push channel is
     * enabled.
     */
    @JavascriptInterface
    fun isNotificationEnabled(): Int {
        return if (JPushNotificationUtils.isOrderJPushChannelEnable(AppInitializer.getAppContext())) 1 else 0
    }

    /**
     * Returns 1 only when all of these hold: the stored message setting has liveStreamAlertEnable
     * "1", the push channel is enabled, a host activity exists, and JPush is not stopped. Any
     * other combination gives 0.
     */
    @JavascriptInterface
    fun isOpenSubscribeMsg(): Int {
        var isEnabled = 0
        if (VzanSPUtils.getMsgSetting()?.liveStreamAlertEnable == "1" && JPushNotificationUtils.isChannelEnabled()) {
            val activity = getHostActivity()
            if (activity != null && !JPushInterface.isPushStopped(activity)) {
                isEnabled = 1
            }
        }
        Logger2.debug(TAG, "isOpenSubscribeMsg $isEnabled")
        return isEnabled
    }

    /**
     * Opens prePayTn as an ACTION_VIEW URI. A null prePayTn gives an intent with no data, and a
     * device with no handler only logs.
     */
    @JavascriptInterface
    fun jumpAlipay(prePayTn: String?) {
        val intent = Intent()
        intent.action = "android.intent.action.VIEW"
        val uri = prePayTn?.toUri()
        try {
            getHostActivity()?.startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (e: ActivityNotFoundException) {
            Logger2.error(TAG, "jumpAlipay no handler e = ${e.message}")
        }
        Logger2.debug(TAG, "lakala-jumpAlipay prePayTn: $uri")

        if ("demoappProd".contains("Prod")) return

        getHostActivity()?.lifecycleScope?.launch {
            AlipayNotInstalledToast()
        }

    }

    /**
     * A null url does nothing; the stored encrypted id goes to the agent page as its extra
     * argument.
     */
    @JavascriptInterface
    fun jumpToAgentAction(url: String?) {
        Logger2.debug(TAG, "jumpToAgentAction url = $url")
        getHostActivity()?.let { activity ->
            activity.lifecycleScope.launch {
                url?.let { IntentUtils.startAgentActivity(activity, it, VzanSPUtils.getEncryId()) }
            }
        }
    }

    /**
     * Appends the user id with the right separator. For example "apply" becomes "apply?uid=E" and
     * "apply?a=1" becomes "apply?a=1&uid=E". The agent id is passed separately as the third
     * argument.
     */
    @JavascriptInterface
    fun jumpToAgentApplyAction(url: String?) {
        Logger2.debug(TAG, "jumpToAgentApplyAction url = $url")
        getHostActivity()?.let { activity ->
            activity.lifecycleScope.launch {
                url?.let { IntentUtils.startAgentActivity(activity, it + (if (it.contains("?")) "&" else "?") + "uid=" + VzanSPUtils.getEncryId(), VzanSPUtils.getAgentEncryId()) }
            }
        }
    }

    /**
     * A null or empty prePayTn returns. When Alipay is missing, the download page opens in the
     * topic-live activity, a toast shows, and the method returns.
     */
    @JavascriptInterface
    fun jumpToAliPayByMiniProgram(prePayTn: String?) {
        Logger2.debug(TAG, "jumpToAliPayByMiniProgram prePayTn = $prePayTn")

        if (prePayTn.isNullOrEmpty()) {
            return
        }

        if(!WebViewConfig.isAlipayInstalled(AppInitializer.getAppContext())){
            getHostActivity()?.let {
                IntentUtils.startH5TopicLiveActivity(it,"https://d.alipay.com")
            }
            CoroutineScope(Dispatchers.Main).launch {
                AlipayNotInstalledNotice()
            }
            return
        }

        val schemeUrl = if (prePayTn.contains("&thirdPartSchema=")) {
            prePayTn.replace("&thirdPartSchema=", "&thirdPartSchema=demoapp://")
        } else {
            "$prePayTn&thirdPartSchema=demoapp://"
        }

        getHostActivity()?.startActivity(Intent(Intent.ACTION_VIEW, schemeUrl.toUri()))
        Logger2.debug(TAG, "jumpToAliPayByMiniProgram prePayTn: $schemeUrl")

    }

    /**
     * Takes a JSON object with prePayTn and orderId. Malformed JSON throws from JSONObject, and a
     * missing prePayTn comes back as "" from optString, which returns early.
     */
    @SuppressLint("UnsafeImplicitIntentLaunch")
    @JavascriptInterface
    fun jumpToAliPayByMiniProgramExt(params: String?) {
        Logger2.debug(TAG, "jumpToAliPayByMiniProgramExt params = $params")
        if (params != null) {
            val paramsJson = JSONObject(params)
            val prePayTn = paramsJson.optString("prePayTn")
            val orderId = paramsJson.optString("orderId")
            if (prePayTn.isNullOrEmpty()) {
                return
            }

            if(!WebViewConfig.isAlipayInstalled(AppInitializer.getAppContext())){

                getHostActivity()?.let {
                    IntentUtils.startH5TopicLiveActivity(it,"https://d.alipay.com")
                }

                CoroutineScope(Dispatchers.Main).launch {
                    AlipayNotInstalledToast()
                }
                return
            }

            // The order id is written to the shared WebViewConfig.orderId before the scheme
            // launch. nativeWeChatPay writes the same field, and toWebChatMiniProgram logs it.
            WebViewConfig.orderId = orderId
            val schemeUrl = if (prePayTn.contains("&thirdPartSchema=")) {
                prePayTn.replace("&thirdPartSchema=", "&thirdPartSchema=demoapp://")
            } else {
                "$prePayTn&thirdPartSchema=demoapp://"
            }
            val intent = Intent(Intent.ACTION_VIEW, schemeUrl.toUri())
            getHostActivity()?.startActivity(intent)
            Logger2.debug(TAG, "jumpToAliPayByMiniProgramExt orderId: $orderId, prePayTn: $schemeUrl")
        }
    }

    /**
     * Runs on the fragment's scope rather than the activity's; parsing and launching are left to
     * the view model, which receives this bridge.
     */
    @JavascriptInterface
    fun jumpToMiniProgramPay(params: String?) {
        Logger2.debug(TAG, "jumpToMiniProgramPay params = $params")
        fragmentRef.get()?.lifecycleScope?.launch {
            getWebViewModel()?.launchMiniProgram(params, this@JsBridge)
        }
    }

    /**
     * Uses an unregistered API instance built from the application context, not the lazy holders.
     * Only userName, path and miniprogramType go into the request.
     */
    @JavascriptInterface
    fun jumpWxApplet(userName: String, path: String, universalLink: String, miniprogramType: Int) {
        val api: IWXAPI = WXAPIFactory.createWXAPI(AppInitializer.getAppContext(), WX_APP_ID)

        // 检查微信是否安装
        if (api.isWXAppInstalled) {
            // 微信已安装，直接打开小程序
            val req = WXLaunchMiniProgram.Req().apply {
                this.userName = userName        // 原始小程序ID
                this.path = path                // 小程序页面路径
                this.miniprogramType = miniprogramType
            }
            api.sendReq(req)
        } else {
            // 微信未安装
            if (!"demoappProd".contains("Prod")) {
                getHostActivity()?.lifecycleScope?.launch {
                    WeChatNotFoundNotice()
                }
            }

        }
    }

    /**
     * APP退出登录
     */
    @JavascriptInterface
    fun logoutApp() {
        // Does nothing when no host activity is attached.
        Logger2.debug(TAG, "logoutApp")
        
        getHostActivity()?.let {
            IntentUtils.logout(it)
        }
    }

    /**
     * Unlike goBack, this is a no-op inside HomeActivity. Elsewhere it pops one fragment entry
     * when there are at least two and finishes the activity otherwise.
     */
    @JavascriptInterface
    fun nativeBack() {
        Logger2.debug(TAG, "nativeBack")
        getHostActivity()?.lifecycleScope?.launch {
            if (getHostActivity() is HomeActivity) {
                return@launch
            } else {
                val fragmentManager = getHostActivity()?.supportFragmentManager
                if (fragmentManager != null && fragmentManager.backStackEntryCount > 1) {
                    fragmentManager.popBackStack()
                } else {
                    getHostActivity()?.finish()
                }
            }
        }
    }

    /**
     * A null params does nothing and malformed JSON throws. Payload keys are lowercase ("appid",
     * "partnerid", "prepayid", "package", "noncestr", "timestamp", "paysign") and map onto PayReq
     * fields. orderId goes into WebViewConfig.orderId before the request is sent.
     */
    @JavascriptInterface
    fun nativeWeChatPay(params: String?) {
        Logger2.debug(TAG, "nativeWeChatPay params = $params")
        if (params != null) {
            val paramsJson = JSONObject(params)
            val api = WXAPIFactory.createWXAPI(AppInitializer.getAppContext(), WX_APP_ID)
            if (!api.isWXAppInstalled) {
                Toaster.showShort("您还未安装微信客户端")
            } else {
                val req = PayReq()
                req.appId = paramsJson.optString("appid")
                req.partnerId = paramsJson.optString("partnerid")
                req.prepayId = paramsJson.optString("prepayid")
                req.packageValue = paramsJson.optString("package")
                req.nonceStr = paramsJson.optString("noncestr")
                req.timeStamp = paramsJson.optString("timestamp")
                req.sign = paramsJson.optString("paysign")
                WebViewConfig.orderId = paramsJson.optString("orderId")
                Logger2.debug(TAG, "nativeWeChatPay params = $params , orderId: ${WebViewConfig.orderId}")
                val result = api.sendReq(req)
                // Only when the debug web flag is on, the request fields and sendReq's boolean
                // result are uploaded, and upload errors are ignored.
                if(VzanSPUtils.isDebugWebActive()) {
                    try {
                        LogUploadInfoUtils.uploadInfo(
                            7111,
                            "0",
                            0L,
                            "&event=nativeWeChatPay&appId=${req.appId}&partnerId=${req.partnerId}&orderId=${WebViewConfig.orderId}&prepayId=${req.prepayId}&packageValue=${req.packageValue}&nonceStr=${req.nonceStr}&timestamp=${req.timeStamp}&paysign=${req.sign}&ret=$result"
                        )
                    } catch (e: Exception) {
                    }
                }
            }
        }
    }

    /**
     * Camera permission comes first; only when every requested permission is granted does the
     * scanner start, and its result goes to onScanBindResult.
     */
    @JavascriptInterface
    fun onScanCodeBind() {
        Logger2.debug(TAG, "onScanCodeBind")
        getHostActivity()?.lifecycleScope?.launch {
            val permissions = arrayOf(
                Manifest.permission.CAMERA
            )
            getHostActivity()?.let {
                PermissionRequester.from(it)
                    .permissions(permissions)
                    .rationale(PermissionRationale(R.string.base_web_scan_permission_request))
                    .request { _, allGranted ->
                        if (allGranted) {
                            scanBindLauncher.launch(IntentUtils.startQRCodeScan(it))
                        }
                    }
            }


        }
    }

    /**
     * The region is stored as sourceType before scanning so onScanAgentResult can read it from the
     * same fragment-scoped view model. When the fragment is gone the method returns after storing
     * it.
     */
    @JavascriptInterface
    fun onScanCodeBindAgent(region: String, param: Boolean?) {
        Logger2.debug(TAG, "scanHomeQrCode")
        // 直接处理二维码扫描
        getWebViewModel()?.sourceType = region
        val webFragment = getFragment() ?: return
        webFragment.lifecycleScope.launch(Dispatchers.Main) {
            val activity = getHostActivity() ?: return@launch
            PermissionRequester.from(activity)
                .permissions(arrayOf(Manifest.permission.CAMERA))
                .rationale(PermissionRationale(R.string.base_web_scan_permission_request))
                .request { _, allGranted ->
                    if (allGranted) {
                        scanAgentLauncher.launch(IntentUtils.startQRCodeScan(activity))
                    }
                }
        }
    }


    /**
     * Same permission-then-scan pattern; the result goes to onScanTopicResult.
     */
    @JavascriptInterface
    fun onScanCodeTopic() {
        Logger2.debug(TAG, "onScanCodeTopic")
        getHostActivity()?.let { activity ->
            activity.lifecycleScope.launch {
                PermissionRequester.from(activity)
                    .permissions(arrayOf(Manifest.permission.CAMERA))
                    .rationale(PermissionRationale(R.string.base_web_scan_permission_request))
                    .request { _, allGranted ->
                        if (allGranted) {
                            scanTopicLauncher.launch(IntentUtils.startQRCodeScan(activity))
                        }
                    }
            }
        }
    }

    @JavascriptInterface
    fun onTopicSubscribe() {
        Logger2.debug(TAG, "onTopicSubscribe")
        getHostActivity()?.lifecycleScope?.launch {
            getWebViewModel()?.loadMsgSetting()
        }
    }

    /**
     * Repeated taps are dropped by ClickGuard. The highlighted tip is built and read immediately,
     * and the dialog runs in mode 1, forwarding each code it produces to onWeChatCode.
     */
    @JavascriptInterface
    fun onWeChatAuthorization() {

        if (ClickGuard.isFastClick()) {
            return
        }

        getHostActivity()?.lifecycleScope?.launch {
            val content = lazy {
                val wechatBgContent = loadString(R.string.h5_wechat_authorization_tip_content_highlight)
                val wechatBgContentRGB = getColor2(R.color.login_phone_wechat_authorization_tip_content_highlight_text_color)
                buildHighlightedText(wechatBgContent, wechatBgContentRGB)
            }

            WechatLoginDialog.showAndAwait(
                content.value,
                mode = 1,
                onContent = { wechatCode ->
                    onWeChatCode(wechatCode)
                })
        }
    }

    /**
     * Sends {"code":"0","wxCode":...,"msg":""} to the page. The TBS path wraps the JSON text in
     * single quotes, so a code "abc" becomes
     * weChatAuthorizationCallback('{"code":"0","wxCode":"abc","msg":""}').
     */
    private fun onWeChatCode(wechatCode: String) {
        Logger2.error("TAG", "获取到授权码: $wechatCode")
        val result = JSONObject().apply {
            put("code", "0")
            put("wxCode", wechatCode)
            put("msg", "")
        }

        this.getJsBridgeHost()?.jsCallbackSender()?.callJs(
            "weChatAuthorizationCallback", result.toString()
        )

        this.getTbsWebView()?.evaluateJavascript(
            "javascript:weChatAuthorizationCallback('$result')", null
        )
    }

    /**
     * A null url still starts an ACTION_VIEW intent with no data.
     */
    @JavascriptInterface
    fun openBrowser(url: String?) {
        Logger2.debug(TAG, "openBrowser url = $url")
        val uri = if (url != null) Uri.parse(url) else null
        val intent = Intent(Intent.ACTION_VIEW, uri)
        getHostActivity()?.startActivity(intent)
    }

    @JavascriptInterface
    fun openBusiness() {
        // This and the other open* methods post event 655377 with a fixed name ("business",
        // "home", "introduction", "mine", "work"), leaving the navigation to whoever handles that
        // event.
        EventBusHelper.postEvent(
            MessageEvent(
                655377, "business"
            )
        )
    }

    @JavascriptInterface
    fun openHomePage() {
        EventBusHelper.postEvent(
            MessageEvent(
                655377, "home"
            )
        )
    }

    @JavascriptInterface
    fun openIntroduction() {
        EventBusHelper.postEvent(
            MessageEvent(
                655377, "introduction"
            )
        )
    }

    @JavascriptInterface
    fun openMinePage() {
        EventBusHelper.postEvent(
            MessageEvent(
                655377, "mine"
            )
        )
    }

    @JavascriptInterface
    fun openShortVideo() {
        Logger2.debug(TAG, "openShortVideo")
        if (ClickGuard.isFastClick()) return

        getHostActivity()?.takeIf { !it.isFinishing }?.let { activity ->
            activity.lifecycleScope.launch {
                OpenShortVideoAction(activity).invoke(this)
            }
        }
    }

    @JavascriptInterface
    fun openUrlPage(topicUrl: String?) {
        if (TeenModeManager.isTopicShow()) {
            Toaster.showShort("当前处于青少年模式下，请勿查看敏感内容")
            return
        }
        Logger2.debug(TAG, "startTopicLivePage topicUrl = $topicUrl")
        getHostActivity()?.let { activity ->
            topicUrl?.let { IntentUtils.startH5TopicLiveActivity(activity, it) }
        }
    }

    @JavascriptInterface
    fun openWXApp() {
        val wxApi = WXAPIFactory.createWXAPI(AppInitializer.getAppContext(), WX_APP_ID)
        if (!wxApi.isWXAppInstalled) {
            Toaster.showShort("您还未安装微信客户端")
            return
        }

        if ((getWxApi()?.wxAppSupportAPI ?: 0) < 620889344) {
            Toaster.showShort("微信版本过低！")
            return
        }

        getWxApi()?.openWXApp()
    }

    @JavascriptInterface
    fun openWorkPage() {
        EventBusHelper.postEvent(
            MessageEvent(
                655377, "work"
            )
        )
    }

    @JavascriptInterface
    fun orientationSet(orientation: String) {
        Logger2.info("dev->========orientationSet=======$orientation")
        lastOrientation = orientation
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in. A null number shows a toast,
     * while an empty string still opens the dialer with "tel:".
     */
    @JavascriptInterface
    fun phoneCallAction(phoneNumber: String?) {
        Logger2.debug(TAG, "phoneCallAction phoneNumber = $phoneNumber")
        phoneNumber?.let {
            val intent = Intent(Intent.ACTION_DIAL, "tel:$it".toUri())
            getHostActivity()?.startActivity(intent)
        } ?: Toaster.showShort("电话号码不能为空")
    }

    /**
     * Not exposed to JS; scanQrCode and scanHomeQrCode (region "101") use it. A granted camera
     * permission starts the scanner whose result reaches the page as scanQRCodeCallback via
     * onScanQrResult.
     */
    fun checkCameraPermission() {
        Logger2.debug(TAG, "getJurisdiction")
        val activity = getHostActivity() ?: return
        
        // 先通过PermissionRequester检查并请求权限
        PermissionRequester.from(activity)
            .permissions(arrayOf(Manifest.permission.CAMERA))
            .rationale(PermissionRationale(R.string.base_web_scan_permission_request))
            .request { _, allGranted ->
                if (allGranted) {
                    // 权限已授予，可以启动扫描
                    scanQrLauncher.launch(IntentUtils.startQRCodeScan(activity))
                }
            }
    }

    /**
     * Calls the page's refleshPageData through both delivery paths, with no arguments.
     */
    @JavascriptInterface
    fun refleshPageData() {
        Logger2.debug(TAG, "refleshPageData")
        this.getJsBridgeHost()?.jsCallbackSender()?.callJs("refleshPageData")
        this.getTbsWebView()?.evaluateJavascript("javascript:refleshPageData()", null)
    }

    /**
     * Accepts a JSON object, or the same object sent as a JSON string literal. permissions may be
     * an array or a comma-separated string; promptMessage has a default, and callbackName becomes
     * "" when it is missing. No host activity, or a null or empty input, returns silently, and
     * parse errors are only logged.
     */
    @JavascriptInterface
    fun requestPermissions(params: String?) {
        Logger2.debug(TAG, "requestPermissions json = $params")
        
        val activity = getHostActivity() ?: return
        
        if (params.isNullOrEmpty()) {
            return
        }
        
        try {
            var jsonString = params
            
            // 参数被引号包裹时，先解出内部的 JSON 字符串
            if (params.startsWith("\"") && params.endsWith("\"")) {
                // JSONTokener unescapes the quoted literal, so "\"{\\\"a\\\":1}\"" turns into
                // {"a":1}. If the result is not a String, the original text is parsed instead.
                jsonString = JSONTokener(params).nextValue() as? String ?: params
            }
            
            // 解析JSON对象
            val jsonObj = JSONObject(jsonString)
            
            // 权限可能是字符串数组，也可能是逗号分隔的字符串
            val permissionsArray = jsonObj.optJSONArray("permissions")
            val promptMessage = jsonObj.optString("promptMessage",  "我们需要相关权限以提供服务")
            val callbackName = jsonObj.optString("callbackName")
            
            val permissions = mutableListOf<String>()

            when {
                permissionsArray != null -> {
                    for (i in 0 until permissionsArray.length()) {
                        permissions.add(permissionsArray.getString(i))
                    }
                }
                else -> {
                    // Split exactly on commas with no trimming: "a,b" gives ["a","b"], while "a,
                    // b" gives ["a"," b"].
                    val permissionsStr = jsonObj.optString("permissions")
                    if (!permissionsStr.isNullOrEmpty()) {
                        permissions.addAll(
                            permissionsStr.split(",")
                        )
                    }
                }
            }
           
            // This covers a missing key, an empty array and an empty string alike.
            if (permissions.isEmpty()) {
                Toaster.showShort("权限列表为空")
                return
            }
            
            activity.lifecycleScope.launch(Dispatchers.Main) {
                RequestPermissionAction(
                    activity=activity,
                    permissions =permissions,
                    rationale =promptMessage,
                    callbackName =callbackName,
                    jsBridge = this@JsBridge
                ).invoke(this)
            }
        } catch (e: Exception) {
            Logger2.error(TAG, "requestPermissions error = ${e.message}")
        }
    }

    /**
     * The same value goes to the view model's pendingRegion and to the stored agent id; null is
     * passed through to both.
     */
    @JavascriptInterface
    fun saveEncryptedUid(encryptedUid: String?) {
        Logger2.debug(TAG, "saveEncryptedUid encryptedUid = $encryptedUid")
        getWebViewModel()?.pendingRegion = encryptedUid
        VzanSPUtils.setAgentEncryId(encryptedUid)
    }

    /**
     * Marked for API 26 and above. After the write permission is granted, a null payload shows a
     * toast and a decode or save failure shows a toast with the exception text.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    @JavascriptInterface
    fun saveImageBase64(data: String?) {
        Logger2.debug(TAG, "saveImageBase64 data = $data")
        val activity = getHostActivity() ?: return

        PermissionRequester.from(activity)
            .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .rationale(PermissionRationale(R.string.writePermission_permission_request))
            .request { _, allGranted ->
                if (allGranted) {
                    if (data != null) {
                        try {
                            ImageUtils.saveBase64Image(activity, data)
                        } catch (e: Exception) {
                            Toaster.showShort("图片数据异常$e")
                        }
                    } else {
                        Toaster.showShort("图片数据异常")
                    }
                }
            }
    }

    /**
     * After the write permission is granted, the image is saved from the url; a null url is
     * skipped without a toast.
     */
    @JavascriptInterface
    fun saveImageUrl(url: String?) {
        Logger2.debug(TAG, "saveImageUrl url = $url")
        val activity = getHostActivity() ?: return

        PermissionRequester.from(activity)
            .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .rationale(PermissionRationale(R.string.writePermission_permission_request))
            .request { _, allGranted ->
                if (allGranted) {
                    if (url != null) {
                        ImageUtils.saveImageByUrl(getHostActivity()!!, url)
                    }
                }
            }
    }
    
    /**
     * A null token is ignored rather than clearing the stored one; cleanToken is the way to clear
     * it.
     */
    @JavascriptInterface
    fun saveToken(token: String?) {
        token?.let {
            VzanSPUtils.setH5Token(it)
        }
    }

    @JavascriptInterface
    fun saveZbid(zbId: String?) {
        Logger2.debug(TAG, "saveZbid")
        zbId?.let { VzanSPUtils.setH5ZbId(it) }
    }

    /**
     * sourceType is set even when parsing fails, in which case it becomes null. Region "101" goes
     * to the generic scan, whose result returns to the page. Every other region scans with the
     * agent launcher, whose result is only opened when sourceType is non-null.
     */
    @JavascriptInterface
    fun scanHomeQrCode(json: String) {
        Logger2.debug(TAG, "scanHomeQrCode$json")
        val bean: ScanHomeQrCodeBean? = try {
            JsonUtils.getGson().fromJson<ScanHomeQrCodeBean>(
                json, object : TypeToken<ScanHomeQrCodeBean?>() {}.type
            )
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        getWebViewModel()?.sourceType = bean?.region

        if (bean?.region == "101") {
            checkCameraPermission()
            return
        }

        // 直接处理二维码扫描
        val webFragment = getFragment() ?: return
        webFragment.lifecycleScope.launch(Dispatchers.Main) {
            val activity = getHostActivity() ?: return@launch
            PermissionRequester.from(activity)
                .permissions(arrayOf(Manifest.permission.CAMERA))
                .rationale(PermissionRationale(R.string.base_web_scan_permission_request))
                .request { _, allGranted ->
                    if (allGranted) {
                        scanAgentLauncher.launch(IntentUtils.startQRCodeScan(activity))
                    }
                }
        }
    }

    @JavascriptInterface
    fun scanQrCode() {
        Logger2.debug(TAG, "scanQrCode")
        // Defers to checkCameraPermission on the fragment's Main scope, so the permission request
        // starts on the main thread.
        getFragment()?.lifecycleScope?.launch(Dispatchers.Main) {
            // 直接处理二维码扫描
            this@JsBridge.checkCameraPermission()
        }
    }

    /**
     * Only a BaseWebViewFragment host handles this; for TBS fragments the call does nothing.
     */
    @JavascriptInterface
    fun setOpenSubscribeMsg(isOpen: String?) {
        Logger2.debug(TAG, "setOpenSubscribeMsg isOpen = $isOpen")
        (getFragment() as? BaseWebViewFragment<*, *>)?.let { webFragment ->
            webFragment.lifecycleScope.launch {
                webFragment.emitBooleanFlag(isOpen)
            }
        }
    }

    /**
     * Blocked while TeenModeManager reports topics as shown. The url is passed through
     * replaceforceH5PlayParam before the topic-live activity opens.
     */
    @JavascriptInterface
    fun startCostomLivePage(topicUrl: String?) {
        if (TeenModeManager.isTopicShow()) {
            Toaster.showShort("当前处于青少年模式下，请勿查看敏感内容")
            return
        }
        Logger2.debug(TAG, "startTopicLivePage topicUrl = $topicUrl")
        getHostActivity()?.let { activity ->
            topicUrl?.let {
                val url = WebViewConfig.replaceforceH5PlayParam(it)
                Logger2.debug(TAG, "startCostomLivePage topicUrl = $url")
                IntentUtils.startH5TopicLiveActivity(activity, url)
            }
        }
    }

    /**
     * Same teen-mode gate as startCostomLivePage, but the url is opened unchanged.
     */
    @JavascriptInterface
    fun startTopicLivePage(topicUrl: String?) {
        if (TeenModeManager.isTopicShow()) {
            Toaster.showShort("当前处于青少年模式下，请勿查看敏感内容")
            return
        }
        Logger2.debug(TAG, "startTopicLivePage topicUrl = $topicUrl")
        getHostActivity()?.let { activity ->
            topicUrl?.let { IntentUtils.startH5TopicLiveActivity(activity, it) }
        }
    }

    /**
     * A null data does nothing and malformed JSON throws. A missing cookieVal reaches
     * onAccountChanged as "".
     */
    @JavascriptInterface
    fun switchAccount(data: String?) {
        Logger2.debug(TAG, "switchAccount data = $data")
        data?.let {
            val cookieVal = JSONObject(it).optString("cookieVal")
            (getFragment())?.lifecycleScope?.launch {
                // 获取 Fragment 的 viewModel 并执行 onAccountChanged
                this@JsBridge.getWebViewModel()?.onAccountChanged(cookieVal)
            }
        }
    }

    /**
     * Blank or null ids are ignored, and the switch only happens when the host activity implements
     * WebViewHost.
     */
    @JavascriptInterface
    fun switchZBID(id: String?) {
        Logger2.debug(TAG, "id = $id")
        id?.takeIf { it.isNotBlank() }?.let { validId ->
            getHostActivity()?.let { activity ->
                activity.lifecycleScope.launch {
                    (activity as? WebViewHost)?.navigationSwitch(validId)
                }
            }
        }
    }

    /**
     * Sent to whichever fragment type is present, through onLoadHook or onExtraPageStart.
     */
    @JavascriptInterface
    fun titleShow(title: String?) {
        Logger2.info("======webview原生顶部title是否显====$title")
        getHostActivity()?.lifecycleScope?.launch(Dispatchers.Main) {
            // 将所有UI操作确保在主线程中执行
            (getFragment() as? BaseWebViewFragment<*, *>)?.onLoadHook(title)
            (getFragment() as? BaseTbsWebViewFragment<*, *>)?.onExtraPageStart(title)
        }
    }

    /**
     * Fast repeats and empty input are dropped. An unparseable payload still opens the page, with
     * a null bean.
     */
    @JavascriptInterface
    fun toPangolinUIPage(json: String?) {
        Logger2.debug(TAG, "toPangolinUIPage json = $json")
        if (json.isNullOrEmpty() || ClickGuard.isFastClick()) {
            return
        }
        val bean: H52PangolinPageUIBean? = try {
            JsonUtils.getGson().fromJson<H52PangolinPageUIBean?>(
                json, object : TypeToken<H52PangolinPageUIBean?>() {}.type
            )
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        getHostActivity()?.let { activity ->
            activity.lifecycleScope.launch {
                IntentUtils.startPangolinUIPage(activity, bean)
            }
        }
    }

    /**
     * Builds the launch request from username, path, extData and miniprogramType (default 0).
     * Unlike jumpWxApplet, it sends without first checking that WeChat is installed.
     */
    @JavascriptInterface
    fun toWebChatMiniProgram(params: String?) {
        Logger2.debug(TAG, "jumpToMiniProgramPay params = $params")
        if (params != null) {
            val paramsJson = JSONObject(params)
            val username = paramsJson.optString("username")
            val path = paramsJson.optString("path")
            val data = paramsJson.optString("extData")
            val miniprogramType = paramsJson.optInt("miniprogramType", 0)
            val api = WXAPIFactory.createWXAPI(AppInitializer.getAppContext(), WX_APP_ID)
            val req = WXLaunchMiniProgram.Req()
            req.userName = username
            req.path = path
            req.miniprogramType = miniprogramType
            req.extData = data
            val requestStatus = api.sendReq(req)

            // In debug web mode only, the request fields, the current shared orderId and the
            // sendReq result are uploaded; errors are ignored.
            if (VzanSPUtils.isDebugWebActive()) {
                try {
                    LogUploadInfoUtils.uploadInfo(
                        7111,
                        "0",
                        0L,
                        "&event=toWebChatMiniProgram&path=$path&miniprogramType=$miniprogramType&orderId=${WebViewConfig.orderId}&username=$username&appId=$WX_APP_ID&ret=$requestStatus"
                    )
                } catch (_: Exception) {
                }
            }
        }
    }

    /**
     * Shows the login dialog in its default mode and waits for it; a true result refreshes the
     * fragment when it implements ViewModelHost.
     */
    @JavascriptInterface
    fun wxAuthFn() {
        Logger2.debug(TAG, "wxAuthFn")
        if (ClickGuard.isFastClick()) {
            return
        }

        getHostActivity()?.lifecycleScope?.launch {
            val content = lazy {
                val wechatBgContent = loadString(R.string.h5_wechat_authorization_tip_content_highlight)
                val wechatBgContentRGB = getColor2(R.color.login_phone_wechat_authorization_tip_content_highlight_text_color)
                buildHighlightedText(wechatBgContent, wechatBgContentRGB)
            }

            val isStatics = WechatLoginDialog.showAndAwait(content.value)

            if (isStatics) {
                (getFragment() as? ViewModelHost)?.refresh("")
            }
        }
    }

    /**
     * Returns early only when the host activity is finishing. The payload must carry non-blank
     * mchId, appId and package; otherwise a toast explains the problem.
     */
    @JavascriptInterface
    fun wxNativeBridge(msg: String?) {
        Logger2.debug(TAG, "wxNativeBridge msg = $msg")
        if (getHostActivity()?.isFinishing ?: false) {
            return
        }
        val bean: MerchantTransferDataBean? = try {
            JsonUtils.getGson().fromJson<MerchantTransferDataBean>(
                msg ?: "", object : TypeToken<MerchantTransferDataBean>() {}.type
            )
        } catch (e: Exception) {
            e.printStackTrace();null
        }

        val isValid = bean?.mchId?.isNotBlank() == true && bean.appId?.isNotBlank() == true && bean.`package`?.isNotBlank() == true

        if (!isValid) {
            Toaster.showLong("无法打开微信确认收款页：收款信息不完整或格式错误，请刷新页面后重试")
            return
        }

        // Each value is encoded with Uri.encode, so an mchId "1 2" becomes mchId=1%202. The !!
        // holds because isValid is true only when bean is non-null.
        val req = WXOpenBusinessView.Req().apply {
            businessType = "requestMerchantTransfer"
            // query 为各字段 URL 编码后的 key=value 串
            query = "mchId=${Uri.encode(bean!!.mchId)}&appId=${Uri.encode(bean.appId)}&package=${Uri.encode(bean.`package`)}"
        }

        sendWeChatRequest(req, "打开微信确认收款页", WX_REQUEST_API_LEVEL)
    }

    /**
     * May be null for the rest of the bridge's life if the activity was finishing on the first
     * access.
     */
    fun getWxApi(): IWXAPI? {
        return wxApiHolder
    }

    fun getWxApiRegistered(): IWXAPI {
        return wxApiRegisteredHolder
    }

    /**
     * Checks in order: WeChat installed, supported API level at least minApiLevel, then send. Each
     * failure shows a toast built from action and returns false, and any exception is logged and
     * also returns false.
     */
    private fun sendWeChatRequest(req: BaseReq, action: String, minApiLevel: Int): Boolean {
        return try {
            val api = getWxApiRegistered()
            if (!api.isWXAppInstalled) {
                Toaster.showLong("无法${action}：未检测到微信，请安装微信后重试")
                return false
            }

            val supportApi = api.wxAppSupportAPI
            Logger2.debug(TAG, "微信请求 type=${req.type}, supportApi=$supportApi")
            if (supportApi < minApiLevel) {
                Toaster.showLong("无法${action}：当前微信版本不支持，请升级微信后重试")
                return false
            }

            val sendResult = api.sendReq(req)
            Logger2.debug(TAG, "微信请求 type=${req.type}, sendReq=$sendResult")
            if (!sendResult) {
                Toaster.showLong("${action}失败：请求未能发送到微信，请稍后重试")
            }
            sendResult
        } catch (e: Exception) {
            Logger2.error(
                TAG,
                "微信请求异常 type=${req.type}, error=${e.javaClass.simpleName}: ${e.message}"
            )
            Toaster.showLong("${action}失败：调用微信异常，请稍后重试")
            false
        }
    }

    /** 在 WebView 上模拟一次点击（按下 + 抬起） */
    fun simulateClick(x: Float, y: Float) {
        Logger2.debug(TAG, "simulateClick x = $x, y = $y")
        val target: ViewGroup = getTbsWebView()
            ?: getJsBridgeHost()?.webView
            ?: return
        val downTime = SystemClock.uptimeMillis()
        val eventTime = SystemClock.uptimeMillis()
        val downEvent = MotionEvent.obtain(downTime, eventTime, MotionEvent.ACTION_DOWN, x, y, 0)
        val upEvent = MotionEvent.obtain(downTime, eventTime, MotionEvent.ACTION_UP, x, y, 0)
        Logger2.debug(TAG, "simulateClick dispatchTouchEvent 开始 x = $x, y = $y")
        target.dispatchTouchEvent(downEvent)
        target.dispatchTouchEvent(upEvent)
        Logger2.debug(TAG, "simulateClick dispatchTouchEvent 结束 x = $x, y = $y")
        downEvent.recycle()
        upEvent.recycle()
        Logger2.debug(TAG, "simulateClick dispatchTouchEvent 完成 x = $x, y = $y")
    }

    /**
     * Null when the fragment has been collected or is not attached to an activity.
     */
    fun getHostActivity(): FragmentActivity? {
        return getFragment()?.activity
    }

    fun getFragment(): Fragment? {
        return fragmentRef.get()
    }
    
    /** 获取当前 Fragment 的 WebView ViewModel */
    fun getWebViewModel(): BaseWebViewViewModel? {
        return getFragment()?.let { fragment -> ViewModelProvider(fragment)[BaseWebViewViewModel::class.java] }
    }

    /**
     * Non-null only for BaseWebViewFragment hosts.
     */
    fun getJsBridgeHost(): JsBridgeHost? {
        return (getFragment() as? BaseWebViewFragment<*, *>)?.getJsBridgeHost()
    }

    /**
     * Non-null only for BaseTbsWebViewFragment hosts.
     */
    fun getTbsWebView(): WebView? {
        return (getFragment() as? BaseTbsWebViewFragment<*, *>)?.webView
    }
    
    /**
     * Results with no data or no "scan_result" extra, such as a cancelled scan, are ignored. The
     * TBS call quotes the value with JSONObject.quote, so a"b is passed as "a\"b".
     */
    private fun onScanQrResult(result: ActivityResult) {
        val intent = result.data
        if (intent != null && intent.getStringExtra("scan_result") != null) {
            val stringExtra = intent.getStringExtra("scan_result")
            stringExtra?.let {
                Logger2.debug(TAG, "mScanLauncher1 $it")
                try {
                    Logger2.debug(TAG, "mScanLauncher2 $it")
                    LogUploadInfoUtils.uploadInfo(
                        7009, "0", 0, "&view=StoreActivity&type=REQUEST_RESULT_VERIFICATION_CODE: $result"
                    )
                } catch (e: Exception) {
                    Logger2.error(TAG, "mScanLauncher3 error = ${e.message}")
                }
                
                Logger2.debug(TAG, "mScanLauncher5 $it")
                this@JsBridge.getJsBridgeHost()?.jsCallbackSender()?.callJs(
                    "scanQRCodeCallback", it
                )
                this@JsBridge.getTbsWebView()?.evaluateJavascript(
                    "javascript:scanQRCodeCallback(${JSONObject.quote(it)})", null
                )
            }
        }
    }

    /**
     * Only a non-null scan_result is forwarded.
     */
    private fun onScanBindResult(result: ActivityResult) {
        val intent = result.data
        if (intent != null && intent.getStringExtra("scan_result") != null) {
            val scanResult = intent.getStringExtra("scan_result")
            scanResult?.let { 
                Logger2.debug(TAG, "mScanBindLauncher $it")
                this@JsBridge.getWebViewModel()?.persistPath(it)
            }
        }
    }

    private fun onScanTopicResult(result: ActivityResult) {
        val intent = result.data
        if (intent != null && intent.getStringExtra("scan_result") != null) {
            val scanResult = intent.getStringExtra("scan_result")
            scanResult?.let { 
                Logger2.debug(TAG, "mScanTopicLauncher $it")
                this@JsBridge.getWebViewModel()?.requestTopicInfo(it)
            }
        }
    }

    /**
     * Dropped unless the fragment, the view model and a stored sourceType are all present at the
     * moment the result arrives.
     */
    private fun onScanAgentResult(result: ActivityResult) {
        val intent = result.data
        if (intent != null && intent.getStringExtra("scan_result") != null) {
            val data = intent.getStringExtra("scan_result")
            data?.let { qrContent ->
                this@JsBridge.getFragment()?.let { fragment ->
                    this@JsBridge.getWebViewModel()?.let { vm ->
                        vm.sourceType?.let { sourceType ->
                            this@JsBridge.getWebViewModel()?.openUrl(fragment, qrContent, sourceType)
                        }
                    }
                }
            }
        }
    }

    /**
     * Private, but RequestPermissionAction, a nested class, reads it and webView to deliver
     * permission results.
     */
    private val host: JsBridgeHost?
        get() = getJsBridgeHost()

    private val webView: android.webkit.WebView?
        get() = host?.webView

    /**
     * Keeps only the part after the first comma, so "data:image/png;base64,AAAA" becomes "AAAA".
     * Decode errors are swallowed by runCatching, and a null bitmap is skipped. Saving happens on
     * Main.
     */
    class DecodeBase64ImageAction(private val base64Image: String) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(coroutineScope: CoroutineScope) {
            runCatching {
                // 去掉 data URI 前缀（如 "data:image/png;base64,"）
                val base64 = if (base64Image.contains(",")) {
                    base64Image.split(",").let { parts ->
                        if (parts.size >= 2) parts[1] else parts.lastOrNull().orEmpty()
                    }
                } else {
                    base64Image
                }
                val bytes = Base64.decode(base64, Base64.DEFAULT)
                val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                if (bitmap != null) {
                    coroutineScope.launch(Dispatchers.Main) {
                        SaveBitmapAction(bitmap).run()
                    }
                }
            }
        }

        private class SaveBitmapAction(private val bitmap: Bitmap) {
            fun run() {
                WeChatShareHelper.saveBitmap(bitmap)
            }
        }
    }

    class ShareUrlToWeChatAction(private val bean: H5ShareUrl2WeChatBean) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
            WeChatShareHelper.shareUrl(
                bean.url,
                bean.title,
                bean.desc,
                bean.thumbUrl
            )
        }
    }

    class ShareImageToWeChatAction(private val bean: H5ShareImage2WeChatBean) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
            WeChatShareHelper.shareImage(bean.imageUrl)
        }
    }

    /**
     * Tells HomeActivity to reserve, and finishes either topic-live activity; any other activity
     * type is left as it is.
     */
    class CloseActivitiesAction(private val activity: FragmentActivity) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
            if (activity is HomeActivity) {
                activity.reserved()
            }
            if (activity is H5TopicLiveTbsActivity) {
                activity.finish()
            }
            if (activity is H5TopicLiveActivity) {
                activity.finish()
            }
        }
    }

    /**
     * Requests permissions with a free-text rationale and reports the outcome to the page's named
     * callback.
     */
    class RequestPermissionAction(
        private val activity: FragmentActivity,
        private val permissions: List<String>,
        private val rationale: String,
        private val callbackName: String?,
        private val jsBridge: JsBridge,
    ) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
            PermissionRequester.from(activity)
                .permissions(permissions)
                .rationale(PermissionRationale(rationale))
                .request { granted, allGranted ->
                    notifyPermissionResult(callbackName, jsBridge, granted, allGranted)
                }
        }

        companion object {
            private fun notifyPermissionResult(
                callbackName: String?,
                jsBridge: JsBridge,
                permissions: List<String>,
                allGranted: Boolean,
            ) {
                // callbackName comes from optString, which is never null, so the !! holds for
                // calls from requestPermissions. An empty name sends nothing. The host receives
                // "true" or "false" as a string, while the WebView call gets a literal, such as
                // onPerm(false).
                if (callbackName!!.isNotEmpty()) {
                    jsBridge.host?.callJs(callbackName, allGranted.toString())
                    jsBridge.webView?.evaluateJavascript("javascript:$callbackName($allGranted)", null)
                    Logger2.log("=========allGranted========$allGranted")
                }
            }
        }
    }

    class NavigationAction(
        private val target: String,
    ) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
            LiveRoomNotificationUtils.selectZbid(target)
        }
    }

    class OpenAgentCenterAction(
        private val bean: JsGo2AgentCenterBean,
        private val activity: FragmentActivity,
    ) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
            bean.url?.let {
                IntentUtils.startAgentActivity(activity, it, bean.encryptedUid)
            }
            if(activity is AgentActivity){
                activity.finish()
            }
        }
    }

    class OpenShortVideoAction(private val activity: FragmentActivity) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
            activity.startActivity(HomeShortVideoActivity.newIntent(activity))
        }
    }

    /**
     * "1" emits true; every other value, null included, emits false.
     */
    class EmitBooleanFlagAction(
        private val fragment: BaseWebViewFragment<*, *>,
        private val flag: String?,
    ) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
            fragment.loadingState.emit(flag == "1")
        }
    }

    class H5ShareUrl2WeChatBeanType: TypeToken<H5ShareUrl2WeChatBean>()
    class H5ShareImage2WeChatBeanType: TypeToken<H5ShareImage2WeChatBean>()
    class ScanHomeQrCodeBeanType: TypeToken<ScanHomeQrCodeBean>()
    class JsGo2AgentCenterBeanType: TypeToken<JsGo2AgentCenterBean>()
    class H52PangolinPageUIBeanType: TypeToken<H52PangolinPageUIBean>()

    companion object {
        const val TAG = "NewAndroidInterface ==>"

        const val WX_REQUEST_API_LEVEL = 671100211

        private const val WX_APP_ID = "YOUR_WECHAT_APP_ID"

        /**
         * Written from the JS bridge thread, so volatile makes the latest value visible to readers
         * on other threads.
         */
        @Volatile
        var lastOrientation: String? = null

        /**
         * Colors the first occurrence of wechatText inside the tip string. If the tip is "Allow
         * WeChat login" and the highlight is "WeChat", index 6 colors 6 to 12. When the text is
         * absent, the range is 0 to 0 and nothing gets colored.
         */
        private fun buildHighlightedText(
            wechatText: String, wechatBgContentRGB: Int
        ): SpannableStringBuilder {
            val tip = loadString(R.string.h5_wechat_authorization_tip_content)
            val tipSpan = SpannableStringBuilder(tip)

            val index = tipSpan.indexOf(wechatText)
            val startIndex = if (index < 0) 0 else index
            val endIndex = if (index >= 0) index + wechatText.length else 0

            SpanStyler.setForegroundColor(
                tipSpan, wechatBgContentRGB, startIndex, endIndex
            )

            return tipSpan
        }
    }
}

private fun AlipayNotInstalledToast() = Toaster.showShort("请先安装支付宝")

private fun AlipayNotInstalledNotice() = Toaster.showShort("请先安装支付宝")

private fun WeChatNotFoundNotice() = Toaster.showShort("请先安装微信")
