/*
 * Immutable pay record whose fields all default to null; @JvmOverloads gives Java callers shorter
 * constructors.
 */
package com.norvovia.bean

import androidx.compose.runtime.Immutable

@Immutable
data class MineMemberPayRecordBean @JvmOverloads constructor(
    val payTime: String? = null,
    val payAmount: Long? = null,
    val payMode: Int? = null,
    val orderId: String? = null,
)
