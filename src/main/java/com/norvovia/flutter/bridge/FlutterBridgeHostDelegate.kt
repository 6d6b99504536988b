/*
 * Turns page requests coming from Flutter into native Android navigation, system intents and
 * callbacks for the host activity. openNativePage matches the request's page string to a private
 * handler. Each handler reads loosely typed params through stringParam and booleanParam. It then
 * does one of these: starts FlutterHostActivity with a FlutterPageSpec, opens a web path or link
 * through ActivityRouter, or fires a system intent. Two activity-result launchers are registered
 * when the delegate is built, so it must be created before the activity reaches STARTED, or
 * AndroidX registration throws. pendingScanRegion carries state from openScanBind to the scan
 * result, and openingAgentCenter stops openAgent from launching its coroutine twice.
 */
package com.norvovia.flutter.bridge

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.norvovia.R
import com.norvovia.flutter.model.FlutterBootstrapContext
import com.norvovia.flutter.model.FlutterNativePageRequest
import com.norvovia.flutter.model.FlutterPageSpec
import com.norvovia.flutter.navigation.FlutterHostActivity
import com.norvovia.flutter.navigation.MemberRoutes
import com.norvovia.ui.home.ShopLiveSwitchActivity
import com.norvovia.viewmodel.HomeViewModel
import com.norvovia.viewmodel.ShopLiveSwitchViewModel
import com.norvovia.utils.DeviceOsUtils
import com.norvovia.utils.IntentUtils
import com.norvovia.utils.TeenModeManager
import app.home.HomeTopicSubscriptionResult
import app.home.SubscriptionStatus
import app.scan.ActivityRouter
import app.util2.LiveRoomNotificationUtils
import app.util2.Logger2
import app.util2.Toaster
import app.util2.VzanSPUtils
import permission.PermissionRequester
import permission.PermissionRationale
import kotlinx.coroutines.launch
import vzan.live.chuan_shan_jia.activity.ShortPlayCollectionListActivity
import vzan.live.chuan_shan_jia.activity.ShortPlayUnlockListActivity

class FlutterBridgeHostDelegate(
    val activity: FragmentActivity,
    private val onClose: () -> Unit
) {
    /**
     * Region chosen by openScanBind and kept until the scanner returns; the result callback reads
     * it and clears it, so a result with nothing pending is dropped.
     */
    private var pendingScanRegion: String? = null
    /**
     * Set to true by openAgent before it launches the agent coroutine; while it stays true, later
     * native agent requests launch nothing. Nothing in this class sets it back to false.
     */
    internal var openingAgentCenter = false

    /**
     * Registered at construction time. The result code is not checked; only a pending region plus
     * a non-blank "scan_result" extra leads on to the coroutine.
     */
    private val scanBindLauncher = activity.registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { activityResult ->
        val region = pendingScanRegion ?: return@registerForActivityResult
        // Cleared before the barcode check, so a cancelled or empty scan still drops the pending
        // region.
        pendingScanRegion = null
        val barCode = activityResult.data?.getStringExtra("scan_result")
            ?.takeIf(String::isNotBlank)
            ?: return@registerForActivityResult
        activity.lifecycleScope.launch(
            block = FlutterBridgeHostDelegateScanBindLauncherClosure1x1(barCode, region, this@FlutterBridgeHostDelegate)
        )
    }
    /**
     * Handles the room picker's result: a non-blank "DATA_ID" extra is taken as the chosen room
     * id, and any other result is ignored.
     */
    private val roomListLauncher = activity.registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { activityResult ->
        val zbid = activityResult.data?.getStringExtra("DATA_ID")?.takeIf(String::isNotBlank)
            ?: return@registerForActivityResult
        // The room is selected before the coroutine starts, which is the same order
        // switchQuickSwitchRoom uses.
        LiveRoomNotificationUtils.selectZbid(zbid)
        activity.lifecycleScope.launch(block = FlutterBridgeHostDelegateRoomListLauncherClosure1x2x1(zbid))
    }

    /**
     * Does nothing when a session exists; otherwise it starts the login screen and closes the
     * Flutter host through onClose.
     */
    fun requestLogin(pageName: String?) {
        if (VzanSPUtils.isLoggedIn()) {
            return
        }
        IntentUtils.startLoginActivity(activity)
        close()
    }

    fun close() {
        onClose()
    }

    /**
     * The view model is scoped to the activity, so repeated calls share one
     * ShopLiveSwitchViewModel instance, and its result reaches Flutter through callback from the
     * coroutine.
     */
    fun getQuickSwitchRooms(callback: (Map<String, Any?>) -> Unit) {
        val viewModel = ViewModelProvider(activity)[ShopLiveSwitchViewModel::class.java]
        activity.lifecycleScope.launch(block = FlutterBridgeHostDelegateGetQuickSwitchRoomsClosure(viewModel, callback))
    }

    /**
     * Does the same work as a room-list result for a known id, and always reports true, whether or
     * not the id matches a room.
     */
    fun switchQuickSwitchRoom(id: String): Boolean {
        LiveRoomNotificationUtils.selectZbid(id)
        activity.lifecycleScope.launch(block = FlutterBridgeHostDelegateRoomListLauncherClosure1x2x1(id))
        return true
    }

    fun subscribeHomeTopic(
        request: FlutterHomeTopicSubscriptionRequest,
        callback: (FlutterHomeTopicSubscriptionResult) -> Unit
    ) {
        // Uses the activity-scoped HomeViewModel; the native result is turned into the Flutter
        // form by forwardSubscriptionResult before callback sees it.
        ViewModelProvider(activity)[HomeViewModel::class.java]
            .subscribeToBroadcast(activity, request.zbId, request.currentlySubscribed) { forwardSubscriptionResult(callback, it) }
    }

    // Maps a native subscription result onto the Flutter-facing result.
    private fun forwardSubscriptionResult(
        callback: (FlutterHomeTopicSubscriptionResult) -> Unit,
        nativeResult: HomeTopicSubscriptionResult
    ) {
        // An exhaustive when over the enum, so a new SubscriptionStatus value will not compile
        // until it gets a string here.
        val status = when (nativeResult.status) {
            SubscriptionStatus.SUBSCRIBED -> "subscribed"
            SubscriptionStatus.SUBMITTED -> "submitted"
            SubscriptionStatus.CANCELLED -> "cancelled"
            SubscriptionStatus.FAILED -> "failed"
        }
        callback(FlutterHomeTopicSubscriptionResult(status, nativeResult.isSubscribed, nativeResult.message))
    }

    fun homeComponentCapabilities(): Set<String> = defaultHomeComponentCapabilities()

    /**
     * Returns false when MemberRoutes.fromUrl cannot map the url, passing an empty string if no
     * first zbid is stored. On success it starts the Flutter page and tells the caller "close".
     */
    fun openMemberRegistration(
        url: String,
        bootstrap: FlutterBootstrapContext,
        callback: (String) -> Unit
    ): Boolean {
        val spec = MemberRoutes.fromUrl(url, LiveRoomNotificationUtils.loadFirstZbid().orEmpty())
            ?: return false
        IntentUtils.startFlutterActivity(activity, spec)
        callback("close")
        return true
    }

    fun openNativePage(request: FlutterNativePageRequest) {
        Logger2.debug("====request==$request")
        // Page names are matched exactly and case-sensitively; the goods detail page uses the
        // constant PAGE_GOODS_DETAIL rather than a literal.
        when (request.page) {
            "goodsList" -> openGoodsList(request)
            "searchList" -> openSearchList(request)
            PAGE_GOODS_DETAIL -> openGoodsDetail(request)
            "navigate" -> navigate(request)
            "agent" -> openAgent(request)
            "orderList" -> openOrderList(request)
            "settings" -> openSettings()
            "roomList" -> openRoomList()
            "openBrowser" -> openBrowser(request)
            "shop" -> openShop(request)
            "cart" -> openCart(request)
            "h5" -> openH5(request)
            "dramaCenter" -> openDramaCenter(request)
            "selfVerify" -> openSelfVerify()
            "h5path" -> openH5Path(request)
            "share" -> openShare(request)
            "tel" -> openTel(request)
            "scanBind" -> openScanBind(request)
            "openMap" -> openMap(request)
            "refund" -> openRefund(request)
            else -> {
                // Fallback for unknown pages: any non-blank string "url" param makes the request
                // an H5 page; otherwise a toast names the unknown page.
                if (!(request.params["url"] as? String).isNullOrBlank()) {
                    openH5(request)
                    return
                }
                Toaster.showShort("Flutter 请求打开未知原生页面：${request.page}")
            }
        }
    }

    /**
     * Needs a non-blank route string. classId, secondId and zbId are always passed, as empty
     * strings when absent. Each display flag is added only when it is non-blank, for example
     * showPrice=true arrives as "true" through toString.
     */
    private fun openGoodsList(request: FlutterNativePageRequest) {
        val route = request.params["route"] as? String
        if (route.isNullOrBlank()) return
        // A linked map keeps the arguments in insertion order.
        val extras = linkedMapOf<String, String>(
            "classId" to stringParam(request, "classId"),
            "secondId" to stringParam(request, "secondId"),
            "zbId" to stringParam(request, "zbId")
        )
        listOf(
            "listStyle",
            "openLivingStatus",
            "showSubscript",
            "showTag",
            "showSubtitle",
            "showStock",
            "showPrice",
            "showSubPrice"
        ).forEach { key ->
            request.params[key]?.toString()?.takeIf(String::isNotBlank)?.let { value ->
                extras[key] = value
            }
        }
        openFlutterPage(
            FlutterPageSpec(
                route = route,
                source = "sortlist_second",
                arguments = extras
            )
        )
    }

    /**
     * Needs a non-blank route; keyword and zbId are passed trimmed, or as empty strings.
     */
    private fun openSearchList(request: FlutterNativePageRequest) {
        val route = request.params["route"] as? String
        if (route.isNullOrBlank()) return
        openFlutterPage(
            FlutterPageSpec(
                route = route,
                source = "search_list",
                arguments = mapOf(
                    "keyword" to stringParam(request, "keyword"),
                    "zbId" to stringParam(request, "zbId")
                )
            )
        )
    }

    /**
     * There are two flows. Without useNativeAgentFlow, a non-empty url opens the agent screen
     * directly, and an empty url does nothing. With it, the zbId param is used, or the first
     * stored zbid as a fallback, and the work moves into a coroutine.
     */
    private fun openAgent(request: FlutterNativePageRequest) {
        val isNative = booleanParam(request, "useNativeAgentFlow")
        if (!isNative) {
            stringParam(request, "url").takeIf(String::isNotEmpty)?.let { url ->
                IntentUtils.startAgentActivity(activity, url, VzanSPUtils.getEncryId())
                return
            }
        } else {
            val zbId = stringParam(request, "zbId").ifEmpty { LiveRoomNotificationUtils.loadFirstZbid().orEmpty() }
            // Both sources gave no room id, so the user sees an error toast and nothing is
            // launched.
            if (zbId.isEmpty()) {
                Toaster.showShort("直播间参数错误")
                return
            }
            val isAgent = booleanParam(request, "isAgent")
            if (!openingAgentCenter) {
                openingAgentCenter = true
                activity.lifecycleScope.launch(
                    block = FlutterBridgeHostDelegateOpenAgentClosure3(zbId, this, isAgent)
                )
            }
            return
        }
    }

    internal fun launchAgentPage(url: String, isAgent: Boolean) {
        val uid = VzanSPUtils.getEncryId()
        val finalUid = if (isAgent) VzanSPUtils.getAgentEncryId() ?: "" else uid
        val joiner = if (url.contains("?")) "&" else "?"
        IntentUtils.startAgentActivity(activity, "$url${joiner}uid=$uid", finalUid)
    }

    private fun openShop(request: FlutterNativePageRequest) {
        val route = request.params["route"] as? String
        if (route.isNullOrBlank()) return
        openFlutterPage(
            FlutterPageSpec(
                route = route,
                source = "shop"
            )
        )
    }

    private fun openCart(request: FlutterNativePageRequest) {
        val route = request.params["route"] as? String
        if (route.isNullOrBlank()) return
        openFlutterPage(
            FlutterPageSpec(
                route = route,
                source = "cart"
            )
        )
    }

    /**
     * The route is fixed to "/order"; state and isGetRelationUser are passed as strings, empty
     * when missing.
     */
    private fun openOrderList(request: FlutterNativePageRequest) {
        openFlutterPage(
            FlutterPageSpec(
                route = "/order",
                source = "order_list",
                arguments = mapOf(
                    "state" to stringParam(request, "state"),
                    "isGetRelationUser" to stringParam(request, "isGetRelationUser")
                )
            )
        )
    }

    private fun openSettings() {
        IntentUtils.startSoftwareSettingsActivity(activity)
    }

    private fun openRoomList() {
        // The picker is started through roomListLauncher, so its chosen room comes back to the
        // result handler above.
        roomListLauncher.launch(ShopLiveSwitchActivity.createIntent(activity))
    }

    private fun openFlutterPage(spec: FlutterPageSpec) {
        activity.startActivity(FlutterHostActivity.createIntent(activity, spec))
    }

    /**
     * Routes with no scheme and no host whose path is in the set are handled here. Uri.path
     * ignores any query, so "/order?state=1" still matches and the full route, query included,
     * goes to Flutter. Every other route falls through to openByLinkType.
     */
    private fun navigate(request: FlutterNativePageRequest) {
        val route = stringParam(request, "flutterRoute")
        val uri = Uri.parse(route)
        // Relative routes that the Flutter host can show itself
        if (uri.scheme == null && uri.host == null && uri.path in setOf(
                "/goods-detail", "/order", "/short-video", "/short-video/home", "/short-video/success",
                "/sortlist", "/sortlist/goods", "/member/index", "/member/frame-register", "/member/privilege",
                "/member/discount", "/member/redPacket"
            )
        ) {
            // "/sortlist" is in the set but opens the request's link as a web link rather than a
            // Flutter page.
            if (uri.path == "/sortlist") {
                ActivityRouter.openWebLink(
                    activity,
                    -1,
                    stringParam(request, "link"),
                    null
                )
                return
            }
            // Every "/short-video" path is shown as an H5 page built from the link param, not from
            // the route.
            if (uri.path?.startsWith("/short-video") == true){
                IntentUtils.startH5TopicLiveActivity(activity, stringParam(request, "link"))
                return
            }
            val linkType = (request.params["linkType"] as? Number)?.toInt()
            // Link types 4 and 1000 always open. Other types open only when
            // TeenModeManager.isTopicShow() is false; otherwise a teen-mode toast is shown.
            if (setOf(4, 1000).contains(linkType) || !TeenModeManager.isTopicShow()) {
                openFlutterPage(
                    FlutterPageSpec(
                        route = route,
                        source = "home_flutter"
                    )
                )
            } else {
                Toaster.showShort("当前处于青少年模式下，请勿查看敏感内容")
            }
            return
        }
        // Each value is read with a safe cast, so a missing or wrongly typed param reaches
        // openByLinkType as null. A linkType sent as a Double is truncated by toInt.
        val linkType = (request.params["linkType"] as? Number)?.toInt()
        val link =request.params["link"] as? String
        val domainUrl = request.params["domainUrl"] as? String
        val appId = request.params["appId"] as? String
        val appUserName = request.params["appUsername"] as? String
        val goodsId = request.params["goodsId"] as? String
        val generalizeShopId = request.params["generalizeShopId"] as? String
        val uid = request.params["agt"] as? String
        ActivityRouter.openByLinkType(
            activity,
            linkType,
            link,
            domainUrl,
            appId,
            appUserName,
            goodsId,
            generalizeShopId,
            uid
        )
    }

    /**
     * Opens an absolute H5 url and ignores a missing or blank url.
     */
    private fun openH5(request: FlutterNativePageRequest) {
        val url = request.params["url"] as? String
        if (url.isNullOrBlank()) return
        IntentUtils.startH5TopicLiveActivity(activity, url)
    }

    private fun openH5Path(request: FlutterNativePageRequest) {
        openH5RelativePath(request)
    }

    private fun openRefund(request: FlutterNativePageRequest) {
        openH5RelativePath(request)
    }

    /**
     * A leading slash is added when missing, so "refund/list" becomes "/refund/list", and the path
     * is opened against the stored domain.
     */
    private fun openH5RelativePath(request: FlutterNativePageRequest) {
        val url = request.params["url"] as? String
        if (url.isNullOrBlank()) return
        val normalizedUrl = if (url.startsWith("/")) url else "/$url"
        ActivityRouter.openWebPath(activity,-1,normalizedUrl,VzanSPUtils.getDomainUrl())
    }

    private fun openSelfVerify() {
        // Builds the self-verification order page for the first stored room, with tpid fixed to 0.
        val finalUrl = "/live/m/order/myorder?zbid=${LiveRoomNotificationUtils.loadFirstZbid()}&tpid=0&isSelfVerification=true"
        ActivityRouter.openWebPath(activity,-1,finalUrl,VzanSPUtils.getDomainUrl())
    }

    private fun openDramaCenter(request: FlutterNativePageRequest) {
        // Only "collection" and "unlock" map to screens; any other pageName shows an unavailable
        // toast.
        val intent = when (stringParam(request, "pageName")) {
            "collection" -> ShortPlayCollectionListActivity.createIntent(activity)
            "unlock" -> ShortPlayUnlockListActivity.createIntent(activity)
            else -> null
        }
        if (intent == null) {
            Toaster.showShort("功能暂不可用")
            return
        }
        activity.startActivity(intent)
    }

    /**
     * Share text is title and description, each only when non-blank, joined by newlines, with the
     * url last. Title "A" with a blank description gives "A\nurl", and neither gives just the url.
     */
    private fun openShare(request: FlutterNativePageRequest) {
        val url = request.params["url"] as? String
        if (url.isNullOrBlank()) return
        val shareText = listOf(
            stringParam(request, "title"),
            stringParam(request, "description")
        ).filter(String::isNotBlank).joinToString("\n")
        val text = if (shareText.isBlank()) url else "$shareText\n$url"
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_TEXT, text)
        // Any failure to start the chooser is caught and shown as a toast.
        try {
            activity.startActivity(Intent.createChooser(intent, "分享"))
        } catch (e: Exception) {
            Toaster.showShort("分享失败")
        }
    }

    /**
     * ACTION_DIAL only fills in the dialer, so no call permission is needed. An empty phone param
     * is refused before an intent is built.
     */
    private fun openTel(request: FlutterNativePageRequest) {
        val phone = stringParam(request, "phone")
        if (phone.isEmpty()) {
            Toaster.showShort("电话号码不能为空")
            return
        }
        try {
            val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone"))
            activity.startActivity(intent)
        } catch (e: Exception) {
            Toaster.showShort("无法打开拨号界面")
        }
    }

    private fun openBrowser(request: FlutterNativePageRequest) {
        val uri = Uri.parse(stringParam(request, "url"))
        // Only http and https are opened; an empty or schemeless url gives a null scheme and
        // returns without feedback.
        if (uri.scheme != "http" && uri.scheme != "https") {
            return
        }
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (e: ActivityNotFoundException) {
            Toaster.showShort("无法打开浏览器")
        }
    }

    private fun openGoodsDetail(request: FlutterNativePageRequest) {
        val goodsId = stringParam(request, "goodsId")
        if (goodsId.isEmpty()) {
            Toaster.showShort("商品参数错误")
            return
        }
        val extras = mutableMapOf<String, String>(
            "goodsId" to goodsId
        )
        // Accepts "zbId" or, failing that, "zbid", and forwards it under the lowercase key only
        // when non-empty.
        val zbId = stringParam(request, "zbId").ifEmpty { stringParam(request, "zbid") }.takeIf(String::isNotEmpty)
        if (zbId != null) {
            extras["zbid"] = zbId
        }
        activity.startActivity(
            FlutterHostActivity.createIntent(
                activity,
                FlutterPageSpec(
                    route = "/goods-detail",
                    source = "sortlist_goods",
                    arguments = extras
                )
            )
        )
    }

    private fun openScanBind(request: FlutterNativePageRequest) {
        // Region is limited to "0", "1" or "2"; anything else, such as "5" or a missing value,
        // becomes "0".
        val requestedRegion = stringParam(request, "region").takeIf { it in setOf("0", "1", "2") } ?: "0"
        PermissionRequester.with(activity)
            .permission(Manifest.permission.CAMERA)
            .interceptor(PermissionRationale(R.string.base_web_scan_permission_request))
            .request { _, allAccept ->
                if (!allAccept) {
                    Toaster.showShort("需要相机权限才能扫码")
                    return@request
                }
                // Stored only once permission is granted and right before launching, so a denied
                // permission leaves nothing pending.
                pendingScanRegion = requestedRegion
                scanBindLauncher.launch(IntentUtils.startQRCodeScan(activity))
            }
    }

    private fun openMap(request: FlutterNativePageRequest) {
        // Coordinates must come as numbers; a missing or string value ends the call without
        // feedback.
        val latitude = (request.params["latitude"] as? Number)?.toDouble() ?: return
        val longitude = (request.params["longitude"] as? Number)?.toDouble() ?: return
        val name = request.params["name"] as? String ?: ""
        val address = request.params["address"] as? String ?: ""
        // The label is the name, or the address when the name is blank. For 31.2, 121.5 and "Cafe"
        // the URI is "geo:31.2,121.5?q=31.2,121.5(Cafe)".
        val label = name.ifBlank { address }
        val uri = Uri.parse("geo:$latitude,$longitude?q=$latitude,$longitude(${Uri.encode(label)})")
        val intent = Intent(Intent.ACTION_VIEW, uri)
        // Checking for a handler before starting avoids ActivityNotFoundException and shows a
        // toast instead.
        if (intent.resolveActivity(activity.packageManager) != null) {
            activity.startActivity(intent)
        } else {
            Toaster.showShort("未检测到可用的地图应用")
        }
    }

    /**
     * Any value goes through toString and trim, and a missing or null value gives ""; a Double
     * 12.0 arrives as "12.0".
     */
    private fun stringParam(request: FlutterNativePageRequest, key: String): String {
        return request.params[key]?.toString()?.trim().orEmpty()
    }

    /**
     * A Boolean is used as it is, and any non-zero number counts as true. Strings only match exact
     * "true" or "false", so "1" or "TRUE" give false, as does a missing key.
     */
    private fun booleanParam(request: FlutterNativePageRequest, key: String): Boolean {
        return when (val value = request.params[key]) {
            is Boolean -> value
            is Number -> value.toInt() != 0
            else -> value?.toString()?.toBooleanStrictOrNull() ?: false
        }
    }
    companion object {
        private const val PAGE_GOODS_DETAIL = "flutterGoodsDetail"

        /**
         * Builds a new set on each call; it is empty unless the device check passes, and then it
         * holds only "memberRegistration".
         */
        fun defaultHomeComponentCapabilities(): Set<String> {
            val capabilities = mutableSetOf<String>()
            if (DeviceOsUtils.INSTANCE.isHuaweiNonPureHarmonyOs()) {
                capabilities += "memberRegistration"
            }
            return capabilities
        }
    }
}
