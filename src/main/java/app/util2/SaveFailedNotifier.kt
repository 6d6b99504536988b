/*
 * Works like SaveFailedCallback: invoking it passes the same fixed save-failure message to the
 * optional callback, if one is present.
 */
package app.util2

import kotlinx.coroutines.CoroutineScope

/**
 * 通知保存文件失败
 */
class SaveFailedNotifier(
    private val callback: ((String) -> Unit)?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        callback?.invoke("save file failure!")
    }
}
