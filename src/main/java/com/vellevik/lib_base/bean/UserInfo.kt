/*
 * Carries user identity values read by Gson; every field is nullable and defaults to null.
 */
package com.vellevik.lib_base.bean

import com.google.gson.annotations.SerializedName

/**
 * JSON keys "Id" and "EncryId" map via annotations; the other fields match their property names.
 */
data class UserInfo(
    @SerializedName("Id") val id: String? = null,
    val UserId: String? = null,
    @SerializedName("EncryId") val encryId: String? = null,
    val authorization: String? = null
)
