/*
 * Holds a member discount label and price, both null by default.
 */
package com.norvovia.bean

import androidx.compose.runtime.Immutable

@Immutable
data class MemberDiscountBean @JvmOverloads constructor(
    val discount: String? = null,
    val price:Long? = null,
)
