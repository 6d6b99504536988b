/*
 * Immutable Compose section model: the id required by MinePageSectionUiModel, plus a title.
 */
package com.norvovia.bean

import androidx.compose.runtime.Immutable

@Immutable
data class MineCustomerCodeSectionUiModel(
    override val id: String,
    val title: String
) : MinePageSectionUiModel
