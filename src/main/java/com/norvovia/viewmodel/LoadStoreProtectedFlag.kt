/*
 * Suspend function object reading the Boolean that DataStoreUtils holds under
 * "home_store_is_protected", passing false as the default.
 */
package com.norvovia.viewmodel

import com.norvovia.utils.DataStoreUtils
import kotlinx.coroutines.CoroutineScope

class LoadStoreProtectedFlag : suspend (CoroutineScope) -> Boolean {
    override suspend fun invoke(scope: CoroutineScope): Boolean =
        DataStoreUtils.getBoolean("home_store_is_protected", false)
}
