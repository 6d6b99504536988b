/*
 * Holds one hotzone's geometry, sort order, scale and link data, every field defaulting to null.
 */
package com.norvovia.bean

/**
 * JvmOverloads gives Java callers overloads omitting trailing arguments.
 */
data class HotzoneBean @JvmOverloads constructor(
    val w: Float? = null, val h: Float? = null, val x: Float? = null, val y: Float? = null,
    val link: String? = null, val sort: Int? = null, val scale: Float? = null , val itemId: String? = null ,
    val linkType: Int? = null, val appUsername: String? = null)
