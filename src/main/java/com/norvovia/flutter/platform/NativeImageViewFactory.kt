/*
 * Builds a NativeImageView from creation arguments decoded as a map; a missing or non-string "url"
 * becomes empty, and "fit" defaults to "contain", which the view shows with FIT_CENTER.
 */
package com.norvovia.flutter.platform

import android.content.Context
import io.flutter.plugin.common.StandardMessageCodec
import io.flutter.plugin.platform.PlatformView
import io.flutter.plugin.platform.PlatformViewFactory

internal class NativeImageViewFactory : PlatformViewFactory(StandardMessageCodec.INSTANCE) {
    override fun create(context: Context, viewId: Int, args: Any?): PlatformView {
        val params = args as? Map<*, *>
        val url = params?.get("url") as? String ?: ""
        val fit = params?.get("fit") as? String ?: "contain"
        return NativeImageView(context, url, fit)
    }
}
