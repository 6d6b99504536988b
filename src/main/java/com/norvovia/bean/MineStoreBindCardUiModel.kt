/*
 * Store-bind card state: follow binding starts false, and store info uses its defaults.
 */
package com.norvovia.bean

import androidx.compose.runtime.Immutable

@Immutable
data class MineStoreBindCardUiModel(
    val hasFollowBinding: Boolean = false,
    val storeInfo: MineStoreInfoUiModel = MineStoreInfoUiModel()
)
