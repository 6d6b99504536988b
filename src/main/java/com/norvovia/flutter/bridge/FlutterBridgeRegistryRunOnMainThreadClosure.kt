/*
 * Adapts a no-argument lambda to Runnable, and run just invokes it.
 */
package com.norvovia.flutter.bridge

/**
 * 把 [block] 包装成 Runnable，供主线程调度执行
 */
class FlutterBridgeRegistryRunOnMainThreadClosure(
    private val block: () -> Unit
) : Runnable {
    override fun run() {
        block()
    }
}
