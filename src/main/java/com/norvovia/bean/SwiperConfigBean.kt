/*
 * Immutable swiper settings; every field defaults to null, so unset values stay distinguishable
 * from set ones.
 */
package com.norvovia.bean

data class SwiperConfigBean @JvmOverloads constructor(
    val open: Boolean? = null,
    val interval: Int? = null,
    val dotColor: String? = null,
    val dotActiveColor: String? = null,
)
