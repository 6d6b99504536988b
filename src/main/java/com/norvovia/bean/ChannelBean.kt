package com.norvovia.bean

import androidx.compose.runtime.Immutable

@Immutable
data class ChannelBean @JvmOverloads constructor(
    val id: String? = null,
    private val Id: String? = null,
    val Logo: String? = null,
    private val Name: String? = null,
    val name: String? = null,
    val topicCount: Int? = null,
    val paytype: Int? = null,
    val payfei: Long? = null,
    val price: Long? = null,
    val isRights: Boolean? = null,
    val memberDiscount: MemberDiscountBean? = null,
    val zbId: String? = null,
    val tag: Int? = null,
) {

    // JVM name avoids a clash with the getter of the "id" property
    @JvmName("IdValue")
    fun getId(): String? {
        return Id
    }


    // JVM name avoids a clash with the getter of the "name" property
    @JvmName("NameValue")
    fun getName(): String? {
        return Name
    }

}
