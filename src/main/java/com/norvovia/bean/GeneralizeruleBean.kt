/*
 * Two nullable on/off flags, defaulting to null when not supplied.
 */
package com.norvovia.bean

data class GeneralizeruleBean @JvmOverloads constructor(
    val isEnableSalesman: Boolean? = null,
    val isEnableRecruit: Boolean? = null
)
