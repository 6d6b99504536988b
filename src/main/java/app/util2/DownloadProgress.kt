/*
 * Suspend callback that reports download progress from a shared counter measured against total,
 * and does nothing when callback is null.
 */
package app.util2

import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope

class DownloadProgress(
    private val callback: ((Int) -> Unit)?,
    private val counter: AtomicReference<Long?>,
    private val total: Long,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The counter must be non-null when this is invoked; for example, 333 of 1000 gives 29.97,
     * which toInt truncates to 29.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // the download fills the first 90 percent of the progress
        callback?.invoke((counter.get()!!.toFloat() / total * 90).toInt())
    }
}
