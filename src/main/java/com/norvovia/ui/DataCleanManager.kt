/*
 * Clears the app's cache directories through CacheClearUtils.
 */
package com.norvovia.ui

import android.content.Context
import app.util2.CacheClearUtils

object DataCleanManager {
    fun cleanInternalCache(context: Context) = CacheClearUtils.clearAppCacheDirs(context)
}
