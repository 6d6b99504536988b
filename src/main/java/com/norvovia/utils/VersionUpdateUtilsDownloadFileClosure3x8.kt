/*
 * Passes a caught exception's toString text (class name plus any message) to the optional failure
 * callback.
 */
package com.norvovia.utils

import kotlinx.coroutines.CoroutineScope

internal class VersionUpdateUtilsDownloadFileClosure3x8(private val onFailure:((errorMessage:String)->Unit)?,private val e:Exception) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        onFailure?.invoke(e.toString())
    }
}
