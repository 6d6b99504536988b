package com.norvovia.bean

/**
 * wx授权获取令牌请求数据
 */
data class WxAccessTokenBean(
    val access_token: String?,
    val expires_in: String?,
    val refresh_token: String?,
    val openid: String?,
    val scope: String?,
    val unionid: String?,
    val errcode: String?,
    val errmsg: String?
)
