/*
 * When invoked, passes a fixed copy-failure message to the optional callback; a null callback
 * makes it a no-op.
 */
package app.util2

import kotlinx.coroutines.CoroutineScope

/**
 * 执行拷贝失败的回调
 */
class CopyFailedCallback(
    private val callback: ((String) -> Unit)?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        callback?.invoke("copy file failure")
    }
}
