/*
 * Holds one slider image entry with its background, link and app fields, each nullable and null by
 * default.
 */
package com.norvovia.bean

/**
 * JvmOverloads lets Java callers leave out trailing arguments.
 */
data class SliderImageBean @JvmOverloads constructor(
    val imgUrl: String? = null,
    val background: String? = null,
    val backgroundSrcType: String? = null,
    val backgroundType: Int? = null,
    val backgroundSetting: BackgroundSettingBean? = null,
    val backgroundSrcTypeName: String? = null,
    val link: String? = null,
    val linkType: Int? = null,
    val appUsername: String? = null,
    val itemId: String? = null,
    val appId: String? = null,
)
