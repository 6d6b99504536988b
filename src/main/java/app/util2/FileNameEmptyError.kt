/*
 * Suspend action that sends a fixed empty-file-name message to its callback; nothing happens when
 * the callback is null.
 */
package app.util2

import kotlinx.coroutines.CoroutineScope

class FileNameEmptyError(
    private val callback: ((String) -> Unit)?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        callback?.invoke("fileName is empty!")
    }
}
