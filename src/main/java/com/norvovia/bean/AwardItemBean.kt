/*
 * Holds one award entry whose fields are all nullable, defaulting to null when absent.
 */
package com.norvovia.bean

import androidx.compose.runtime.Immutable

/**
 * Lets Compose treat instances as unchanging, so equal values can skip recomposition.
 */
@Immutable
data class AwardItemBean @JvmOverloads constructor(
    val id: Int? = null,
    val title: String? = null,
    val imgUrl: String? = null,
    val endDate: String? = null,
    val beginDate: String? = null,
    val lineType: Int? = null,
    val ableStock: Int? = null,
    val validDays: Int? = null,
    val validDate: String? = null,
    val awardState: Int? = null,
    val awardStateStr: String? = null,
    val couponGuid: String? = null
)
