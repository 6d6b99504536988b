/*
 * Immutable store title, address and telephone, each optional and defaulting to null.
 */
package com.norvovia.bean

import androidx.compose.runtime.Immutable

@Immutable
data class FollowStoreInfoBean @JvmOverloads constructor(
    val title: String? = null,
    val address: String? = null,
    val telephone: String? = null,
)
