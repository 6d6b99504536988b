/*
 * When invoked, turns the shared current count into a whole percentage of total and hands it to
 * the optional progress callback.
 */
package app.util2

import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope

/**
 * 执行进度回调
 */
class ProgressCallback(
    private val callback: ((Int) -> Unit)?,
    private val current: AtomicReference<Long?>,
    private val total: Long
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Reads current at call time, so it reports the latest value set elsewhere; for example,
        // 512 of 2048 gives 25.0, which truncates to 25, and a null current throws here.
        callback?.invoke((current.get()!!.toFloat() / total * 100).toInt())
    }
}
