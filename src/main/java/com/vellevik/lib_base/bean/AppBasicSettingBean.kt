/*
 * Holds app-wide setting values; numeric fields default to -1, images to null.
 */
package com.vellevik.lib_base.bean

data class AppBasicSettingBean(
    var loginMethod: Int? = -1,
    val logo: String? = null,
    val splashImage: String? = null,
    var adOpen: Int = -1,
    val adExcludeZbId:String="",//广告排除直播id
    var adPlayInterval: Int = -1,
    var topTabSwitchZbOpen: Int= -1
)
