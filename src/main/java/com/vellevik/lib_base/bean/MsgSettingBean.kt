/*
 * Message settings per app id, with a live stream alert switch and the subscribed streams.
 */
package com.vellevik.lib_base.bean

data class MsgSettingBean(
    val id: String? = null,
    var appid: String? = null,
    var liveStreamAlertEnable: String? = null,
    var liveSubscribe: MutableList<LiveSubscribeBean>? = null,
)
