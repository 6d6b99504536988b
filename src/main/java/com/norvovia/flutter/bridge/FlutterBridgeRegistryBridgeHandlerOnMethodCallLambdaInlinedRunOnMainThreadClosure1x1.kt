/*
 * Runnable that answers a MethodChannel result with a map whose type key holds outcome.
 */
package com.norvovia.flutter.bridge

import io.flutter.plugin.common.MethodChannel

/**
 * 桥接处理后的回调执行器
 * 负责将处理结果回调给 Flutter
 */
class FlutterBridgeRegistryBridgeHandlerOnMethodCallLambdaInlinedRunOnMainThreadClosure1x1(
    private val handler: FlutterBridgeRegistry.BridgeHandler,
    private val result: MethodChannel.Result,
    private val outcome: String
) : Runnable {
    override fun run() {
        // Exceptions from success are caught and discarded, so run never throws.
        runCatching {
            result.success(mapOf("type" to outcome))
        }
    }
}
