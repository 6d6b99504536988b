/*
 * Reports that the download failed, passing a fixed message to the optional failure callback, if
 * one is set.
 */
package com.norvovia.utils

import kotlinx.coroutines.CoroutineScope

internal class VersionUpdateUtilsDownloadFileClosure3x7x1x3(private val onFailure:((errorMessage:String)->Unit)?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        onFailure?.invoke("download file failure!")
    }
}
