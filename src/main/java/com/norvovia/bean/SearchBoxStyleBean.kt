/*
 * Holds nullable search box style values; @JvmOverloads gives Java callers constructors that omit
 * trailing arguments.
 */
package com.norvovia.bean

data class SearchBoxStyleBean @JvmOverloads constructor(
    val bgColor: String? = null,
    val iconColor: String? = null,
    val tipsColor: String? = null,
    val hotBgColor: String? = null,
    val borderRadius: Int? = null,
    val hotTextColor: String? = null
)
