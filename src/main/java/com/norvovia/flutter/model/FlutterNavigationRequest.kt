/*
 * Holds a Flutter route and string arguments, and builds a location that appends the arguments as
 * a URL-encoded query only when any are present.
 */
package com.norvovia.flutter.model

import java.net.URLEncoder

data class FlutterNavigationRequest(
    val route: String,
    val arguments: Map<String, String> = emptyMap(),
) {
    init {
        require(route.startsWith("/")) { route }
    }

    fun location(): String =
        if (arguments.isEmpty()) {
            route
        } else {
            val encodedQuery = arguments.entries.joinToString("&") { (key, value) ->
                "${key.encodeForNavigation()}=${value.encodeForNavigation()}"
            }
            "$route?$encodedQuery"
        }
}

/**
 * Uses form encoding, so "a b&c" becomes "a+b%26c".
 */
private fun String.encodeForNavigation(): String = URLEncoder.encode(this, Charsets.UTF_8.name())
