/*
 * Holds an optional page title and intro guide, both null by default.
 */
package com.norvovia.bean

data class PageContentConfigBean @JvmOverloads constructor(
    val title: String? = null,
    val introGuide: String? = null,
)
