/*
 * Suspend action that reports a fixed download-failure message to an optional callback, ignoring
 * the scope.
 */
package app.util2

import kotlinx.coroutines.CoroutineScope

class DownloadFileError(
    private val callback: ((String) -> Unit)?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        callback?.invoke("download file failure!")
    }
}
