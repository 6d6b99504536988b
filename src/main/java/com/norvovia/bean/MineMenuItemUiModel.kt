/*
 * Immutable data for one menu entry: its type, title, optional resource ids, badge and
 * destination.
 */
package com.norvovia.bean

import androidx.compose.runtime.Immutable

@Immutable
data class MineMenuItemUiModel(
    val id: String,
    val type: Int,
    val title: String,
    val iconRes: Int? = null,
    val lineTopRes: Int? = null,
    val badge: String = "",
    val destination: MineDestination
)
