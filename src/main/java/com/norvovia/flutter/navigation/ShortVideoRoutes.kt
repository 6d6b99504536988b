/*
 * Turns short-video web links into Flutter page specs: fromUrl recognises a list page carried in
 * the URL fragment, or a detail, success or minivideo path, then copies the query parameters into
 * an ordered argument map and adds routing keys. tab calls fromUrl with the home-tab flag and
 * falls back to a fixed spec, while isDetailUrl repeats only the detail and minivideo path tests.
 */
package com.norvovia.flutter.navigation

import android.net.Uri
import com.norvovia.flutter.model.FlutterPageSpec

/** 原生 Flutter 短视频入口配置。 */
object ShortVideoRoutes {
    const val MENU_TYPE = "6"
    const val PATH = "/short-video"

    /** 将短视频列表、详情或成功页 URL 解析为 Flutter 页面配置；无法识别时返回 null。 */
    fun fromUrl(
        url: String?,
        zbId: String = "",
        fromHomeTab: Boolean = false
    ): FlutterPageSpec? {
        if (url.isNullOrBlank()) return null
        val original = runCatching { Uri.parse(url) }.getOrNull() ?: return null
        // Opaque URIs are rejected before any query lookup, and _flutterKeepH5=1 makes the method
        // return null.
        if (!original.isHierarchical || original.getQueryParameter("_flutterKeepH5") == "1") {
            return null
        }
        val fragmentUri = original.fragment?.let(Uri::parse)
        val isList = fragmentUri?.path?.trimEnd('/') == "/ShortVideoList"
        val detailMatch = Regex("^/(?:live|dev)/page/shortVideo/(\\d+)/?$", RegexOption.IGNORE_CASE)
            .matchEntire(original.path.orEmpty())
        val successMatch = Regex("^/(?:live|dev)/page/shortVideo/success/(\\d+)/?$", RegexOption.IGNORE_CASE)
            .matchEntire(original.path.orEmpty())
        val minivideoMatch = Regex("^/live/minivideo-(\\d+)/?$", RegexOption.IGNORE_CASE)
            .matchEntire(original.path.orEmpty())
        if (!isList && detailMatch == null && minivideoMatch == null && successMatch == null) return null

        val source = if (fromHomeTab) "home_tab" else "native_link"
        val params = linkedMapOf<String, String>()
        // 列表页的查询参数位于 fragment 中
        val queryUri = if (isList) fragmentUri!! else original
        // A repeated name keeps only the first value, because that is what getQueryParameter
        // returns.
        queryUri.queryParameterNames.forEach { name ->
            params[name] = queryUri.getQueryParameter(name).orEmpty()
        }
        // Either spelling counts as already present; otherwise liveId wins over the zbId argument,
        // so ?liveId=9 gives zbid=9.
        if (!params.containsKey("zbid") && !params.containsKey("zbId")) {
            params["zbid"] = params["liveId"] ?: zbId
        }
        params.remove("hostTab")
        params.remove("shortVideoOrigin")
        // These keys are written after the copy, so a query parameter with the same name is
        // overwritten.
        params["legacyUrl"] = url
        params["source"] = source
        params["showBack"] = (!fromHomeTab).toString()
        if (!isList) {
            // The matched digits become videoId, e.g. /live/minivideo-123 gives 123.
            params["videoId"] = (detailMatch ?: minivideoMatch ?: successMatch)!!.groupValues[1]
        }
        val path = when {
            isList -> "/short-video/home"
            successMatch != null -> "/short-video/success"
            else -> PATH
        }
        return FlutterPageSpec(
            route = path,
            source = params["source"]!!,
            arguments = params
        )
    }

    /**
     * Unlike fromUrl, this ignores fragments and _flutterKeepH5 and does not count success pages;
     * a parse failure gives false.
     */
    fun isDetailUrl(url: String?): Boolean {
        if (url.isNullOrBlank()) return false
        val path = runCatching { Uri.parse(url).path.orEmpty() }.getOrDefault("")
        return Regex("^/(?:live|dev)/page/shortVideo/\\d+/?$", RegexOption.IGNORE_CASE)
            .matches(path) || Regex("^/live/minivideo-\\d+/?$", RegexOption.IGNORE_CASE)
            .matches(path)
    }

    /**
     * When fromUrl returns null, the default route opens with videoId 0 and no back button.
     */
    fun tab(url: String?, zbId: String): FlutterPageSpec =
        fromUrl(url, zbId, fromHomeTab = true)
            ?: FlutterPageSpec(route = PATH, source = "home_tab", arguments = mapOf(
                "zbid" to zbId,
                "videoId" to "0",
                "source" to "home_tab",
                "showBack" to "false"
            ))
}
