/*
 * Immutable holder of five nullable style flags and an integer rule, all null by default.
 */
package com.norvovia.bean

/**
 * Java callers may omit trailing arguments.
 */
data class TopicAttachBean @JvmOverloads constructor(
        val styleTwo: Boolean? = null,
        val styleThree: Boolean? = null,
        val styleFour: Boolean? = null,
        val styleFive: Boolean? = null,
        val styleSix: Boolean? = null,
        val showRule: Int? = null
)
