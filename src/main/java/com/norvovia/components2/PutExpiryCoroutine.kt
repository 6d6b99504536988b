package com.norvovia.components2

import com.norvovia.utils.DataStoreUtils
import kotlinx.coroutines.CoroutineScope

// Stores under [key] the time one day (86400000 ms) after [baseTime].
class PutExpiryCoroutine(
    val baseTime: Long,
    val key: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val expiry = (baseTime + 86400000L).toString()
        DataStoreUtils.putString(key, expiry)
    }
}
