package com.norvovia.bean

/**
 * Description 展示设置
 * */
data class ShowSetBean @JvmOverloads constructor(
    val showMode: String? = null,
    val showFrequency: String? = null,
)
