/*
 * Suspend action that reports a fixed copy-failure message; a null callback makes it do nothing.
 */
package app.util2

import kotlinx.coroutines.CoroutineScope

class CopyFileError(
    private val callback: ((String) -> Unit)?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        callback?.invoke("copy file failure!")
    }
}
