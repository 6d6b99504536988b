package com.norvovia.bean

import androidx.compose.runtime.Immutable

// Holds the list of swipe items.
@Immutable
class DataBean @JvmOverloads constructor(
    val list: List<SwipeItemBean>? = null
)
