/*
 * Suspend function object that reads the string stored under key and parses it as a Long.
 */
package com.norvovia.components2

import com.norvovia.utils.DataStoreUtils
import kotlinx.coroutines.CoroutineScope

class ReadLongCoroutine(
    val key: String
) : suspend (CoroutineScope) -> Long? {
    override suspend fun invoke(scope: CoroutineScope): Long? {
        // The result is null when the store yields null or a string that is not a valid Long.
        return DataStoreUtils.getString(key, null)?.toLongOrNull()
    }
}
