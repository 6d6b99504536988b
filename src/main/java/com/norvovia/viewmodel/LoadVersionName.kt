/*
 * Suspend function object returning the version name string DataStoreUtils holds under
 * "home_version_name", possibly null.
 */
package com.norvovia.viewmodel

import com.norvovia.utils.DataStoreUtils
import kotlinx.coroutines.CoroutineScope

class LoadVersionName : suspend (CoroutineScope) -> String? {
    override suspend fun invoke(scope: CoroutineScope): String? =
        DataStoreUtils.getString("home_version_name")
}
