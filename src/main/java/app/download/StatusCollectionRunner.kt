/*
 * Forwards each non-null task snapshot from the engine to the manager, in emission order.
 */
package app.download

import videocache.engine.DownloadEngine
import kotlinx.coroutines.CoroutineScope

class StatusCollectionRunner(
    private val engine: DownloadEngine,
    private val manager: DownloadManagerInterface
) : suspend (CoroutineScope) -> Unit {

    /**
     * Suspends the caller while collection runs; the scope argument is not used.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        engine.taskSnapshots.collect { task ->
            if (task != null) {
                manager.pushTaskStatus(task)
            }
        }
    }
}
