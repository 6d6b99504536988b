/*
 * Holds string fields for one member pay record; @Immutable lets Compose skip recomposing
 * unchanged instances.
 */
package com.norvovia.bean

import androidx.compose.runtime.Immutable

@Immutable
data class MineMemberRecordUiModel(
    val payTime: String = "",
    val payAmountText: String = "",
    val payModeText: String = "",
    val orderId: String = "",
)
