/*
 * Carries one optional image URL, null when not supplied.
 */
package com.norvovia.bean

data class H5ShareImage2WeChatBean @JvmOverloads constructor(
    val imageUrl: String? = null
)
