/*
 * Immutable Compose value pairing a destination id with its url string.
 */
package com.norvovia.bean

import androidx.compose.runtime.Immutable

@Immutable
data class MineDestination(
    val id: String,
    val url: String
)
