package com.norvovia.bean

import java.io.Serializable

/**
 * wx授权获取的用户信息
 */
data class LoginInfoEntity(
    val openid: String? = null,
    val nickname: String? = null,
    val sex: Int? = null,
    val province: String? = null,
    val city: String? = null,
    val country: String? = null,
    val headimgurl: String? = null,
    val unionid: String? = null,
    val errcode: String? = null,
    val errmsg: String? = null
) : Serializable
