/*
 * Runnable that delivers an already built map to a MethodChannel result as its success reply.
 */
package com.norvovia.flutter.bridge

import io.flutter.plugin.common.MethodChannel

/**
 * 桥接处理后的回调执行器
 * 负责将处理结果回调给 Flutter
 */
class FlutterBridgeRegistryBridgeHandlerOnMethodCallLambdaInlinedRunOnMainThreadClosure0x1(
    private val result: MethodChannel.Result,
    private val snapshot: Map<String, Any?>
) : Runnable {
    override fun run() {
        result.success(snapshot)
    }
}
