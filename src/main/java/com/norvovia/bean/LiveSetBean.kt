/*
 * Holds one optional enableGray string, marked immutable so Compose can skip recomposition.
 */
package com.norvovia.bean

import androidx.compose.runtime.Immutable

@Immutable
data class LiveSetBean @JvmOverloads constructor(
    val enableGray:String?=null,
)
