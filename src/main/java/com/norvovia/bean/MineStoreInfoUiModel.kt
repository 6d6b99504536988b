/*
 * Holds a store's title, address and telephone as immutable strings that default to empty.
 */
package com.norvovia.bean

import androidx.compose.runtime.Immutable

@Immutable
data class MineStoreInfoUiModel(
    val title: String = "",
    val address: String = "",
    val telephone: String = ""
)
