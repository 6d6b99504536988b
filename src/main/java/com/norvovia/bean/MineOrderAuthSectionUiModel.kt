/*
 * A page section that carries only a title and one destination, keyed by id.
 */
package com.norvovia.bean

import androidx.compose.runtime.Immutable

@Immutable
data class MineOrderAuthSectionUiModel(
    override val id: String,
    val title: String,
    val destination: MineDestination
) : MinePageSectionUiModel
