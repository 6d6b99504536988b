/*
 * Holds three order counts, each zero when omitted.
 */
package com.norvovia.bean

import androidx.compose.runtime.Immutable

/**
 * Java callers also get overloads that default trailing counts.
 */
@Immutable
data class MineOrderBadgeBean @JvmOverloads constructor(
    val deliveryOrder: Int = 0,
    val waitingOrder: Int = 0,
    val unpaidOrder: Int = 0
)
