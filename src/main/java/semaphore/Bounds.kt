/*
 * Wraps a coroutine semaphore of totalPermits that starts with initialPermits free, e.g. Bounds(1,
 * 3) has 1 available and can grow to 3 by release.
 */
package semaphore

import kotlinx.coroutines.sync.Semaphore

open class Bounds(initialPermits: Int, totalPermits: Int) {
    private val semaphore = Semaphore(totalPermits, totalPermits - initialPermits)
    val isAvailable: Boolean get() = semaphore.availablePermits > 0
    val permits: Int get() = semaphore.availablePermits
    suspend fun acquire() = semaphore.acquire()
    fun release() = semaphore.release()
}
