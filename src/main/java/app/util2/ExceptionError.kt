/*
 * Suspend action that passes the stored exception's toString text, its class name plus any
 * message, to the callback.
 */
package app.util2

import kotlinx.coroutines.CoroutineScope

class ExceptionError(
    private  val callback: ((String) -> Unit)?,
    private val exception: Exception,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        callback?.invoke(exception.toString())
    }
}
