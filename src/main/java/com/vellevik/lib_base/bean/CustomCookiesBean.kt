/*
 * One cookie as a non-null key and value pair.
 */
package com.vellevik.lib_base.bean

data class CustomCookiesBean(
    val key: String,
    val value: String
)
