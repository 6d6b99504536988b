/*
 * Suspend action that sends a fixed empty content-length message to its callback, if one is
 * present.
 */
package app.util2

import kotlinx.coroutines.CoroutineScope

class ContentLengthEmptyError(
    private val callback: ((String) -> Unit)?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        callback?.invoke("contentLength is empty!")
    }
}
