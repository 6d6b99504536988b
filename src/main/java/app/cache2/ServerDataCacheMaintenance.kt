/*
 * Runs cache-clear callbacks one at a time in coroutines while keeping counters that show whether
 * the cache is idle and fully cleared. Each clearAsync call takes a new generation number and
 * raises the pending count under a lock. It then starts a job that runs the callback behind a
 * mutex. When the job ends, finishClear lowers the pending count and, on success, records the
 * cleared generation. Readers check idleness against a volatile snapshot without taking the lock.
 */
package app.cache2

import kotlinx.coroutines.CompletableDeferred
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.max
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class ServerDataCacheMaintenance(
    private val scope: CoroutineScope,
    private val onFailure: (Exception) -> Unit
) {

    data class State(
        val generation: Long = 0,
        val pending: Int = 0,
        val clearedGeneration: Long = 0
    ) {
        /**
         * Idle means no clears are in flight and the newest requested clear has succeeded; with
         * generation 3, clearedGeneration 2 and pending 0, a failed third clear keeps this false
         * until a later clear succeeds.
         */
        val isIdle: Boolean get() = pending == 0 && generation == clearedGeneration
    }

    private val lock = Any()

    @Volatile
    private var state = State()

    private val mutex = Mutex()

    @Suppress("TooGenericExceptionCaught", "SwallowedException")
    fun clearAsync(clear: () -> Boolean): Deferred<Boolean> {
        // The increment and the read happen under one lock, so each call gets its own generation
        // number.
        val generation = synchronized(lock) {
            state = state.copy(
                generation = state.generation + 1,
                pending = state.pending + 1
            )
            state.generation
        }

        val finished = AtomicBoolean()

        // Runs at most once per clear: drops the pending count and, on success, records the cleared generation.
        fun finishClear(result: Boolean) {
            // finishClear is reached from the finally block and from the completion handler, so
            // this flag lets the pending count drop only once.
            if (!finished.compareAndSet(false, true)) return
            synchronized(lock) {
                state =
                    state.copy(
                        pending = state.pending - 1,
                        clearedGeneration =
                            if (result) {
                                // max keeps the cleared generation from moving back: if generation
                                // 2 finishes first and generation 1 follows, max(2, 1) leaves 2.
                                max(state.clearedGeneration, generation)
                            } else {
                                state.clearedGeneration
                            }
                    )
            }
        }

        return try {
            scope.async {
                var result = false
                try {
                    // result stays false if clear throws, so finishClear records a failure.
                    mutex.withLock { result = clear() }
                    result
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    // runCatching keeps an exception thrown by onFailure from replacing the false
                    // result.
                    runCatching { onFailure(e) }
                    false
                } finally {
                    finishClear(result)
                }
            }.also { job ->
                // Covers a job that completes without its body having run.
                job.invokeOnCompletion {
                    // This handler runs for a job cancelled before its body starts; after a normal
                    // finish it does nothing because of the flag.
                    finishClear(false)
                }
            }
        } catch (e: CancellationException) {
            finishClear(false)
            throw e
        } catch (e: Exception) {
            finishClear(false)
            runCatching { onFailure(e) }
            // Callers still get a Deferred that is already completed with false.
            CompletableDeferred(false)
        }
    }

    fun getIdleGeneration(): Long? {
        val current = state
        return if (current.isIdle) current.generation else null
    }

    fun isIdleAt(generation: Long): Boolean {
        val current = state
        // This is false once a newer clear has been requested, even if that clear has finished.
        return current.isIdle && current.generation == generation
    }

}
