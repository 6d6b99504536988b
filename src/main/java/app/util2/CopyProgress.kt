/*
 * Suspend callback that reports copy progress from a shared counter measured against total, and
 * does nothing when callback is null.
 */
package app.util2

import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope

class CopyProgress(
    private val callback: ((Int) -> Unit)?,
    private val counter: AtomicReference<Long?>,
    private val total: Long,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The counter must be non-null when this is invoked; for example, 500 of 1000 reports 95.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // the copy fills the last 10 percent, after the download's 90
        callback?.invoke((counter.get()!!.toFloat() / total * 10).toInt() + 90)
    }
}
