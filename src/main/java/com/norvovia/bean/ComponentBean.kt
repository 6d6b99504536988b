/*
 * Holds a component's optional styling values, each nullable and defaulting to null; @JvmOverloads
 * lets Java callers omit trailing arguments, and comBgConfig nests a ComBgConfigBean.
 */
package com.norvovia.bean

data class ComponentBean @JvmOverloads constructor(
    val bgColor: String? = null,
    val paddingH: Int? = null,
    val paddingW: Int? = null,
    val marginTop: Int? = null,
    val comBgStyle: String? = null,
    val marginStyle: String? = null,
    val marginBottom: Int? = null,
    val comBgConfig: ComBgConfigBean? = null,
    val comBgRadius: Int? = null
)
