/*
 * Wraps a single nullable integer type, which is null when it is not given.
 */
package com.norvovia.bean

data class NativeAppBean @JvmOverloads constructor(
    val type:Int?= null
)
