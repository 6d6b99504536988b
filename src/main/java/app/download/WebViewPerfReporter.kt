/*
 * Turns performance data that a page's script pushes through the WebView JavaScript bridge into
 * readable log text. All output goes to a LogFileOutputUtils. onFullReportJson parses one JSON
 * report and walks it section by section: page and network, blank-screen diagnosis, errors, Web
 * Vitals, network and DOM timing, resources, memory, and XHR concurrency. The smaller bridge
 * methods each log one live event. Both the Fragment and the logger are held weakly, so every log
 * call quietly does nothing once they have been collected.
 */
package app.download

import android.webkit.JavascriptInterface
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.norvovia.uploadtool.VZanSDKLogBean
import com.norvovia.utils.LogFileOutputUtils
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * 显示H5监控信息
 */
class WebViewPerfReporter(fragment: Fragment, logUtils: LogFileOutputUtils) {
    /**
     * Weak so the reporter does not keep the Fragment alive; it is read only for the class name in
     * the header and for lifecycleScope in launchReport.
     */
    internal val fragmentRef: WeakReference<Fragment>
    internal val logUtilsRef: WeakReference<LogFileOutputUtils>
    /**
     * A fixed banner string placed on both sides of the timestamp, so each session's log block
     * starts with a line that is easy to find.
     */
    private val separator by lazy {
        "******************************************************"
    }

    init {
        fragmentRef = WeakReference(fragment)
        logUtilsRef = WeakReference(logUtils)
        // The session header runs in this order: timestamp banner, device info, then the current
        // Fragment's simple class name, or "null" if the reference is already cleared.
        logV(
            "$separator ${
                SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss",
                    Locale.getDefault()
                ).format(Date())
            } $separator"
        )
        logV(VZanSDKLogBean.deviceInfo)
        logV("当前页面：${fragmentRef.get()?.javaClass?.simpleName}")
    }

    // 简单的日志输出
    fun logD(msg: String, lineBreak: String = "\n") { logUtilsRef.get()?.logD(msg, lineBreak) }
    /**
     * Each level passes the message and line break through to the same-named logger method and
     * does nothing if the logger has been collected.
     */
    fun logW(msg: String, lineBreak: String = "\n") { logUtilsRef.get()?.logW(msg, lineBreak) }
    fun logE(msg: String, lineBreak: String = "\n") { logUtilsRef.get()?.logE(msg, lineBreak) }
    fun logV(msg: String, lineBreak: String = "\n") { logUtilsRef.get()?.logV(msg, lineBreak) }

    // 单位工具
    private fun kb(b: Long) = String.format("%.2f KB", b / 1024.0)
    /**
     * Uses binary units, for example 3145728 bytes → "3.00 MB"; kb does the same with one
     * division, so 1536 → "1.50 KB".
     */
    private fun mb(b: Long) = String.format("%.2f MB", b / 1024.0 / 1024.0)
    /**
     * Only negative values mean "not measured" and print "--"; a missing key read with optLong
     * arrives as 0 and prints "0ms".
     */
    private fun formatMs(v: Long) = if (v < 0) "--" else "${v}ms"

    /**
     * Returns the nested object, or a fresh empty one with a warning, so later opt* reads on a
     * missing section give defaults instead of throwing.
     */
    private fun getJsonObjectOrEmpty(json: JSONObject, key: String): JSONObject {
        return try {
            json.optJSONObject(key) ?: JSONObject().also {
                logW("⚠️ JSON缺少对象字段: $key")
            }
        } catch (e: Exception) {
            logW("⚠️ JSON对象字段异常: $key | ${e.message}")
            JSONObject()
        }
    }

    /**
     * Called by page script through the WebView bridge with the whole report as a JSON string; it
     * writes one multi-line block ending in a rule of equals signs.
     */
    @JavascriptInterface
    fun onFullReportJson(jsonStr: String) {
        try {
            // Malformed JSON throws here and is reported by the catch at the end as a single error
            // line, with nothing else logged.
            val r = JSONObject(jsonStr)

            // 🔥 标准化解析：使用防闪退安全函数 getJsonObjectOrEmpty，缺失时返回空对象
            val timing   = getJsonObjectOrEmpty(r, "timing")
            val vitals   = getJsonObjectOrEmpty(r, "vitals")
            val network  = getJsonObjectOrEmpty(r, "network")
            val res      = getJsonObjectOrEmpty(r, "resources")
            // Read from inside resources, not from the root, so a missing resources section yields
            // an empty stats object as well.
            val stats    = getJsonObjectOrEmpty(res, "stats")
            val dom      = getJsonObjectOrEmpty(r, "dom")
            val memory   = getJsonObjectOrEmpty(r, "memory")

            // 🔥 白屏诊断
            val fp   = vitals.optLong("fp")
            val fcp  = vitals.optLong("fcp")
            val nodes = dom.optInt("nodes")
            val errorList = r.optJSONArray("errors")
            val errCount = if (errorList != null) errorList.length() else 0
            // A missing onLine flag counts as online, so a report without network data cannot
            // trigger the offline branch.
            val isNetOnline = network.optBoolean("onLine", true)

            // Any one condition flags a blank screen. For example, nodes = 10 alone triggers it,
            // and so does fp = -1, fcp = -1 with 2 errors on a page of 200 nodes.
            val isBlankScreen = !isNetOnline || nodes < 15 || (fp < 0 && fcp < 0 && errCount > 0)

            // 🔥 1. 开头：基础信息 & 网络环境
            logD("🌍 WEBVIEW 性能分析报告")
            logD("🔗 页面地址 : ${r.optString("url")}")

            val netOnline = network.optBoolean("onLine", true)
            val netType = network.optString("type")
            val netDown = network.optDouble("downlink")
            val netRtt = network.optInt("rtt")

            // optDouble yields NaN for a missing downlink, so "获取失败" is chosen only when downlink
            // is explicitly 0 along with type "unknown" and rtt 0.
            val netDesc = when {
                // 优先级 1：如果断网了，直接报断网
                !netOnline -> "❌ 断网 (Offline)"
                // 优先级 2：如果网络类型是 unknown 且没有测速/RTT，认为网络信息获取失败
                netType == "unknown" && netDown == 0.0 && netRtt == 0 -> "获取失败"
                // 优先级 3：正常输出网络状态
                else -> "$netType (⬇️${netDown}Mbps 延迟${netRtt}ms)"
            }

            logD("🔄 加载方式 : ${r.optString("navType")} | 网络状态 : $netDesc")
            logD("⏱ 整体耗时 : ${timing.optLong("totalTime")}ms")

            // 只有真的发生白屏/资源缺失才警报
            if (isBlankScreen) {
                logE("🚨🚨🚨 [严重告警] 页面疑似发生白屏 / 加载失败！")
                logE("🔍 诊断原因 :")

                if (!netOnline) {
                    logE("   👉 [网络] 设备断网，资源无法下载")
                }
                if (nodes < 15) {
                    logE("   👉 [DOM] 节点极少(${nodes}个)，可能原因: 1.HTML为空 2.Vue/React挂载失败(请查看上方Console报错) 3.前端正死锁等待JSBridge回调")
                }
                if (errCount > 0) {
                    logE("   👉 [报错] 存在 ${errCount} 个致命JS/网络报错阻断渲染")
                }
                // Limited to nodes ≥ 15 so that a near-empty DOM, already explained above, is not
                // blamed on painting as well.
                if (fp < 0 && fcp < 0 && nodes >= 15) {
                    logE("   👉 [渲染] 未触发屏幕绘制，可能被长任务阻塞或内核渲染崩溃")
                }
                logE("---------------------------------------------------------")
            } else if (fp < 0 && fcp < 0) {
                logW("⚠️ 提示 : 未获取到 FP/FCP，当前WebView内核可能不支持Paint API")
            }

            logD("❌ 页面报错 : $errCount 个")

            // 逐条输出错误信息
            if (r.optJSONArray("errors")?.length()?.let { it > 0 } == true) {
                val arr = r.optJSONArray("errors")
                // Entries that are not objects are skipped, but numbering follows the array index,
                // so the printed numbers can have gaps.
                for (i in 0 until arr!!.length()) {
                    val e = arr.optJSONObject(i)
                    if (e != null) {
                        // The line suffix appears only for positive numbers, so a missing or 0
                        // line prints just the file name.
                        val lineStr = if (e.optInt("line") > 0) ":${e.optInt("line")}" else ""
                        logE("   ↳ [报错${i+1}] ${e.optString("msg")} | 文件: ${e.optString("file")}$lineStr")
                    }
                }
            }

            logD("")

            // 1. 核心体验
            logD("🎨 核心体验 (Web Vitals)")
            logD(" ✅ FP (白屏结束)    : ${formatMs(vitals.optLong("fp"))}")
            logD(" ✅ FCP (内容显示)   : ${formatMs(vitals.optLong("fcp"))}")

            // 附带元素/事件详情
            val lcpVal = vitals.optLong("lcp")
            val lcpElem = vitals.optString("lcpDetail")
            // The element detail is appended only when LCP is positive; FID below accepts 0,
            // because a 0ms input delay is still a measured event.
            logD(" ✅ LCP (首屏完成)   : ${formatMs(lcpVal)}${if (lcpVal > 0 && lcpElem.isNotEmpty()) " [元素: $lcpElem]" else ""}")

            val clsVal = vitals.optDouble("cls")
            val clsElem = vitals.optString("clsDetail")
            logD(" ✅ CLS (布局偏移)   : ${if (clsVal < 0) "--" else "$clsVal${if (clsVal > 0 && clsElem.isNotEmpty()) " [元素: $clsElem]" else ""}"}")

            val fidVal = vitals.optLong("fid")
            val fidElem = vitals.optString("fidDetail")
            logD(" ✅ FID (首次输入)   : ${formatMs(fidVal)}${if (fidVal >= 0 && fidElem.isNotEmpty()) " [事件: $fidElem]" else ""}")
            logD("")

            // 2. 网络耗时
            logD("🌐 网络耗时 (Network Timing)")
            logD(" 🔀 重定向   : ${formatMs(timing.optLong("redirect"))} | 📦 缓存检查 : ${formatMs(timing.optLong("appCache"))}")
            logD(" 📡 DNS解析  : ${formatMs(timing.optLong("dns"))} | 🔗 TCP连接  : ${formatMs(timing.optLong("tcp"))}")
            logD(" 🔒 SSL握手  : ${formatMs(timing.optLong("ssl"))} | ⚡️ TTFB     : ${formatMs(timing.optLong("request"))}")
            logD(" 📄 数据下载 : ${formatMs(timing.optLong("response"))}")
            logD(" ⏱ 首包时间 : ${formatMs(timing.optLong("firstByteTime"))} | ⏱ 白屏准备 : ${formatMs(timing.optLong("blankScreenTime"))}")
            logD("")

            // 3. DOM 与渲染
            logD("🧩 DOM与渲染 (DOM Timing)")
            logD(" 🧱 结构解析 : ${formatMs(timing.optLong("domParse"))} | ⚙️ 可交互   : ${formatMs(timing.optLong("domInteractive"))}")
            logD(" 🚀 DCL触发  : ${formatMs(timing.optLong("domReady"))} | ↳ DCL回调  : ${formatMs(timing.optLong("dclEvent"))}")
            logD(" 🏁 DOM完成  : ${formatMs(timing.optLong("domComplete"))} | 🏁 Load触发 : ${formatMs(timing.optLong("loadEvent"))}")
            // 文档总节点数、深度、最大子节点数
            logD(" 🌳 节点总数 : ${dom.optInt("nodes")} 个 | 🌲 嵌套深度 : ${dom.optInt("depth")} 层 | 🌿 最大子节点: ${dom.optInt("maxChildren")} 个")

            logD("")

            // 4. 资源统计
            logD("📊 资源统计 (Resource Stats)")
            logD(" 🖼️ 媒体框架 : 图片 ${dom.optInt("imgs")} 张 | iFrame ${dom.optInt("iframes")} 个")
            logD(" 📦 资源总计 : ${res.optInt("totalCount")} 个 | 总大小: ${kb(res.optLong("totalSize"))}")
            // Unlike the opt calls, getJSONObject throws when a category is absent; the outer
            // catch then logs one error line and the rest of the report is not written.
            logD("   📝 JS脚本 : ${stats.getJSONObject("js").optInt("c")} 个, 共 ${kb(stats.getJSONObject("js").optLong("s"))}")
            logD("   🎨 CSS样式: ${stats.getJSONObject("css").optInt("c")} 个, 共 ${kb(stats.getJSONObject("css").optLong("s"))}")
            logD("   🖼️ 图片资源: ${stats.getJSONObject("img").optInt("c")} 个, 共 ${kb(stats.getJSONObject("img").optLong("s"))}")
            logD("   📡 XHR请求: ${stats.getJSONObject("xhr").optInt("c")} 个, 共 ${kb(stats.getJSONObject("xhr").optLong("s"))}")

            // Top5
            val arr = res.optJSONArray("topSlow")
            // Elvis binds tighter than ">", so a missing topSlow array counts as length 0 and the
            // whole section is left out.
            if (arr?.length() ?: 0 > 0) {
                logD("")
                logD("🐌 最慢资源 Top 5")
                for (i in 0 until arr!!.length()) {
                    val x = arr.getJSONObject(i)
                    val d = x.optLong("dns")
                    val t = x.optLong("tcp")
                    val s = x.optLong("ssl")
                    val tt = x.optLong("ttfb")
                    val dl = x.optLong("download")
                    val sizeBytes = x.optLong("size") // 🔥 提取资源大小
                    val isCache = x.optBoolean("cache")
                    val type = x.optString("type") // 🔥 提取资源类型
                    // 大小文案，无大小时显示 0.00 KB
                    val sizeStr = if (sizeBytes > 0) kb(sizeBytes) else "0.00 KB"
                    val cacheStr = if (isCache) " (缓存)" else ""

                    // 过滤 base64 数据及超长资源名：
                    // 1. 长度超过 100 且前 99 个字符包含 "base64" 关键字时，跳过不输出
                    // 2. 长度超过 6000 时，跳过不输出
                    val name = x.optString("name")
                    // For example, a 150-character "data:image/png;base64,…" name is skipped,
                    // while a 90-character name is kept even if it mentions base64.
                    val isBase64 = name.length > 100 && name.substring(0, 99).contains("base64", ignoreCase = true)
                    val isTooLong = name.length > 6000

                    if (!isBase64 && !isTooLong) {
                        // 标注资源类型、耗时、大小、以及来源
                        logD("   ${i+1}. [$type] 耗时:${formatMs(x.optLong("duration"))} | 大小:$sizeStr$cacheStr | $name")
                        // SSL is printed but does not decide the branch; when every phase is 0, a
                        // non-cached entry with positive duration gets a cross-origin hint
                        // instead.
                        if (d > 0 || t > 0 || tt > 0 || dl > 0) {
                            logD("      ↳ DNS:${d}ms | TCP:${t}ms | SSL:${s}ms | TTFB:${tt}ms | 下载:${dl}ms")
                        } else if (x.optLong("duration") > 0 && !isCache) {
                            // 有耗时但细节全是 0，多半受跨域限制，留下提示
                            logW("      ↳ 未获取内部细节(可能因跨域限制)")
                        }
                    }
                }
            }

            logD("")
            logD("🧠 JS堆内存")
            logD(" 🧠 JS堆已用:${mb(memory.optLong("used"))} | JS堆分配:${mb(memory.optLong("total"))} | JS堆上限:${mb(memory.optLong("limit"))}")

            // 打印 XHR 请求并发统计
            val xhrStats = getJsonObjectOrEmpty(r, "xhrConcurrency")
            // Uses the same empty-object fallback as the other sections, so a missing section
            // prints peak 0 and current 0.
            logD("⚡ XHR/Fetch 并发峰值: ${xhrStats.optInt("peak", 0)} (当前: ${xhrStats.optInt("current", 0)})")

            logD("=========================================================\n")

        } catch (e: Exception) {
            // One handler covers parse errors and every throwing read in the report; lines already
            // logged before the failure stay in the log.
            logE("JSON解析异常：${e.message}")
        }
    }

    @JavascriptInterface
    fun onResourceReport(url: String, type: String, dur: Long, size: Long, ttfb: Long, cache: Boolean, dns: Long, tcp: Long, download: Long){
        // Formats the same way as kb but in float, for example 2048 → "2.00 KB"; phase timings are
        // shown only for non-cached resources with positive duration.
        val sizeStr = if (size > 0) String.format("%.2f KB", size / 1024f) else "0.00 KB"
        logD("📦 [$type] 耗时:${dur}ms | 大小:$sizeStr${if(cache) " (缓存)" else ""}${if (!cache && dur > 0) " | DNS:${dns}ms TCP:${tcp}ms TTFB:${ttfb}ms DL:${download}ms" else ""} | $url")
    }

    @JavascriptInterface
    fun onLongTask(name: String, dur: Long, start: Long, detail: String) {
        val itemStr = if(detail.isNotEmpty()) " | 来源:$detail" else ""
        // The names "self" and "unknown" are shown as main-thread script; the source suffix is
        // added only when detail is non-empty.
        logW("⚠️ 长任务(LongTask) | 名称:${if(name == "self" || name == "unknown") "主线程脚本" else name} | 耗时:${dur}ms | 发生时间:${start}ms$itemStr")
    }

    /**
     * Live heap sample sent from page script: used, allocated and limit bytes, each shown in MB.
     */
    @JavascriptInterface
    fun onMemoryTick(u: Long,t: Long,l: Long) = logD("🧠 实时JS堆内存 | JS堆已用:${mb(u)} | JS堆分配:${mb(t)} | JS堆上限:${mb(l)}")

    /**
     * Receives the monitoring script's own failures as text and logs them at error level.
     */
    @JavascriptInterface
    fun onError(msg: String) = logE("❌ 监控异常: $msg")

    // 协程交给 Fragment 的 lifecycleScope
    suspend fun launchReport() = withContext(Dispatchers.IO){
        // Switches to IO, then launches ReadLogTextJob in the Fragment's lifecycleScope so it is
        // cancelled with the Fragment; if the Fragment is gone, nothing is launched.
        fragmentRef.get()?.lifecycleScope?.launch(block = ReadLogTextJob(this@WebViewPerfReporter)) ?: ""
    }
}
