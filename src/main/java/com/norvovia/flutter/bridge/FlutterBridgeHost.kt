/*
 * Defines the set of native actions the Flutter bridge can ask the host for, such as login,
 * switching rooms, opening pages, closing, member registration and topic subscription. Almost
 * every method has a default body that forwards to flutterBridgeDelegate, so an implementer only
 * has to supply that property and can override single methods. The fullscreen-video and
 * goods-detail-ready hooks instead default to doing nothing.
 */
package com.norvovia.flutter.bridge

import androidx.fragment.app.FragmentActivity
import com.norvovia.flutter.model.FlutterBootstrapContext
import com.norvovia.flutter.model.FlutterNativePageRequest

/**
 * 可选覆写；默认委托 [flutterBridgeDelegate]。
 */
interface FlutterBridgeHost {

    /**
     * This is the only member without a default, and every forwarding default reads it on each
     * call.
     */
    val flutterBridgeDelegate: FlutterBridgeHostDelegate

    fun getFlutterBridgeActivity(): FragmentActivity = flutterBridgeDelegate.activity

    fun onFlutterRequestLogin(reason: String?): Unit = flutterBridgeDelegate.requestLogin(reason)

    fun onFlutterSwitchQuickSwitchRoom(id: String): Boolean = flutterBridgeDelegate.switchQuickSwitchRoom(id)

    fun onFlutterGetQuickSwitchRooms(callback: (Map<String, Any?>) -> Unit) = flutterBridgeDelegate.getQuickSwitchRooms(callback)

    fun onFlutterOpenNativePage(request: FlutterNativePageRequest) = flutterBridgeDelegate.openNativePage(request)

    fun onFlutterCloseRequested() = flutterBridgeDelegate.close()

    fun onFlutterHomeMemberRegister(url: String, bootstrap: FlutterBootstrapContext, callback: (String) -> Unit): Boolean =
        flutterBridgeDelegate.openMemberRegistration(url, bootstrap, callback)

    fun onFlutterHomeVideoFullscreen(fullscreen: Boolean) = Unit

    fun onFlutterHomeTopicSubscribe(
        request: FlutterHomeTopicSubscriptionRequest,
        callback: (FlutterHomeTopicSubscriptionResult) -> Unit,
    ) = flutterBridgeDelegate.subscribeHomeTopic(request, callback)

    fun onFlutterGoodsDetailContentReady() = Unit

    fun flutterHomeComponentCapabilities(): Set<String> = flutterBridgeDelegate.homeComponentCapabilities()
}
