package com.norvovia.bean

import androidx.compose.runtime.Immutable

/**
 * @description 微信名片
 *
 * id:名片ID
 * qrCodeUrl:图片
 * wechatName:微信昵称
 * wechatNo:微信号
 * agentName:代理名称
 * agentPhone:代理电话
 * customerPhone:顾客电话
 * cardType:名片类型
 */
@Immutable
data class AgentCardResponseBean @JvmOverloads constructor(
    val id : String? = null,
    val qrCodeUrl : String? = null,
    val wechatName : String? = null,
    val wechatNo : String? = null,
    val agentName : String? = null,
    val agentPhone : String? = null,
    val customerPhone : String? = null,
    val cardType : Int? = null
)
