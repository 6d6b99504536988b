/*
 * Four nullable values, all defaulting to null, so callers may omit any.
 */
package com.norvovia.bean

data class MineRoomInfoBean(
    val legacyMessageCount: Int? = null,
    val liveFocusCount: Int? = null,
    val isNewLogin: Int? = null,
    val siteInfoModuleName: String? = null
)
