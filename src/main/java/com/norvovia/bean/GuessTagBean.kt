/*
 * Immutable holder of a tag's link and naming data.
 */
package com.norvovia.bean

/**
 * Java callers may omit trailing arguments, which then default to null.
 */
data class GuessTagBean @JvmOverloads constructor(
    val link: String? = null,
    val itemId: String? = null,
    val tagName: String? = null,
    val linkType: Int? = null,
    val appUsername: String? = null
)
