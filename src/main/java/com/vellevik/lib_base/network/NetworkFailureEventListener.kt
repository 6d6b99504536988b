/*
 * Records which phase an OkHttp call last reached and, when the call fails, logs a warning with
 * the method, a stripped URL, that phase, the elapsed time and the cancel flag. Each start
 * callback overwrites the stage field, and callFailed reads it together with startedAtNanos, so
 * one instance should observe one call at a time.
 */
package com.vellevik.lib_base.network

import android.util.Log
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Proxy
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.EventListener
import okhttp3.Request

/**
 * 记录请求失败发生在哪个阶段。
 */
class NetworkFailureEventListener : EventListener() {
    private var startedAtNanos: Long = 0L

    /**
     * Keeps this value if the call fails before any tracked phase begins.
     */
    private var stage: String = "等待执行"

    override fun callStart(call: Call) {
        startedAtNanos = System.nanoTime()
    }

    override fun dnsStart(call: Call, domainName: String) {
        stage = "DNS 解析"
    }

    override fun connectStart(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy) {
        stage = "建立连接"
    }

    override fun secureConnectStart(call: Call) {
        stage = "TLS 握手"
    }

    override fun requestHeadersStart(call: Call) {
        stage = "发送请求头"
    }

    override fun requestBodyStart(call: Call) {
        stage = "发送请求体"
    }

    override fun requestBodyEnd(call: Call, byteCount: Long) {
        stage = "等待响应"
    }

    /**
     * Covers requests without a body; for a request with a body, requestBodyStart then overwrites
     * this.
     */
    override fun requestHeadersEnd(call: Call, request: Request) {
        stage = "等待响应"
    }

    override fun responseHeadersStart(call: Call) {
        stage = "读取响应头"
    }

    override fun responseBodyStart(call: Call) {
        stage = "读取响应体"
    }

    override fun callFailed(call: Call, ioe: IOException) {
        val request = call.request()
        val elapsedMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startedAtNanos)
        // Drops user info, query and fragment so credentials and parameters never reach the log.
        val safeUrl = request.url.newBuilder()
            .username("")
            .password("")
            .query(null)
            .fragment(null)
            .build()

        Log.w(
            "NetworkFailure",
            "请求失败：${request.method} $safeUrl，最后阶段=$stage，耗时=${elapsedMs}ms，取消标记=${call.isCanceled()}，异常=${ioe.javaClass.simpleName}",
            ioe
        )
    }
}
