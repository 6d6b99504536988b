/*
 * Holds an optional numeric id together with two optional name strings.
 */
package com.norvovia.bean

data class CategoryBean @JvmOverloads constructor(
    val id: Int? = null,
    val typeName: String? = null,
    val name: String? = null,
)
