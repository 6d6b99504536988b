/*
 * Holds one combination item read from JSON, with every field nullable and defaulting to null;
 * Gson builds it only through the deserializer named in the annotation below.
 */
package com.norvovia.bean

import com.google.gson.annotations.JsonAdapter

@JsonAdapter(CombinationItemBeanDeserializer::class)
data class CombinationItemBean @JvmOverloads constructor(
    val id: String? = null,
    val cover: String? = null,
    val newCover: String? = null,
    val title: String? = null,
    val price: Double? = null,
    val imgUrl: String? = null,
    val link: String? = null,
    val linkType: Int? = null,
    val sort: Int? = null,
    val thumbnail: String? = null,
    val appUsername: String? = null,
    val types: String? = null
)
