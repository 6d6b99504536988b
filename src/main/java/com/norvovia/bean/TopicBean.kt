/*
 * Holds one topic record as an immutable value whose fields are all nullable and default to null,
 * so any subset can be supplied.
 */
package com.norvovia.bean

import androidx.compose.runtime.Immutable
import kotlin.jvm.JvmName
import kotlin.jvm.JvmOverloads

/**
 * Id and id would both compile to a getId getter, so JvmName renames Id's getter to IdValue;
 * JvmOverloads gives Java callers constructors that take leading arguments and default the rest.
 */
@Immutable
data class TopicBean @JvmOverloads constructor(
    val id: String? = null,
    @get:JvmName("IdValue")
    val Id: String? = null,
    val relayId: String? = null,
    val title: String? = null,
    val cover: String? = null,
    val newCover: String? = null,
    val modelType: Int? = null,
    val TplName: String? = null,
    val status: Int? = null,
    val isPv: Boolean? = null,
    val pv: Long? = null,
    val viewcts: Long? = null,
    val types: Int? = null,
    val payfei: Long? = null,
    val starttime: String? = null,
    val IsGotoIntroduce: Boolean? = null,
    val roleId: String? = null,
    val verifyNo: String? = null,
    val playBackStatus: Int? = null,
    val playBackShow: Int? = null,
    val memberDiscount: MemberDiscountBean? = null,
    val sort: Int? = null,
    val tag: String? = null,
    val cId: String? = null,
    val zbId: String? = null,
    val rtmp: String? = null
)
