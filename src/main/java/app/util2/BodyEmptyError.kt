/*
 * Suspend action that sends a fixed empty-body message to its callback; the scope goes unused.
 */
package app.util2

import kotlinx.coroutines.CoroutineScope

class BodyEmptyError(
    private val callback: ((String) -> Unit)?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        callback?.invoke("body is empty!")
    }
}
