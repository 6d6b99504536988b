/*
 * Holds a nullable health flag and name; Java callers may omit trailing arguments.
 */
package com.norvovia.bean

data class SiteInfoByIdBean @JvmOverloads constructor(
    val isHealth: Boolean? = null,
    val name: String? = null,
)
