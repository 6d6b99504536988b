/*
 * Holds an icon entry's link and image fields, each null unless supplied.
 */
package com.norvovia.bean

data class SearchIconBean @JvmOverloads constructor(
    val icon: String? = null,
    val link: String? = null,
    val imgUrl: String? = null,
    val itemId: String? = null,
    val linkType: Int? = null,
    val appUsername :String?= null
)
