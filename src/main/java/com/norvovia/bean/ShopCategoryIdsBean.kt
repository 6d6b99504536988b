/*
 * Carries two optional category id strings, both null unless given.
 */
package com.norvovia.bean

data class ShopCategoryIdsBean @JvmOverloads constructor(
    val firstCatId: String? = null,
    val secondCatId: String? = null,
)
