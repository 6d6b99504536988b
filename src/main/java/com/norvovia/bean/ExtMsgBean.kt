/*
 * Wraps one optional result string, null unless given at construction.
 */
package com.norvovia.bean

data class ExtMsgBean(
    val result: String? = null
)
