/*
 * Suspend function object returning the theme color string from SiteInfoDataStore when invoked,
 * possibly null.
 */
package com.norvovia.viewmodel

import com.norvovia.utils.SiteInfoDataStore
import kotlinx.coroutines.CoroutineScope

class LoadThemeColor : suspend (CoroutineScope) -> String? {
    override suspend fun invoke(scope: CoroutineScope): String? =
        SiteInfoDataStore.getThemeColor()
}
