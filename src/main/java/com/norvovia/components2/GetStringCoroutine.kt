/*
 * Wraps a DataStoreUtils string read for one key as a suspend function.
 */
package com.norvovia.components2

import com.norvovia.utils.DataStoreUtils
import kotlinx.coroutines.CoroutineScope

class GetStringCoroutine(
    val key: String,
) : suspend (CoroutineScope) -> String? {
    /**
     * The scope argument is never used.
     */
    override suspend fun invoke(scope: CoroutineScope): String? {
        return DataStoreUtils.getString(key, null)
    }
}
