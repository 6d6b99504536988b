/*
 * When invoked, reports the held exception's toString() text to the optional callback and does
 * nothing if the callback is null.
 */
package app.util2

import kotlinx.coroutines.CoroutineScope

/**
 * 执行异常的回调
 */
class ExceptionCallback(
    private val callback: ((String) -> Unit)?,
    private val e: Exception
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        callback?.invoke(e.toString())
    }
}
