/*
 * Carries a label's text and color strings, plus sub-label lines sharing one font color.
 */
package com.norvovia.bean

import androidx.compose.runtime.Immutable

@Immutable
data class ShopLabelBean @JvmOverloads constructor(
    val label: String? = null,
    val fontColor: String? = null,
    val backgroundColor: String? = null,
    val subLabel: List<String>? = null,
    val subFontColor: String? = null,
)
