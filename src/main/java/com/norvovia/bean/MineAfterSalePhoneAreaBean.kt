/*
 * Nullable record of an after-sale phone area: province, city and area codes and names, phones and
 * working hours.
 */
package com.norvovia.bean

import androidx.compose.runtime.Immutable

/**
 * JvmOverloads lets Java callers omit trailing arguments, which then take null.
 */
@Immutable
data class MineAfterSalePhoneAreaBean @JvmOverloads constructor(
    val provinceCode: String? = null,
    val provinceName: String? = null,
    val cityCode: String? = null,
    val cityName: String? = null,
    val areaCode: String? = null,
    val areaName: String? = null,
    val areaFullName: String? = null,
    val phoneList: List<String>? = null,
    val workTime: String? = null,
)
