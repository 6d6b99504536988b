/*
 * Holds one city's after-sale location names, phone numbers and working hours for Compose; every
 * field defaults to empty.
 */
package com.norvovia.bean

import androidx.compose.runtime.Immutable

@Immutable
data class MineAfterSaleCityUiModel(
    val cityName: String = "",
    val provinceName: String = "",
    val districtName: String = "",
    val phoneList: List<String> = emptyList(),
    val workTime: String = "",
)
