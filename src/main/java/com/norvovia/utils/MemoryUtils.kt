/*
 * Builds plain-text memory and WebView diagnostics for the app: JVM and native heap figures,
 * device memory state, the status lines of WebView-related processes, and the system WebView and
 * X5 core versions. getFullMemoryReport joins three of these sections into one report.
 * getH5MemoryInfoScript returns JavaScript that a WebView can evaluate to get page memory and
 * timing figures as a JSON string. No state is kept between calls.
 */
package com.norvovia.utils

import android.app.ActivityManager
import android.content.Context
import android.os.Debug
import android.webkit.WebView
import com.tencent.smtt.sdk.QbSdk
import java.io.BufferedReader
import java.io.FileReader

object MemoryUtils {

    /**
     * 读取进程的 VmRSS 和 VmSize（物理内存和虚拟内存）
     */
    private fun readProcessStatus(pid: Int): String {
        return try {
            val statusFile = BufferedReader(FileReader("/proc/$pid/status"))
            val lines = statusFile.readLines()
            statusFile.close()

            // Lines keep the kernel's format, e.g. "VmRSS:   52344 kB", so these values stay in kB
            // while the other sections use MB.
            val vmRss = lines.find { it.startsWith("VmRSS:") } ?: "VmRSS: N/A"
            val vmSize = lines.find { it.startsWith("VmSize:") } ?: "VmSize: N/A"

            "$vmRss\n$vmSize"
        } catch (e: Exception) {
            "读取失败: ${e.message}"
        }
    }

    fun getAppMemoryInfo(context: Context): String {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val memoryInfo = ActivityManager.MemoryInfo()
        activityManager.getMemoryInfo(memoryInfo)

        val runtime = Runtime.getRuntime()
        // Each figure is integer-divided by 1024 twice, so it is truncated to whole MB; 1,572,864
        // bytes becomes 1.
        val maxMemory = runtime.maxMemory() / 1024 / 1024  // JVM 最大内存
        val totalMemory = runtime.totalMemory() / 1024 / 1024  // JVM 已分配内存
        val freeMemory = runtime.freeMemory() / 1024 / 1024  // JVM 空闲内存

        // trimMargin removes each line's indentation up to and including its leading '|'.
        return """
            |===应用内存信息===
            |JVM最大内存：${maxMemory}-MB
            |JVM已分配内存：${totalMemory}-MB
            |JVM空闲内存：${freeMemory}-MB
            |JVM已使用内存：${maxMemory - freeMemory}-MB
            |Native堆大小：${Debug.getNativeHeapSize() / 1024 / 1024}-MB
            |Native堆已分配：${Debug.getNativeHeapAllocatedSize() / 1024 / 1024}-MB
            |Native堆空闲：${Debug.getNativeHeapFreeSize() / 1024 / 1024}-MB
            |系统可用内存：${memoryInfo.availMem / 1024 / 1024}-MB
            |低内存状态：${if (memoryInfo.lowMemory) "是" else "否"}|==================
        """.trimMargin()
    }

    /**
     * 获取整体内存使用情况
     */
    fun getFullMemoryReport(context: Context): String {
        // The app, WebView process and version sections are joined with a blank line between them.
        return """
            ${getAppMemoryInfo(context)}
            
            ${getWebViewProcessMemory(context)}
            
            ${getWebViewVersionInfo()}
        """.trimIndent()
    }

    /**
     * WebView 内存使用
     */
    fun getWebViewMemoryUsage(webViewInfo: String): String {
        val runtime = Runtime.getRuntime()
        val usedMemory = (runtime.maxMemory() - runtime.freeMemory()) / 1024 / 1024

        // webViewInfo is inserted as given, with the closing separator directly after it on the
        // same line.
        return """
            |===WebView内存使用===
            |当前内存使用：${usedMemory}-MB
            |$webViewInfo|======================
        """.trimMargin()
    }

    /**
     * 获取 H5 页面内存信息的 JavaScript
     */
    fun getH5MemoryInfoScript(): String {
        // The function returns JSON.stringify of the result, so evaluating the script gives a JSON
        // string. Heap sizes are in MB with two decimals and fall back to 'N/A' where
        // performance.memory is undefined. The user agent is cut to 100 characters plus '...'.
        return """
            (function() {
                var memory = performance.memory;
                var timing = performance.timing;
                var navigation = performance.navigation;
                
                var result = {
                    // 内存信息（Chrome/Edge 支持）
                    usedJSHeapSize: memory ? (memory.usedJSHeapSize / 1024 / 1024).toFixed(2) + ' MB' : 'N/A',
                    totalJSHeapSize: memory ? (memory.totalJSHeapSize / 1024 / 1024).toFixed(2) + ' MB' : 'N/A',
                    jsHeapSizeLimit: memory ? (memory.jsHeapSizeLimit / 1024 / 1024).toFixed(2) + ' MB' : 'N/A',
                    
                    // 页面加载时间
                    pageLoadTime: timing ? (timing.loadEventEnd - timing.navigationStart) + ' ms' : 'N/A',
                    domReadyTime: timing ? (timing.domContentLoadedEventEnd - timing.navigationStart) + ' ms' : 'N/A',
                    
                    // 资源数量
                    resourceCount: performance.getEntriesByType('resource').length,
                    
                    // 页面信息
                    url: window.location.href,
                    title: document.title,
                    userAgent: navigator.userAgent.substring(0, 100) + '...'
                };
                
                return JSON.stringify(result);
            })();
        """.trimIndent()
    }

    /**
     * 获取 WebView 进程内存信息
     * 通过读取 /proc/[pid]/status 文件
     */
    fun getWebViewProcessMemory(context: Context): String {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val runningAppProcesses = activityManager.runningAppProcesses

        // Matches processes whose names contain ':webview_' or ':sandboxed_process'. A null
        // process list passes through the safe call to the empty check below.
        val webViewProcesses = runningAppProcesses?.filter { processInfo ->
            processInfo.processName.contains(":webview_") ||
                    processInfo.processName.contains(":sandboxed_process")
        }

        // This covers both a null process list and a list with no matches.
        if (webViewProcesses.isNullOrEmpty()) {
            return "未找到 WebView 进程"
        }

        val sb = StringBuilder("===WebView 进程内存===\n")

        for (processInfo in webViewProcesses) {
            val pid = processInfo.pid
            val processName = processInfo.processName

            // readProcessStatus already turns its own exceptions into text, so its failures show
            // up as that text rather than through this catch.
            try {
                val statusInfo = readProcessStatus(pid)
                sb.append("进程: $processName (PID: $pid)\n")
                sb.append("$statusInfo\n")
            } catch (e: Exception) {
                sb.append("进程: $processName (PID: $pid) - 读取失败: ${e.message}\n")
            }
        }

        return sb.toString()
    }

    /**
     * 获取 X5 内核和系统 WebView 版本信息
     */
    fun getWebViewVersionInfo(): String {
        val sb = StringBuilder("===WebView 版本信息===\n")

        // 系统 WebView 版本
        try {
            // If no package is returned, both the package name and version print as "null".
            val webViewPackage = WebView.getCurrentWebViewPackage()
            sb.append("系统 WebView:\n")
            sb.append("  包名: ${webViewPackage?.packageName}\n")
            sb.append("  版本: ${webViewPackage?.versionName}\n")
        } catch (e: Exception) {
            sb.append("系统 WebView: 获取失败 - ${e.message}\n")
        }

        // X5 内核版本
        try {
            // This is guarded separately from the system WebView block, so either section can
            // report a failure while the other still prints.
            val isX5 = QbSdk.isX5Core()
            val tbsVersion = QbSdk.getTbsVersion(null)

            sb.append("X5 内核:\n")
            sb.append("  是否使用 X5: $isX5\n")
            sb.append("  版本号: $tbsVersion\n")
        } catch (e: Exception) {
            sb.append("X5 内核: 获取失败 - ${e.message}\n")
        }

        return sb.toString()
    }
}
