/*
 * Data for one quick entry: its title, icon name, an optional value and destination.
 */
package com.norvovia.bean

import androidx.compose.runtime.Immutable

@Immutable
data class MineQuickEntryUiModel(
    val id: String,
    val title: String,
    val iconName: String,
    val value: String? = null,
    val destination: MineDestination
)
