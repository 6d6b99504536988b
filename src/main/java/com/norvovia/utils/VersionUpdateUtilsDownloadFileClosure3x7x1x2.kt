/*
 * Passes a float progress value to the optional progress callback as an Int.
 */
package com.norvovia.utils

import kotlinx.coroutines.CoroutineScope

internal class VersionUpdateUtilsDownloadFileClosure3x7x1x2(private val onProgress:((progress:Int)->Unit)?,private val progress: Float) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // toInt truncates toward zero, so 99.9 reports 99.
        onProgress?.invoke(progress.toInt())
    }
}
