/*
 * Carries one short video's fields, each nullable and defaulting to null.
 */
package com.norvovia.bean

import androidx.compose.runtime.Immutable

/**
 * Both id and Id would compile to getId, so the Id getter is renamed to IdValue.
 */
@Immutable
data class MiniVideoBean @JvmOverloads constructor(
    val id: String? = null,
    @get:JvmName("IdValue")val Id: String? = null,
    val cover: String? = null,
    val title: String? = null,
    val viewcts: Long? = null,
    val publishTime: String? = null,
    val sortId: Int? = null,
    val roomid:String? = null
)
