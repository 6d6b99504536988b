/*
 * Wraps a nullable list of SwipeItemBean in a value class for Compose.
 */
package com.norvovia.bean

import androidx.compose.runtime.Immutable

/**
 * Compose treats instances as unchanging, so equal ones can skip recomposition.
 */
@Immutable
data class DataBean(
    private val list:List<SwipeItemBean>?
)
