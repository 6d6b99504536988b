package com.norvovia.components2

import com.norvovia.utils.DataStoreUtils
import kotlinx.coroutines.CoroutineScope

class SaveExpiryCoroutine(
    val key: String,
    val displayedTimestamp: Long
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Stores the time one day (86400000 ms) after the given timestamp
        DataStoreUtils.putString(key, (displayedTimestamp + 86400000L).toString())
    }
}
