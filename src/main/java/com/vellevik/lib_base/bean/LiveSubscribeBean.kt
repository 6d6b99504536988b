/*
 * Holds one live subscription entry with a mutable flag and an id.
 */
package com.vellevik.lib_base.bean

data class LiveSubscribeBean(
    var subscribeFlag: String? =null,
    val zbId: String? =null
)
