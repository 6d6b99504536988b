/*
 * Turns a member-center URL into a FlutterPageSpec for the "member" page, or returns null. The URL
 * must parse, be relative or http(s), and have one of the listed paths once "/live/m" is removed.
 * Its query is decoded into the spec's parameters, and zbId is filled in when absent.
 */
package com.norvovia.flutter.navigation

import com.norvovia.flutter.model.FlutterPageSpec
import java.net.URI
import java.net.URLDecoder
import java.util.Locale

object MemberRoutes {
    private val paths = setOf(
        "/member/index",
        "/member/frame-register",
        "/member/privilege",
        "/member/discount",
        "/member/redPacket"
    )

    fun fromUrl(rawUrl: String?, zbId: String = ""): FlutterPageSpec? {
        if (rawUrl.isNullOrBlank()) return null
        // Text that cannot be parsed as a URI gives null instead of an exception.
        val uri = runCatching { URI(rawUrl.trim()) }.getOrNull() ?: return null
        // A null scheme is allowed, so relative URLs pass; opaque forms such as "mailto:" are
        // rejected.
        if (uri.isOpaque || uri.scheme?.lowercase(Locale.ROOT) !in setOf(null, "http", "https")) return null
        // For example, the path "/live/m/member/index/" becomes "/member/index".
        val routePath = uri.path.orEmpty().trimEnd('/').removePrefix("/live/m")
        if (routePath !in paths) return null
        // A bad percent escape makes the whole URL give null. If a key repeats, its last value
        // wins, and a key with no "=" maps to "".
        val query = runCatching {
            uri.rawQuery.orEmpty().split('&').filter(String::isNotEmpty).associate { pair ->
                val parts = pair.split('=', limit = 2)
                URLDecoder.decode(parts[0], "UTF-8") to URLDecoder.decode(parts.getOrElse(1) { "" }, "UTF-8")
            }.toMutableMap()
        }.getOrNull() ?: return null
        // The zbId argument is added only when neither the "zbid" nor the "zbId" spelling is
        // already present.
        if ("zbid" !in query && "zbId" !in query && zbId.isNotBlank()) query["zbid"] = zbId
        return FlutterPageSpec(routePath, "member", query)
    }
}
