/*
 * Keeps one order MethodChannel handler per Flutter engine id and routes Dart calls on that
 * channel to whichever native host is currently bound to that engine. attach must run first: it
 * builds and registers the handler, after which bindHost and unbindHost only swap the weak host
 * reference, and detach unregisters the handler and drops it from the map. Calls that arrive with
 * no live host are still answered: payment returns a failure map and close requests are skipped.
 * Storage reads and writes go to one private SharedPreferences file and do not depend on a host.
 */
package com.norvovia.flutter.order

import android.app.Application
import com.norvovia.flutter.bridge.FlutterBridgeHost
import com.norvovia.flutter.model.FlutterPageSpec
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import app.util2.Logger2
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

/**
 * Registry for per-engine order bridge dispatch.
 *
 * Each Flutter engine owns its own [MethodChannel] handler, which routes
 * order calls to the host currently bound to that engine.
 */
object FlutterOrderBridgeRegistry {
    const val CHANNEL_NAME = "com.norvovia.customapp/order_sdk/v1"
    private const val STORAGE_NAME = "vzan_order_sdk"

    /**
     * Keyed by engine id; a concurrent map because attach, detach and bind calls for different
     * engines may come from different threads.
     */
    private val handlers = ConcurrentHashMap<String, OrderBridgeHandler>()

    fun attach(
        engineId: String,
        engine: FlutterEngine,
        application: Application,
        pageSpec: FlutterPageSpec
    ) {
        // Clears any handler already stored under this id, including its channel callback and
        // host, so one id never keeps two live handlers.
        detach(engineId)
        val handler = OrderBridgeHandler(
            channel = MethodChannel(engine.dartExecutor.binaryMessenger, CHANNEL_NAME),
            application = application,
            pageSpec = pageSpec
        )
        handler.register()
        handlers[engineId] = handler
    }

    fun bindHost(engineId: String, host: FlutterBridgeHost?) {
        // Does nothing if the id was never attached, so a host bound before attach is lost; a null
        // host clears the binding.
        handlers[engineId]?.hostRef = host?.let(::WeakReference)
    }

    fun detach(engineId: String) {
        handlers.remove(engineId)?.dispose()
    }

    fun unbindHost(engineId: String, host: FlutterBridgeHost? = null) {
        val handler = handlers[engineId] ?: return
        val currentHost = handler.hostRef?.get()
        // A null host clears unconditionally; otherwise the binding is cleared only if it still
        // points at this host, so a late unbind from an old page cannot remove a newer host.
        if (host == null || currentHost == host) {
            handler.hostRef = null
        }
    }

    class OrderBridgeHandler(
        private val channel: MethodChannel,
        private val application: Application,
        private val pageSpec: FlutterPageSpec
    ) : MethodChannel.MethodCallHandler {
        /**
         * Held weakly so the handler does not keep an activity alive; a collected reference reads
         * as null and is treated as unbound.
         */
        var hostRef: WeakReference<FlutterBridgeHost>? = null

        fun register() {
            channel.setMethodCallHandler(this)
        }

        fun dispose() {
            channel.setMethodCallHandler(null)
            hostRef = null
        }

        override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
            when (call.method) {
                "orderSdkReady" -> {
                    result.success(null)
                }

                "getOrderLocation" -> {
                    result.success(null)
                }

                "performPayment" -> performPayment(call, result)
                "getPaymentContext" -> result.success(AndroidOrderPaymentHandler.paymentContext())
                "orderFlowCompleted" -> {
                    Logger2.log("FlutterOrderBridge", "orderFlowCompleted=${call.arguments}")
                    result.success(null)
                    // The reply is sent first, and only the "/order-flow" route asks the host to
                    // close; other routes just log.
                    if (pageSpec.route == "/order-flow") {
                        hostRef?.get()?.onFlutterCloseRequested()
                    }
                }
                "orderEvent" -> {
                    Logger2.log("FlutterOrderBridge", "orderEvent=${call.arguments}")
                    result.success(null)
                }
                "readOrderStorage" -> result.success(readStorage(call.arguments?.toString().orEmpty()))
                "writeOrderStorage" -> {
                    // Non-map arguments reach writeStorage as null and nothing is written, yet
                    // Dart still gets success.
                    writeStorage(call.arguments as? Map<*, *>)
                    result.success(null)
                }
                else -> result.notImplemented()
            }
        }

        private fun performPayment(call: MethodCall, result: MethodChannel.Result) {
            val host = hostRef?.get()
            val activity = host?.getFlutterBridgeActivity()
            val args = call.arguments as? Map<*, *>
            // Failure is sent through success as a status map, not as a channel error, so Dart
            // reads both outcomes in the same shape.
            if (activity == null || args == null) {
                result.success(
                    mapOf(
                        "status" to "failed",
                        "code" to "invalid_payment_command",
                        "message" to "当前 Flutter 页面未绑定可用的原生宿主"
                    )
                )
                return
            }
            result.success(AndroidOrderPaymentHandler.perform(activity, args))
        }

        private fun readStorage(key: String): String {
            if (key.isBlank()) return ""
            // A key that was never written also yields an empty string, so Dart cannot tell
            // missing from empty.
            return application.getSharedPreferences(STORAGE_NAME, Application.MODE_PRIVATE).getString(key, "") ?: ""
        }

        private fun writeStorage(args: Map<*, *>?) {
            val key = args?.get("key")?.toString().orEmpty()
            if (key.isBlank()) return
            val editor = application.getSharedPreferences(STORAGE_NAME, Application.MODE_PRIVATE).edit()
            // A missing value is stored as an empty string; apply writes to disk asynchronously.
            val value = args?.get("value")?.toString().orEmpty()
            editor
                .putString(key, value)
                .apply()
        }
    }
}
