/*
 * Holds the mapped card fields for the UI; the defaults describe an empty card of type 1.
 */
package com.norvovia.bean

import androidx.compose.runtime.Immutable

@Immutable
data class MineCustomerServiceCardUiModel(
    val cardType: Int = 1,
    val qrCodeUrl: String = "",
    val wechatName: String = "",
    val wechatNo: String = "",
    val displayName: String = "",
    val displayPhone: String = "",
    val phoneOnly: Boolean = false
)
