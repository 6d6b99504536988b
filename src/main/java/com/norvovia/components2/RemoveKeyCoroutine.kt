/*
 * Suspend function object that removes key through DataStoreUtils each time it is invoked.
 */
package com.norvovia.components2

import com.norvovia.utils.DataStoreUtils
import kotlinx.coroutines.CoroutineScope

class RemoveKeyCoroutine(
    val key: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        DataStoreUtils.remove(key)
    }
}
