/*
 * A page section of after-sale phones; its id overrides the one MinePageSectionUiModel declares.
 */
package com.norvovia.bean

import androidx.compose.runtime.Immutable

/**
 * Only id and title are required: the lists and workTime default to empty, and useAreaPicker
 * defaults to true.
 */
@Immutable
data class MineAfterSalePhoneSectionUiModel(
    override val id: String,
    val title: String,
    val cityList: List<MineAfterSaleCityUiModel> = emptyList(),
    val defaultPhoneList: List<String> = emptyList(),
    val workTime: String = "",
    val useAreaPicker: Boolean = true
) : MinePageSectionUiModel
