/*
 * Wraps one page of member pay records; rows defaults to null when not supplied.
 */
package com.norvovia.bean

import androidx.compose.runtime.Immutable

@Immutable
data class MineMemberPayRecordPageBean @JvmOverloads constructor(
    val rows: List<MineMemberPayRecordBean>? = null,
)
