/*
 * Streams short video page visibility to Dart as booleans over an event channel. The latest value
 * is kept in visible, so each new listener is sent it at once in onListen, and every setVisible
 * call pushes again even if the value is unchanged. With no listener, setVisible only stores the
 * value. Detaching from the engine clears the handler, sink and channel.
 */
package com.norvovia.flutter.platform

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.EventChannel

/**
 * 短视频页可见性事件通道。
 */
class ShortVideoVisibilityPlugin : FlutterPlugin, EventChannel.StreamHandler {
    private var channel: EventChannel? = null
    private var sink: EventChannel.EventSink? = null
    private var visible = false

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel = EventChannel(binding.binaryMessenger, "com.norvovia.customapp/short_video_visibility/v1")
        channel?.setStreamHandler(this)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel?.setStreamHandler(null)
        sink = null
        channel = null
    }

    override fun onListen(arguments: Any?, events: EventChannel.EventSink) {
        sink = events
        // Replays the stored value so a listener that subscribes late still learns the current
        // state.
        events.success(visible)
    }

    override fun onCancel(arguments: Any?) {
        sink = null
    }

    fun setVisible(visible: Boolean) {
        this.visible = visible
        sink?.success(visible)
    }
}
