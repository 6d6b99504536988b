/*
 * Immutable holder of background settings, where every field is nullable and defaults to null.
 */
package com.norvovia.bean

data class BackgroundSettingBean @JvmOverloads constructor(
    val type: String? = null,
    val value: String? = null,
    val background: String? = null,
    val angle: Int? = null,
    val startColor: String? = null,
    val endColor: String? = null,
    val imageUrl: String? = null,
)
