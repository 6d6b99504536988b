/*
 * Runs one deferred resource cache write as a suspending coroutine action. It writes only while
 * writing is still allowed and the cache version is unchanged. It always hands back its
 * pending-write ticket when it ends.
 */
package app.cache2

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope

/**
 * 异步缓存资源写入任务。
 */
internal class CacheResourceWriteAction(
    private val canWrite: () -> Boolean,
    private val cache: H5CacheStorage,
    private val version: Long,
    private val url: String,
    private val headers: Map<String, String>,
    private val ticketKey: String,
    private val ticket: Any,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // A clear() on the storage bumps currentVersion, so a task built before a clear does
            // nothing.
            if (canWrite() && cache.currentVersion == version) {
                // canWrite is passed on as canCommit, so the storage checks it again just before
                // moving the file in.
                TsSegmentMarker.writeResource(
                    url = url,
                    headers = headers,
                    ticketKey = ticketKey,
                    cache = cache,
                    expectedVersion = version,
                    canCommit = canWrite,
                )
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine really stops; only other exceptions are
            // logged and swallowed.
            throw e
        } catch (e: Exception) {
            logCacheFailure("异步缓存资源失败，地址=$url", e)
        } finally {
            // The ticket is released in finally, so the key is freed after success, failure or
            // cancellation.
            TsSegmentMarker.pendingWrites.release(ticketKey, ticket)
        }
    }
}
