/*
 * Immutable value holder for a callback result; every property is nullable and defaults to null,
 * so any omitted field stays null.
 */
package com.norvovia.bean

data class MerchantTransferCallbackH5(
    val extMsg: ExtMsgBean? = null,
    val openld: String? = null,
    val businessType: String? = null,
    val errCode: Int? = null
)
