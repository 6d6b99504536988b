/*
 * Holds a nullable status and price; @Immutable lets Compose treat instances as stable.
 */
package com.norvovia.bean

import androidx.compose.runtime.Immutable

@Immutable
data class ShopActiveInfoBean @JvmOverloads constructor(
    val activeStatus: String? = null,
    val displayPrice: Double? = null
)
