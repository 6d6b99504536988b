/*
 * Holds one JSON item as nullable strings plus a nested DataBean, and every field defaults to null
 * when omitted.
 */
package com.norvovia.bean

import androidx.compose.runtime.Immutable

/**
 * Tells Compose that instances never change, so recomposition can be skipped for equal values.
 */
@Immutable
data class TempJsonBean @JvmOverloads constructor
    (
    val id: String? = null,
    val icon: String? = null,
    val name: String? = null,
    val type: String? = null,
    val addNum: String? = null,
    val limitNum: String? = null,
    val isEditing:String? = null,
    val thumbnail:String? = null,
    val guid:String? = null,
    val data: DataBean? = null
)
{

}
