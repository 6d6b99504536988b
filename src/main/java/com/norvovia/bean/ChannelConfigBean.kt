/*
 * Holds optional channel display settings; each field defaults to null when omitted.
 */
package com.norvovia.bean

data class ChannelConfigBean @JvmOverloads constructor(
    val sort: Int? = null,
    val title: String? = null,//自定义标题
    val showChannelType: Boolean? = null,//是否显示频道分类标签
    val showUpdatePeriod: Boolean? = null,//是否显示更新周期标签
) {

}
