/*
 * Holds nullable open flags, URLs and identity fields filled by Gson, with Id, Name and LogoImg
 * read from capitalized JSON keys.
 */
package com.vellevik.lib_base.bean

import com.google.gson.annotations.SerializedName

data class ShopSwitchBean @JvmOverloads constructor(
    var mallOpen: Boolean? = null,
    var mallUrl: String? = null,
    @SerializedName("Id") val id: String? = null,
    val shopOpen: Boolean? = null,
    val shopUrl: String? = null,
    @SerializedName("Name") val name: String? = null,
    @SerializedName("LogoImg") val logoImg: String? = null,
    val liveRoom: Boolean? = null,
)
