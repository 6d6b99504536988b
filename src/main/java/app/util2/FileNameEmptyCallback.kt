/*
 * When invoked, sends a fixed empty-file-name message to the optional callback; the scope argument
 * is unused.
 */
package app.util2

import kotlinx.coroutines.CoroutineScope

/**
 * 执行文件名为空的回调
 */
class FileNameEmptyCallback(
    private val callback: ((String) -> Unit)?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        callback?.invoke("fileName is empty!")
    }
}
