package com.norvovia.bean

/**
 *  配置首页顶部搜索框显示哪些。
 */
data class SearchBoxBean @JvmOverloads constructor(
    val shop: Boolean? = null,
    val topic: Boolean? = null,
    val video: Boolean? = null,
    val channel: Boolean? = null,
    val courses: Boolean? = null,
    val placeholderText: String? = null,
)
