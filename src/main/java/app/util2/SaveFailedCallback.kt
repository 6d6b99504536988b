/*
 * When invoked, passes a fixed save-failure message to the optional callback; the coroutine scope
 * is ignored.
 */
package app.util2

import kotlinx.coroutines.CoroutineScope

/**
 * 执行保存文件失败的回调
 */
class SaveFailedCallback(
    private val callback: ((String) -> Unit)?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        callback?.invoke("save file failure!")
    }
}
