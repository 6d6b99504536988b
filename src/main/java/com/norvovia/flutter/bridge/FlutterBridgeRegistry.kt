/*
 * Routes one Flutter MethodChannel per engine id between Dart code and a native Android host.
 * attach builds a BridgeHandler for an engine, registers it on the channel and stores it in a
 * concurrent map under that id. bindHost then gives the handler a weakly held host, and many
 * incoming calls are forwarded to it; detach removes and disposes the handler. Outgoing
 * notifications look up the handler by id and run invokeMethod on the main thread. Incoming calls
 * are dispatched by method name and answered either directly or from a host callback. The expected
 * order is attach, then bindHost, with unbindHost or detach at teardown; before attach, the
 * notify, preload and navigate calls return false.
 */
package com.norvovia.flutter.bridge

import android.os.Looper
import android.os.SystemClock
import android.util.Log

import androidx.annotation.VisibleForTesting

import com.norvovia.flutter.model.FlutterBootstrapContext
import com.norvovia.flutter.model.FlutterNativePageRequest
import com.norvovia.flutter.model.FlutterNavigationRequest
import com.norvovia.flutter.model.FlutterPageSpec
import com.norvovia.flutter.model.NativeRequestContext
import com.norvovia.flutter.platform.ShortVideoWechat
import com.norvovia.utils.DeviceOsUtils

import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

import app.util2.Logger2
import app.util2.WeChatShareHelper

import org.json.JSONObject

/**
 * A process-wide singleton, so every engine in the app shares the same handler map and main-thread
 * Handler.
 */
object FlutterBridgeRegistry {
    private const val METHOD_GET_BOOTSTRAP_CONTEXT = "getBootstrapContext"
    private const val METHOD_GET_REQUEST_CONTEXT = "getRequestContext"
    private const val METHOD_GET_HOME_COMPONENT_CAPABILITIES = "getHomeComponentCapabilities"
    private const val METHOD_SESSION_CHANGED = "sessionChanged"
    private const val METHOD_AGENT_BOUND = "agentBound"
    private const val METHOD_CLOSE = "close"
    private const val METHOD_REQUEST_LOGIN = "requestLogin"
    private const val METHOD_GOODS_DETAIL_CONTENT_READY = "goodsDetailContentReady"
    private const val METHOD_OPEN_NATIVE_PAGE = "openNativePage"
    private const val METHOD_HOME_TOPIC_SUBSCRIBE = "homeTopicSubscribe"
    private const val METHOD_NAVIGATE = "navigate"
    private const val METHOD_PRELOAD_HOME = "preloadHome"
    private const val METHOD_PRELOAD_SORT_LIST_HOME = "preloadSortListHome"
    private const val METHOD_DO_SHARE_URL_2_WECHAT = "doShareUrl2WeChat"
    private const val METHOD_IS_CAN_SHARE_WECHAT = "isCanShareWeChat"
    private const val METHOD_HOME_MEMBER_REGISTER = "homeMemberRegister"
    private const val METHOD_GET_QUICK_SWITCH_ROOMS = "getQuickSwitchRooms"
    private const val METHOD_SWITCH_QUICK_SWITCH_ROOM = "switchQuickSwitchRoom"
    const val CHANNEL_NAME = "com.norvovia.customapp/native_bridge/v1"
    /**
     * Holds at most one handler per engine id. ConcurrentHashMap lets lookups and removals come
     * from any thread while the channel work itself is moved onto the main thread.
     */
    private val handlers = ConcurrentHashMap<String, BridgeHandler>()
    /**
     * Bound to the main looper; it is used both for outgoing invokeMethod calls and for replies
     * that host callbacks produce on other threads.
     */
    private val mainHandler = android.os.Handler(android.os.Looper.getMainLooper())

    /**
     * On the main thread the action runs inline and synchronously, before this call returns;
     * otherwise it is queued and runs later, in the order it was posted.
     */
    private fun runOnMainThread(action: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action()
            return
        }
        mainHandler.post { action() }
    }

    fun attach(
        engineId: String,
        engine: FlutterEngine,
        pageSpec: FlutterPageSpec,
        bootstrapProvider: () -> FlutterBootstrapContext,
        requestContextProvider: () -> NativeRequestContext
    ) {
        // The old handler is disposed before the new one registers. Both use the same messenger
        // and channel name, so disposing afterwards would clear the new registration. Re-attaching
        // also drops any host binding, so bindHost must be called again.
        handlers.remove(engineId)?.dispose()
        val channel = MethodChannel(
            engine.dartExecutor.binaryMessenger,
            CHANNEL_NAME
        )
        val handler = BridgeHandler(
            channel = channel,
            pageSpec = pageSpec,
            bootstrapProvider = bootstrapProvider,
            requestContextProvider = requestContextProvider
        )
        handler.register()
        handlers[engineId] = handler
    }

    fun bindHost(engineId: String, host: FlutterBridgeHost?) {
        // The host is held through a WeakReference so the registry does not keep it alive. Passing
        // null clears the binding, and an unknown engine id is ignored.
        handlers[engineId]?.hostRef = host?.let(::WeakReference)
    }

    fun unbindHost(engineId: String, host: FlutterBridgeHost? = null) {
        val handler = handlers[engineId] ?: return
        val currentHost = handler.hostRef?.get()
        // The binding is cleared only when no host is given or the given host equals the bound
        // one. For example, if page A binds, then page B binds, a later unbindHost(id, A) leaves B
        // bound.
        if (host == null || currentHost == host) {
            handler.hostRef = null
        }
    }

    fun detach(engineId: String) {
        // After dispose the channel has no method-call handler, and the id no longer resolves, so
        // the notify methods return false.
        handlers.remove(engineId)?.dispose()
    }

    /**
     * 判断指定引擎是否已完成 Flutter bridge 注册。
     */
    @VisibleForTesting
    internal fun hasHandler(engineId: String): Boolean {
        return handlers.containsKey(engineId)
    }

    /**
     * Returns false when no handler is attached for the id. A blank zbIdOverride sends the
     * bootstrap context unchanged.
     */
    fun notifySessionChanged(engineId: String, zbIdOverride: String = ""): Boolean {
        val handler = handlers[engineId] ?: return false
        handler.notifySessionChanged(zbIdOverride)
        return true
    }

    fun notifyAgentBound(engineId: String): Boolean {
        val handler = handlers[engineId] ?: return false
        handler.notifyAgentBound()
        return true
    }

    fun notifyAgentBoundToAll() {
        // Each key is looked up again through notifyAgentBound, so an engine detached during the
        // loop simply yields false and is skipped.
        handlers.keys.forEach { notifyAgentBound(it) }
    }

    /** 通知首页与「我的」页的 Flutter 页面刷新会话信息。 */
    fun notifyTopNavigationChanged() {
        // Route matching is exact string equality, and the empty override sends each page its
        // unmodified bootstrap context.
        handlers.values
            .filter { it.pageSpec.route == "/home" || it.pageSpec.route == "/personal" }
            .forEach { it.notifySessionChanged("") }
    }

    fun preloadHome(engineId: String, routeZbId: String = ""): Boolean {
        val handler = handlers[engineId] ?: return false
        handler.preloadHome(routeZbId)
        return true
    }

    fun preloadSortListHome(engineId: String, routeZbId: String = ""): Boolean {
        val handler = handlers[engineId] ?: return false
        handler.preloadSortListHome(routeZbId)
        return true
    }

    /**
     * The string from request.location() is sent to Dart under the "route" key.
     */
    fun navigate(engineId: String, request: FlutterNavigationRequest): Boolean {
        val handler = handlers[engineId] ?: return false
        handler.navigate(request.location())
        return true
    }

    class BridgeHandler(
        val channel: MethodChannel,
        val pageSpec: FlutterPageSpec,
        private val bootstrapProvider: () -> FlutterBootstrapContext,
        private val requestContextProvider: () -> NativeRequestContext
    ) : MethodChannel.MethodCallHandler {
        /**
         * A null value or a cleared reference makes host-dependent calls fall back: default
         * capabilities, null or false replies, or an "unsupported" result, depending on the
         * method.
         */
        var hostRef: WeakReference<FlutterBridgeHost>? = null

        fun register() {
            channel.setMethodCallHandler(this)
        }

        /**
         * Clears the channel handler and the host binding; the handler is not reused after this,
         * since attach always creates a new one.
         */
        fun dispose() {
            channel.setMethodCallHandler(null)
            hostRef = null
        }

        fun notifySessionChanged(zbIdOverride: String) {
            runOnMainThread {
                // The provider is called at send time on the main thread, so Dart receives the
                // values current at delivery, not at the moment of the request.
                val context0 = bootstrapProvider()
                val c0 = context0.cookieBean
                // The override applies only when it is non-blank, a cookieBean exists, and its
                // zbId differs. Example: cookie zbId "A" with override "B" sends a copy carrying
                // "B"; an override of "A", a blank override or a missing cookie sends context0 as
                // is.
                val context = if (zbIdOverride.isNotBlank() && c0 != null && c0.zbId != zbIdOverride) {
                    context0.copy(cookieBean = c0.copy(zbId = zbIdOverride))
                } else {
                    context0
                }
                channel.invokeMethod(METHOD_SESSION_CHANGED, context.toMap())
            }
        }

        fun notifyAgentBound() {
            runOnMainThread {
                channel.invokeMethod(METHOD_AGENT_BOUND, null)
            }
        }

        fun navigate(location: String) {
            runOnMainThread {
                channel.invokeMethod(METHOD_NAVIGATE, mapOf("route" to location))
            }
        }

        fun preloadHome(routeZbId: String) {
            runOnMainThread {
                channel.invokeMethod(METHOD_PRELOAD_HOME, mapOf("zbId" to routeZbId))
            }
        }

        fun preloadSortListHome(routeZbId: String) {
            runOnMainThread {
                channel.invokeMethod(METHOD_PRELOAD_SORT_LIST_HOME, mapOf("zbId" to routeZbId))
            }
        }

        /**
         * Most branches reply immediately. homeTopicSubscribe, homeMemberRegister and
         * getQuickSwitchRooms may instead reply later from a host callback, and the short-video
         * branches hand the result to ShortVideoWechat.
         */
        override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
            when (call.method) {
                METHOD_GET_BOOTSTRAP_CONTEXT -> result.success(bootstrapProvider().toMap())
                METHOD_GET_REQUEST_CONTEXT -> result.success(requestContextProvider().toMap())
                METHOD_GET_HOME_COMPONENT_CAPABILITIES -> {
                    // Without a bound host, the delegate's default capabilities are used. Either
                    // way Dart receives them as a list under "supported".
                    val capabilities = hostRef?.get()?.flutterHomeComponentCapabilities()
                        ?: FlutterBridgeHostDelegate.defaultHomeComponentCapabilities()
                    result.success(mapOf("supported" to capabilities.toList()))
                }
                METHOD_CLOSE -> {
                    // Dart gets a null success even when no host is bound to act on the close.
                    hostRef?.get()?.onFlutterCloseRequested()
                    result.success(null)
                }

                "homeContentReady",
                "homeFirstContentVisible" -> {
                    // The logged value is SystemClock.elapsedRealtime(), milliseconds since boot
                    // including deep sleep, which lets these markers be lined up against other
                    // startup logs.
                    Log.i("HomeStartup", "${call.method} uptimeMs=${SystemClock.elapsedRealtime()}")
                    result.success(null)
                }


                "homeLoadFailed" -> {
                    Log.i("HomeStartup", "${call.method} uptimeMs=${SystemClock.elapsedRealtime()}")
                    result.success(null)
                }

                "homeLoadTiming" -> {
                    // Only the listed phases with a numeric elapsedMs are logged; anything else is
                    // silently ignored, but the call still succeeds. Example: phase
                    // "cache_visible" with elapsedMs 120.7 logs elapsedMs=120, because toLong
                    // truncates.
                    val arguments = call.arguments as? Map<String, Any>
                    val phase = arguments?.get("phase") as? String
                    val elapsedMs = (arguments?.get("elapsedMs") as? Number)?.toLong()
                    if (
                        phase in setOf(
                            "load_started",
                            "cache_visible",
                            "template_received",
                            "data_context_received",
                            "components_completed",
                            "pv_completed",
                            "load_completed",
                        ) && elapsedMs != null
                    ) {
                        Log.i(
                            "HomeStartup",
                            "phase=$phase elapsedMs=$elapsedMs uptimeMs=${SystemClock.elapsedRealtime()}"
                        )
                    }
                    result.success(null)
                }


                METHOD_REQUEST_LOGIN -> {
                    val arguments = call.arguments as? Map<String, Any?>
                    // A missing or non-string "source" argument falls back to the page spec's
                    // source.
                    val source = arguments?.get("source") as? String ?: pageSpec.source
                    hostRef?.get()?.onFlutterRequestLogin(source)
                    result.success(null)
                }

                METHOD_GOODS_DETAIL_CONTENT_READY -> {
                    hostRef?.get()?.onFlutterGoodsDetailContentReady()
                    result.success(null)
                }

                METHOD_OPEN_NATIVE_PAGE -> {
                    hostRef?.get()?.onFlutterOpenNativePage(call.toNativePageRequest())
                    result.success(null)
                }

                METHOD_HOME_TOPIC_SUBSCRIBE -> {
                    // Three outcomes are possible: missing or invalid arguments produce an error
                    // reply, no host produces an "unsupported" result, and otherwise the reply
                    // waits for the host callback.
                    val request = FlutterHomeTopicSubscriptionRequest.from(call.arguments)
                    if (request == null) {
                        result.error(
                            "invalid_arguments",
                            "homeTopicSubscribe 缺少有效的 zbId",
                            null
                        )
                        return
                    }
                    val host = hostRef?.get()
                    if (host == null) {
                        result.success(FlutterHomeTopicSubscriptionResult.unsupported().toMap())
                        return
                    }
                    // The host may invoke the callback on any thread, so the reply is moved to the
                    // main thread when needed.
                    host.onFlutterHomeTopicSubscribe(request) { subscriptionResult ->
                        if (Looper.myLooper() == Looper.getMainLooper()) {
                            result.success(subscriptionResult.toMap())
                        } else {
                            mainHandler.post { result.success(subscriptionResult.toMap()) }
                        }
                    }
                }
                METHOD_DO_SHARE_URL_2_WECHAT -> {
                    val arguments = call.arguments as? Map<String, Any?>
                    val shareUrl = arguments?.get("url") as? String
                    // A missing or blank url answers false without calling the share helper.
                    // Otherwise the reply is true as soon as shareUrl returns without throwing.
                    if (shareUrl.isNullOrBlank()) {
                        result.success(false)
                    } else {
                        val title = arguments?.get("title") as? String
                        val desc = arguments?.get("desc") as? String
                        val thumbUrl = arguments?.get("thumbUrl") as? String
                        WeChatShareHelper.shareUrl(
                            url = shareUrl,
                            title = title,
                            desc = desc,
                            thumbUrl = thumbUrl
                        )
                        result.success(true)
                    }
                }

                METHOD_IS_CAN_SHARE_WECHAT -> {
                    // The value from WeChatShareHelper.canShare() is passed straight back to Dart.
                    result.success(WeChatShareHelper.canShare())
                }

                METHOD_HOME_MEMBER_REGISTER -> {
                    val arguments = call.arguments as? Map<String, Any?>
                    val shareUrl = arguments?.get("url") as? String
                    val host = hostRef?.get()
                    // The && chain short-circuits, so the host is consulted only when the url is
                    // non-blank, a host is bound and isHuaweiNonPureHarmonyOs() is true. The
                    // bootstrap provider is likewise evaluated only at that point.
                    val handled =
                        !shareUrl.isNullOrBlank() &&
                                host != null &&
                                DeviceOsUtils.INSTANCE.isHuaweiNonPureHarmonyOs() &&
                                host.onFlutterHomeMemberRegister(
                                    url = shareUrl,
                                    bootstrap = bootstrapProvider(),
                                ) { outcome ->
                                    if (Looper.myLooper() == Looper.getMainLooper()) {
                                        // runCatching drops any exception thrown by
                                        // result.success, so it does not propagate to whoever
                                        // invokes the host's callback.
                                        runCatching { result.success(mapOf("type" to outcome)) }
                                    } else {
                                        mainHandler.post {
                                            runCatching { result.success(mapOf("type" to outcome)) }
                                        }
                                    }
                                }
                    // When any condition fails, including the host returning false, Dart receives
                    // type "unsupported" right away.
                    if (!handled) {
                        result.success(mapOf("type" to "unsupported"))
                    }
                }

                METHOD_GET_QUICK_SWITCH_ROOMS -> {
                    val host = hostRef?.get()
                    if (host == null) {
                        // Without a host the reply is null; otherwise the snapshot from the host
                        // callback is returned, moved to the main thread when needed.
                        result.success(null)
                    } else {
                        host.onFlutterGetQuickSwitchRooms { snapshot ->
                            if (Looper.myLooper() == Looper.getMainLooper()) {
                                result.success(snapshot)
                            } else {
                                mainHandler.post { result.success(snapshot) }
                            }
                        }
                    }
                }

                METHOD_SWITCH_QUICK_SWITCH_ROOM -> {
                    val arguments = call.arguments as? Map<String, Any?>
                    // The room id is read from the "id" key. A blank or missing id, or no host,
                    // answers false without asking the host.
                    val zbId = arguments?.get("id") as? String
                    val host = hostRef?.get()
                    val ok =
                        if (!zbId.isNullOrBlank() && host != null) {
                            host.onFlutterSwitchQuickSwitchRoom(zbId)
                        } else {
                            false
                        }
                    result.success(ok)
                }

                "shortVideoShare" -> {
                    // Non-map arguments are replaced by an empty map, and ShortVideoWechat
                    // receives the result object so that it can reply itself.
                    ShortVideoWechat.share(call.arguments as? Map<String, Any> ?: emptyMap<String, Any>(), result)
                }
                "shortVideoSubscribe" -> {
                    ShortVideoWechat.subscribe(call.arguments as? Map<String, Any> ?: emptyMap<String, Any>(), result)
                }

                "setHomeVideoFullscreen" -> {
                    val arguments = call.arguments as? Map<String, Any?>
                    val fullscreen = arguments?.get("fullscreen") as? Boolean
                    // A missing or non-boolean "fullscreen" produces an error reply. A valid value
                    // succeeds even when no host is bound to apply it.
                    if (fullscreen == null) {
                        result.error(
                            "invalid_arguments",
                            "缺少 fullscreen 布尔值",
                            null
                        )
                    } else {
                        hostRef?.get()?.onFlutterHomeVideoFullscreen(fullscreen)
                        result.success(null)
                    }
                }

                else -> result.notImplemented()
            }
        }

        /**
         * Builds the native page request leniently: a missing page becomes an empty string and
         * missing params become an empty map, so the host is always called.
         */
        private fun MethodCall.toNativePageRequest(): FlutterNativePageRequest {
            val arguments = this.arguments as? Map<*, *>
            val page = arguments?.get("page") as? String ?: ""
            // The "params" key wins over "arguments"; the fallback is used only when "params" is
            // absent or null.
            val params = (
                arguments?.get("params") ?: arguments?.get("arguments")
                ) as? Map<*, *>
            // Keys are converted with toString, so a Dart map {1: "a"} becomes {"1": "a"}. If two
            // keys produce the same string, associate keeps the later entry.
            val pageArguments = params?.entries?.associate { entry -> entry.key.toString() to entry.value } ?: emptyMap()
            if (page.isBlank()) {
                // A blank page is only logged, with the raw arguments wrapped by JSONObject.wrap,
                // and the request is still forwarded to the host.
                Logger2.i("FlutterBridge", "openNativePage 缺少 page 参数: ${JSONObject.wrap(this.arguments)}")
            }
            return FlutterNativePageRequest(
                page = page,
                params = pageArguments,
            )
        }
    }
}
