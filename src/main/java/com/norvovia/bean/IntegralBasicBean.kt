/*
 * Carries one optional title, null by default, as a value object.
 */
package com.norvovia.bean

import androidx.compose.runtime.Immutable

/**
 * Declared immutable so Compose may skip recomposing when an equal instance arrives.
 */
@Immutable
data class IntegralBasicBean @JvmOverloads constructor(
    val title:String?=null,
)
