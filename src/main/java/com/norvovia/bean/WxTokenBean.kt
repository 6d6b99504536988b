/*
 * Holds four nullable strings with no defaults, so every constructor call must supply all four
 * values.
 */
package com.norvovia.bean

data class WxTokenBean(
    val token: String?,
    val tokenExpires: String?,
    val vzUserId: String?,
    val encUserid: String?
)
