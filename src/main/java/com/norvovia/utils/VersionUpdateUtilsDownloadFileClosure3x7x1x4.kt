/*
 * Hands the downloaded File to the optional success callback; when that callback is null, nothing
 * happens.
 */
package com.norvovia.utils

import java.io.File
import kotlinx.coroutines.CoroutineScope

internal class VersionUpdateUtilsDownloadFileClosure3x7x1x4(private val onSucceed:((downloadFile:File)->Unit)?,private val downloadFile:File) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        onSucceed?.invoke(downloadFile)
    }
}
