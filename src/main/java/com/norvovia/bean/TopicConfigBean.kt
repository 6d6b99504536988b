/*
 * Holds a topic's sort order, title, display flags and selected ids, with every field nullable.
 */
package com.norvovia.bean

data class TopicConfigBean @JvmOverloads constructor(
        val sort: Int? = null,
        val title: String? = null,
        val dataType: Int? = null,
        val showTime: Boolean? = null,
        val showPrice: Boolean? = null,
        val showStatus: Boolean? = null,
        val showViewct: Boolean? = null,
        val classifyType: Int? = null,
        val selectClassityId: List<Int>? = null
)
