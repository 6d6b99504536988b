/*
 * Describes a Flutter page to open: its route, a source string and string arguments, passed
 * between Android components as a Parcelable inside a Bundle. The route also yields engine ids and
 * an initial route that carries the encoded arguments as a query.
 */
package com.norvovia.flutter.model

import android.os.Bundle
import android.os.Parcelable
import java.net.URLEncoder
import kotlinx.parcelize.Parcelize

@Parcelize
data class FlutterPageSpec(
    val route: String,
    val source: String,
    val arguments: Map<String, String> = emptyMap(),
) : Parcelable {
    init {
        require(route.startsWith("/")) { route }
    }

    /**
     * Strips the leading slashes and turns the rest into underscores, so "/shop/cart" gives
     * "flutter_activity_shop_cart".
     */
    fun activityEnginePrefix(): String =
        "flutter_activity_${route.trimStart('/').replace('/', '_')}"

    fun fragmentEngineId(): String =
        "flutter_fragment_${route.trimStart('/').replace('/', '_')}"

    fun initialRoute(): String {
        if (arguments.isEmpty()) {
            return route
        }

        val encodedQuery = arguments.entries.joinToString("&") { (key, value) ->
            "${key.encodeForRoute()}=${value.encodeForRoute()}"
        }

        return "$route?$encodedQuery"
    }

    fun toBundle(): Bundle = Bundle().apply {
        putParcelable(EXTRA_KEY, this@FlutterPageSpec)
    }

    companion object {
        const val EXTRA_KEY = "flutter_page_spec"

        /**
         * Reads the key that toBundle writes, and returns null for a null bundle or one without
         * the key.
         */
        fun fromBundle(bundle: Bundle?): FlutterPageSpec? = bundle?.getParcelable(EXTRA_KEY)
    }
}

private fun String.encodeForRoute(): String = URLEncoder.encode(this, Charsets.UTF_8.name())
