/*
 * Suspend function value that reads the theme color from SiteInfoDataStore, ignoring its scope
 * argument.
 */
package com.norvovia.ui

import com.norvovia.utils.SiteInfoDataStore
import kotlinx.coroutines.CoroutineScope

class ThemeColorFetcher : suspend (CoroutineScope) -> String? {
    override suspend fun invoke(scope: CoroutineScope): String? = SiteInfoDataStore.getThemeColor()
}
