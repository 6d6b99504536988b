/*
 * Suspend function object returning the string DataStoreUtils holds under "home_temp_json_list"
 * each time it runs, possibly null.
 */
package com.norvovia.viewmodel

import com.norvovia.utils.DataStoreUtils
import kotlinx.coroutines.CoroutineScope

class LoadTempJsonList : suspend (CoroutineScope) -> String? {
    override suspend fun invoke(scope: CoroutineScope): String? =
        DataStoreUtils.getString("home_temp_json_list")
}
