/*
 * Holds a nullable newUser flag, so an unset value stays null rather than false.
 */
package com.norvovia.bean

data class NewUserBean(
    val newUser :Boolean? = null
)
