/*
 * Reads the stored theme color on the IO dispatcher through ThemeColorFetcher.
 */
package com.norvovia.ui

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ThemeColorLoader : suspend () -> String? {
    override suspend fun invoke(): String? = withContext(Dispatchers.IO, ThemeColorFetcher())
}
