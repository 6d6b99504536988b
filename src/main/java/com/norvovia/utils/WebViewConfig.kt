/*
 * Classifies and rewrites WebView URLs and holds values the WebView setup reads. Predicates spot
 * login-error, certification, payment and topic pages. The replace/get functions add or overwrite
 * query parameters through the private insertQueryParam helper. getCoreUrl normalizes a URL for
 * comparison, and replaceDomainForFallback swaps its host. The user-agent string is built once, on
 * first access to the object, from the channel value at that moment and the app package name.
 */
package com.norvovia.utils

import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import app.core.AppInitializer
import app.util2.EventBusHelper
import app.util2.Logger2
import app.util2.VzanSPUtils
import com.vellevik.lib_base.bean.MessageEvent

/**
 * WebView 统一管理工具类
 * 功能：
 * 1. 统一 WebView 配置方法
 * 2. 检查支付宝是否安装
 */
object WebViewConfig {
    private const val TAG = "WebViewConfig"
    // 隐藏主界面底部菜单
    const val HIDE_MAIN_BOTTOM_MENU = " hideMainBottomMenu "
    // 进入我的界面
    const val MINE_INDEX = "/mine/index"
    var channel: String? = AppInitUtils.getUMChannelName()
    var orderId: String? = null
    /**
     * A property initializer runs once, so changing channel later does not change this string.
     * AppInitializer must already have a context when the object is first touched.
     */
    private val webUA = " Vzan/miniAppPayment vzanApp navigator.userAgent InAppPay zhiboApp isTopicPage ${AppInitializer.getAppContext().packageName} webchatPay/YOUR_WECHAT_APP_ID xiduoshenghuoApp zz$channel SupportPullDownRefresh "

    /**
     * 是否需要动态调整布局（认证提交页面）
     */
    fun isDynamicallyChangeLayout(url: String?): Boolean {
        // A null url gives false.
        return url?.contains("/shopLink/certifySubmit") ?: false
    }

    /**
     * 是否为登录错误页面
     */
    fun isLoginError(url: String): Boolean {
        if (url.isEmpty()) return false
        val weburl = url
        // This is a case-sensitive substring test, so the path may also appear in the query or
        // fragment.
        return weburl.contains("/login/error")
    }

    /**
     * 是否为易宝支付链接（包含特定参数）
     * 检查URL中是否包含: merchantNo=, parentMerchantNo=, sign=, orderId=
     */
    fun isYiBaoPayUrl(url: String?): Boolean {
        if (url.isNullOrEmpty()) return false
        // All four keys must be present, and matching is case-sensitive. A URL with only orderId=
        // and sign= returns false.
        return url.contains("merchantNo=") && 
               url.contains("parentMerchantNo=") && 
               url.contains("sign=") && 
               url.contains("orderId=")
    }

    /**
     * 判断URL是否为话题页链接
     * @param url 要判断的URL字符串
     * @return 是否为话题页
     */
    fun isTopicPageUrl(url: String): Boolean {
        // 退款申请页不是话题页
        if (url.contains("/live/m/refund/applyshoprefund")) {
            // The refund path is checked first, so it wins even if the same URL also contains a
            // topic pattern.
            return false
        }
        // Each pattern is searched anywhere in the string, not only in the path.
        val devMatcher = Regex("/dev/page/(\\d+)").find(url)
        val livePageMatcher = Regex("/live/page/(\\d+)").find(url)
        val courseAliveMatcher = Regex("/v[1-9]/course/alive/(\\d+)").find(url)
        // 话题群聊
        val livetvchatMatcher = Regex("/live/tvchat-(\\d+)").find(url)
        // Elvis binds tighter than >, so a missing match compares 0 > 1 and falls through. Because
        // \d+ captures at least one digit, any match returns true. Matches are tried in the order
        // live page, course alive, tvchat, dev.
        if (livePageMatcher?.groupValues?.size?:0 > 1) {
            return livePageMatcher?.groupValues?.get(1)?.length!! > 0
        }
        if (courseAliveMatcher?.groupValues?.size?:0 > 1) {
            return courseAliveMatcher?.groupValues?.get(1)?.length!! > 0
        }
        if (livetvchatMatcher?.groupValues?.size?:0 > 1) {
            return livetvchatMatcher?.groupValues?.get(1)?.length!! > 0
        }
        if (devMatcher?.groupValues?.size?:0 > 1) {
            return devMatcher?.groupValues?.get(1)?.length!! > 0
        }
        Logger2.log("=======判断是否是话题链接========")
        return false
    }

    /**
     * 从话题页链接中提取话题ID，未匹配时返回空字符串
     */
    fun getTopicIdByPageUrl(url: String): String {
        // This uses the same priority as isTopicPageUrl, plus course/detail after course alive.
        // For example, "/v2/course/detail/42?x=1" yields "42", although isTopicPageUrl returns
        // false for it.
        val devMatcher = Regex("/dev/page/(\\d+)").find(url)
        val livePageMatcher = Regex("/live/page/(\\d+)").find(url)
        val courseAliveMatcher = Regex("/v[1-9]/course/alive/(\\d+)").find(url)
        val courseDetailMatcher = Regex("/v[1-9]/course/detail/(\\d+)").find(url)
        // 话题群聊
        val livetvchatMatcher = Regex("/live/tvchat-(\\d+)").find(url)
        if (livePageMatcher != null && livePageMatcher.groupValues.size > 1) {
            return livePageMatcher.groupValues[1]
        }
        if (courseAliveMatcher != null && courseAliveMatcher.groupValues.size > 1) {
            return courseAliveMatcher.groupValues[1]
        }
        if (courseDetailMatcher != null && courseDetailMatcher.groupValues.size > 1) {
            return courseDetailMatcher.groupValues[1]
        }
        if (livetvchatMatcher != null && livetvchatMatcher.groupValues.size > 1) {
            return livetvchatMatcher.groupValues[1]
        }
        if (devMatcher != null && devMatcher.groupValues.size > 1) {
            return devMatcher.groupValues[1]
        }
        Logger2.log("=======判断是否是话题链接========")
        // Callers get "" rather than null when no pattern matches.
        return ""
    }


    private fun insertQueryParam(url: String, key: String, value: String): String {
        // 检查是否已经存在该参数（使用正则重写，不会drop参数）
        val paramPattern = "([?&])$key=[^&#]*".toRegex()
        val match = paramPattern.find(url)
        if (match != null) {
            // Every occurrence is rewritten. For example, "p?a=1&forceH5Play=0" becomes
            // "p?a=1&forceH5Play=1".
            return url.replace(paramPattern) { result ->
                // 保持原有的分隔符（? 或 &）
                val separator = result.groupValues[1]
                "$separator$key=$value"
            }
        }

        // 参数不存在，需要插入新参数
        val queryStartIndex = url.indexOf('?')

        // New parameters go first in an existing query: "p?a=1" becomes "p?forceH5Play=1&a=1". A
        // URL with no ? gets "?key=value" appended to the whole string.
        if (queryStartIndex != -1) {
            // 情况1: 有查询参数
            // 分离 URL 的三部分：路径、查询参数、锚点
            val pathPart = url.substring(0, queryStartIndex + 1) // 包含 ?
            val queryAndAnchor = url.substring(queryStartIndex + 1)

            // The empty case handles "p?" → "p?k=v" and "p?#f" → "p?k=v#f". A leading & becomes
            // the separator.
            return when {
                // 没有现有查询参数，直接添加
                queryAndAnchor.isEmpty() || queryAndAnchor.startsWith("#") -> {
                    "${pathPart}${key}=${value}${queryAndAnchor}"
                }
                // 以 & 开头，直接连接
                queryAndAnchor.startsWith("&") -> {
                    "${pathPart}${key}=${value}${queryAndAnchor}"
                }
                // 已有查询参数，添加 &
                else -> {
                    "${pathPart}${key}=${value}&${queryAndAnchor}"
                }
            }
        } else {
            // 情况2: 没有查询参数，直接追加
            return "${url}?${key}=${value}"
        }
    }
    /**
     * URL 拼接 forceH5PlayParam 参数，强制H5播放
     */
    fun replaceforceH5PlayParam(url: String?): String {
        // URLs containing ".html" are returned untouched, and null becomes "".
        if (!url.isNullOrEmpty() && !url.contains(".html")) {
            return insertQueryParam(url, "forceH5Play", "1")
        } else {
            return url ?: ""
        }
    }
    /**
     * 返回 URL 本身，为空时返回空字符串
     */
    fun replaceAppTpParam(url: String?): String {
        // Both branches return the same string, so only null is changed, to "".
        if (!url.isNullOrEmpty() && !url.contains(".html")) {
            return url
        } else {
            return url ?: ""
        }
    }
    /**
     * URL 拼接 isFullter 参数
     */
    fun replaceFlutterParam(url: String?): String {
        if (!url.isNullOrEmpty() && !url.contains(".html")) {
            return insertQueryParam(url, "isFullter", "1")
        } else {
            return url ?: ""
        }
    }
    /**
     * URL拼接debug
     */
    fun getDebugStr(url: String?): String {
        if (url.isNullOrEmpty()) {
            return url ?: ""
        }else if (!VzanSPUtils.isAuditVersion() && VzanSPUtils.isDebugWebActive()) {
            return insertQueryParam(url, "debug", "true")
        } else {
            return url
        }
    }

    fun getWebUA(): String {
        return webUA
    }


    /**
     * toInt truncates, so 10dp at density 2.75 gives 27, not 28.
     */
    fun dp2px(context: android.content.Context, dp: Float): Int {
        return android.util.TypedValue.applyDimension(
            android.util.TypedValue.COMPLEX_UNIT_DIP,
            dp,
            context.resources.displayMetrics
        ).toInt()
    }

    /**
     * 跳转到我的界面
     */
    fun goCenter() {
        // The receiver of this event decides what happens. Here it is only posted on the bus.
        val gotoCenter = MessageEvent(655377, "PersonalCenter")
        EventBusHelper.postEvent(gotoCenter)
    }

    /**
     * 需要动态拼接的参数（动态参数，不计入去重比较）
     */
    private val DYNAMIC_PARAMS = setOf(
        "appTp",
        "t",
        "timestamp",
        "_t"
    )

    /**
     * 获取主链接
     */
    fun getCoreUrl(url: String?): String? {
        if (url == null) return null

        return try {
            // Two URLs that differ only in DYNAMIC_PARAMS or in parameter order yield the same
            // string, so they compare equal.
            val uri = Uri.parse(url)
            val uriBuilder = uri.buildUpon()
                .clearQuery() // 清除所有查询参数
            
            // 添加所有非动态参数（静态参数）
            val queryParameterNames = uri.queryParameterNames
            queryParameterNames.filter { !DYNAMIC_PARAMS.contains(it) }
                .sortedBy { it } // 按参数名排序，确保相同参数顺序一致
                .forEach { paramName ->
                    val value = uri.getQueryParameter(paramName)
                    uriBuilder.appendQueryParameter(paramName, value)

                }
            
            uriBuilder.toString()
        } catch (e: Exception) {
            // Opaque URIs such as "mailto:x" throw from queryParameterNames and end up here.
            url // 如果解析失败，返回原始 URL
        }
    }
    fun isAlipayInstalled(context: Context): Boolean {
        val packageManager = context.packageManager
        return try {
            // Only existence matters. NameNotFoundException means the package is not installed.
            packageManager.getPackageInfo("com.eg.android.AlipayGphone", PackageManager.GET_ACTIVITIES)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }


    /** 允许尝试的最大域名重试次数 */
    const val MAX_DNS_RETRY = 2

    /** 兜底域名 */
    const val FALLBACK_DOMAIN = "h5.fallback.example"

    /**
     * 将 URL 中的根域名替换为兜底域名，保留原始 scheme、路径和参数。
     */
    fun replaceDomainForFallback(url: String?): String {
        if (url.isNullOrEmpty()) return url ?: ""
        return try {
            val originalUri = java.net.URI(url)
            val fallbackUri = java.net.URI(
                originalUri.scheme,
                originalUri.userInfo,
                FALLBACK_DOMAIN,
                originalUri.port,
                null,
                null,
                null
            ).toString() + originalUri.rawPath.orEmpty() +
                originalUri.rawQuery?.let { "?$it" }.orEmpty() + originalUri.rawFragment?.let { "#$it" }.orEmpty()
            Logger2.i(TAG, "replaceDomainForFallback: $url -> $fallbackUri")
            fallbackUri
        } catch (e: Exception) {
            Logger2.i(TAG, "replaceDomainForFallback error: ${e.message}")
            // Strings java.net.URI rejects, such as ones containing spaces, are returned unchanged
            // after logging.
            url
        }
    }

}
