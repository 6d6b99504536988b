/*
 * Holds one shop product's display, price, stock and promotion data as a single value; every field
 * is nullable and defaults to null, so callers may set only the fields they have.
 */
package com.norvovia.bean

import androidx.compose.runtime.Immutable

@Immutable
data class ShopBean @JvmOverloads constructor(
    val id: String? = null,
    val productName: String? = null,
    val imgSrc: String? = null,
    val subtitle: String? = null,
    val price: Double? = null,
    val primePrice: Double? = null,
    val freight: Int? = null,
    val mode: Int? = null,
    val state: Int? = null,
    val stock: Int? = null,
    val saleVolume: Int? = null,
    val isShowSales: Boolean? = null,
    val isShowStock: Boolean? = null,
    val storeDisplay: Boolean? = null,
    val buyType: Int? = null,
    val types: Int? = null,
    val sketch:String? = null,
    val label: ShopLabelBean? = null,
    val memberDiscount: ShopMemberDiscountBean? = null,
    val activeInfo: ShopActiveInfoBean? = null
)
