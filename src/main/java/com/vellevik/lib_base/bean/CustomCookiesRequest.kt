/*
 * Sends a list of cookie pairs together under a type string.
 */
package com.vellevik.lib_base.bean

data class CustomCookiesRequest(
    val type: String,
    val customCookies: List<CustomCookiesBean>
)
