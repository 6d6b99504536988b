/*
 * Holds the member flag, which is null when not provided.
 */
package com.norvovia.bean

import androidx.compose.runtime.Immutable

@Immutable
data class MemberInfoBean @JvmOverloads constructor(
    val isMember: Boolean? = null
)
