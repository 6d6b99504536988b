/*
 * Items keyed by a string id; @Immutable marks them unchanging for Compose.
 */
package com.norvovia.bean

import androidx.compose.runtime.Immutable

@Immutable
interface MinePageSectionUiModel {
    val id: String
}
