/*
 * Immutable holder for appId, mchId and package strings, each defaulting to null; package is
 * backticked because it is a Kotlin keyword.
 */
package com.norvovia.bean

data class MerchantTransferDataBean(
    val appId: String? = null,
    val mchId: String? = null,
    val `package`: String? = null
)
