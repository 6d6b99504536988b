/*
 * Holds an optional scroll style string, null when not given.
 */
package com.norvovia.bean

data class PosBean @JvmOverloads constructor(
    val scrollStyle: String? = null,
)
