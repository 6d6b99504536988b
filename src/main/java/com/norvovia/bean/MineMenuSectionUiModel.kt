/*
 * Groups menu items under a title and layout as one page section, keyed by id.
 */
package com.norvovia.bean

import androidx.compose.runtime.Immutable

@Immutable
data class MineMenuSectionUiModel(
    override val id: String,
    val title: String,
    val layout: MineMenuLayout,
    val items: List<MineMenuItemUiModel>
) : MinePageSectionUiModel
