/*
 * Immutable record of a nullable id, type code, string value and state, each defaulting to null.
 */
package com.norvovia.bean

data class TopicAttrBean constructor(
        val zbId: Long? = null,
        val type: Int? = null,
        val attrVal: String? = null,
        val state: Int? = null
)
