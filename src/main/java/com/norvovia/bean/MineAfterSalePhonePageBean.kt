/*
 * Wraps area entries, which may arrive under either list or rows; both may be null.
 */
package com.norvovia.bean

import androidx.compose.runtime.Immutable

@Immutable
data class MineAfterSalePhonePageBean @JvmOverloads constructor(
    val list: List<MineAfterSalePhoneAreaBean>? = null,
    val rows: List<MineAfterSalePhoneAreaBean>? = null
)
