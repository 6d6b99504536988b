/*
 * Reports that creating the file failed, passing a fixed message to the optional failure callback.
 */
package com.norvovia.utils

import kotlinx.coroutines.CoroutineScope

internal class VersionUpdateUtilsDownloadFileClosure3x6(private val onFailure:((errorMessage:String)->Unit)?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        onFailure?.invoke("create file failure!")
    }
}
