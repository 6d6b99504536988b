/*
 * Holds one optional color string, null by default, with overloaded constructors for Java callers.
 */
package com.norvovia.bean

data class AttrValBean @JvmOverloads constructor(
    val color: String? = null //主色调
)
