package com.vellevik.lib_base.bean

/**
 *   底部导航设置
 */
data class BottomNaviGaSettingBean @JvmOverloads constructor(
    var openDecoration: Boolean? = null,//是否启用装饰（布尔值: 0: 未启用 1: 已启用）
    val shopLink: String? = null,//如果 isNative=1，此字段为空 如果 isNative=0，此字段为跳转链接
    val messageLink: String? = null,//如果 isNative=1，此字段为空 如果 isNative=0，此字段为跳转链接
    val isNative: Int? = null,//shopLink是否跳转原生内容 1：是 0：否
    val personalCenterIsNative: Int? = null,//personalCenterLink是否跳转原生内容（布尔值: 0: 否 1: 是）
    val mShopSwitchBean: ShopSwitchBean? = null,
)
