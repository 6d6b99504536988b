/*
 * Immutable slider style values; each field defaults to null, and @JvmOverloads gives Java callers
 * constructors that take only leading arguments.
 */
package com.norvovia.bean

data class SliderStyleBean @JvmOverloads constructor(
    val bgColor: String? = null,
    val autoPlay: Boolean? = null,
    val playInterval: Int? = null,
    val carouselRadius: Int? = null,
    val indicatorColor: String? = null,
    val indicatorActiveColor: String? = null,
)
