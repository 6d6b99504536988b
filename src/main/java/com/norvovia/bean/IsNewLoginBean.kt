/*
 * Holds an optional new-login flag; @JvmOverloads also gives Java a no-argument constructor.
 */
package com.norvovia.bean

data class IsNewLoginBean @JvmOverloads constructor(
    val isNewLogin:Boolean?=null,
)
