/*
 * Holds nullable labelPos and scrollStyle strings, and JvmOverloads lets Java callers omit either
 * one.
 */
package com.norvovia.bean

data class NavBean @JvmOverloads constructor(val labelPos: String? = null,
                                             val scrollStyle: String? = null)
