/*
 * Registers the native image view factory on an engine's platform view registry under VIEW_TYPE;
 * needed once per engine.
 */
package com.norvovia.flutter.platform

import io.flutter.embedding.engine.FlutterEngine

/**
 * 注册原生图片长按菜单 PlatformView。
 */
object NativeImageContextMenuPlugin {
    const val VIEW_TYPE = "xds-native-image-context-menu"

    fun register(engine: FlutterEngine) {
        engine.platformViewsController.registry.registerViewFactory(VIEW_TYPE, NativeImageViewFactory())
    }
}
