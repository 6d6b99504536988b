/*
 * Describes one entry by id, title, icon name and destination, all of them required.
 */
package com.norvovia.bean

import androidx.compose.runtime.Immutable

@Immutable
data class MineCodeEntryUiModel(
    val id: String,
    val title: String,
    val iconName: String,
    val destination: MineDestination
)
