/*
 * Carries one nullable store protection flag, null by default.
 */
package com.norvovia.bean

import androidx.compose.runtime.Immutable

@Immutable
data class StoreSettingBean @JvmOverloads constructor(
    val storeIsProtected: Boolean? = null
)
