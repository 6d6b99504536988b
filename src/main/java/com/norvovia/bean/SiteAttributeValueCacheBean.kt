/*
 * Holds one nullable attribute value, defaulting to null when omitted.
 */
package com.norvovia.bean

data class SiteAttributeValueCacheBean @JvmOverloads constructor(
    val attrval: String? = null,
)
