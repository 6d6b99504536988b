/*
 * Holds a video's size, codec, state and messages, plus a reassignable list of URLs.
 */
package com.norvovia.uploadtool

/**
 * Every field is nullable and has a default, so the constructor can be called with no arguments.
 */
data class VZanSDKLogInfoVideoBean(
    val width: Int? = 0,
    val height: Int? = 0,
    val stateStr: String? = "",
    val statusInt: Int? = 0,
    val vCodec: String? = "",
    val msg: String? = null,
    val msg1: String? = null,
    val msg2: String? = null,
    var url: List<String>? = mutableListOf(),
)
