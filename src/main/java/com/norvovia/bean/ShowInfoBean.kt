package com.norvovia.bean

/**
 * Description 展示信息
 * */
data class ShowInfoBean @JvmOverloads constructor(
    val tag: Boolean? = null,
    val angle: Boolean? = null,
    val price: Boolean? = null,
    val stock: Boolean? = null,
)
