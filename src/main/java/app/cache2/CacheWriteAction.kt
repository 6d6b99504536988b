/*
 * Runs one deferred API-response cache refresh as a suspending coroutine action. It first checks
 * that caching is on, clearing allows it, the clear epoch and generation are unchanged and the key
 * still maps to token. That same check goes to refreshCache so it can be run again later. The
 * pending-write ticket is released at the end.
 */
package app.cache2

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope

/**
 * 异步接口缓存写入任务。
 */
internal class CacheWriteAction(
    private val version: Long,
    private val cache: H5CacheStorage,
    private val key: String,
    private val headers: Map<String, String>,
    private val token: String,
    private val ticketKey: String,
    private val ticket: Any,
    private val canClear: () -> Boolean,
    private val epoch: Long,
    private val generation: Long,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // 写入前及提交前都需确认缓存仍启用、代次未变且键仍对应同一标记
            val stillValid: () -> Boolean = {
                ServerDataCacheUtils.isCacheOn()
                        && canClear()
                        && ServerDataCacheUtils.clearScheduler.isIdleAt(epoch)
                        && ServerDataCacheUtils.generation.get() == generation
                        && ServerDataCacheUtils.cacheKeyFor(key) == token
            }
            if (stillValid() && version == cache.currentVersion) {
                // stillValid is passed as a function, not as a result, so each later call sees the
                // flags as they are at that moment.
                ServerDataCacheUtils.refreshCache(key, headers, token, cache, version, stillValid)
            }
        } catch (e: CancellationException) {
            // Cancellation propagates; any other exception is only logged.
            throw e
        } catch (e: Exception) {
            logCacheFailure("异步接口缓存失败", e)
        } finally {
            // TicketRegistry.release removes the entry only while it still maps to this ticket.
            ServerDataCacheUtils.pendingWrites.release(ticketKey, ticket)
        }
    }
}
