/*
 * Carries one optional paddingW value, which stays null unless given.
 */
package com.norvovia.bean

data class ComponentStyleBean @JvmOverloads constructor(
    val paddingW: Int? = null
)
