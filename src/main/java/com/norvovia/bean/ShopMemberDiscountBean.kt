package com.norvovia.bean

import androidx.compose.runtime.Immutable

/**
 * Description 会员折扣
 * */
@Immutable
data class ShopMemberDiscountBean @JvmOverloads constructor(
    val discountType: Int? = null,
    val discount: Double? = null,
)
