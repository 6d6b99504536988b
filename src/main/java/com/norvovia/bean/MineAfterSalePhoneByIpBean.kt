/*
 * Holds location names and codes, phone numbers and work time for after-sale contact.
 */
package com.norvovia.bean

import androidx.compose.runtime.Immutable

/**
 * Java callers may omit trailing arguments, and any omitted field stays null.
 */
@Immutable
data class MineAfterSalePhoneByIpBean @JvmOverloads constructor(
    val provinceName: String? = null,
    val cityName: String? = null,
    val areaName: String? = null,
    val areaCode: String? = null,
    val cityCode: String? = null,
    val provinceCode: String? = null,
    val phoneList: List<String>? = null,
    val workTime: String? = null
)
