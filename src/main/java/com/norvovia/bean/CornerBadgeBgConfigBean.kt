/*
 * Holds nullable corner-badge background settings, all defaulting to null so any subset can be
 * given; being a data class, it gains value equality and copy.
 */
package com.norvovia.bean

data class CornerBadgeBgConfigBean @JvmOverloads constructor(
    val type: String? = null,
    val angle: Int? = null,
    val color: String? = null,
    val endPerc: Int? = null,
    val endColor: String? = null,
    val imageUrl: String? = null,
    val startPerc: Int? = null,
    val background: String? = null,
    val startColor: String? = null
)
