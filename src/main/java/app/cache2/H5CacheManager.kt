/*
 * Acts as the entry point for an H5 page resource cache. interceptRequest sends resource requests
 * to TsSegmentMarker, and sends other requests to ServerDataCacheUtils when the page config allows
 * it. Both receive lambdas that create the shared storage lazily and read the enabled flag. One
 * H5CacheStorage is built on first use under a lock, in an h5cache folder under the external cache
 * dir or the internal one. Failures while clearing or intercepting are caught and passed to
 * logError instead of being thrown.
 */
package app.cache2

import android.content.Context
import android.system.Os
import app.core.AppInitializer
import java.io.File
import kotlinx.coroutines.Deferred

object H5CacheManager {
    private const val CACHE_DIR_NAME = "h5cache"
    private val lock = Any()
    @Volatile
    private var enabled = true
    @Volatile
    private var cacheInstance: H5CacheStorage? = null

    /**
     * Callees get lambdas rather than the storage, so storage is created only when invoked and
     * each call sees the current enabled flag.
     */
    private val cacheProvider: () -> H5CacheStorage = { getOrCreateCache(AppInitializer.getAppContext()) }
    private val enabledCheck: () -> Boolean = { isEnabled() }

    fun setEnabled(value: Boolean) {
        enabled = value
    }

    fun isEnabled(): Boolean = enabled

    fun isBusy(): Boolean = ServerDataCacheUtils.isCacheOn()

    fun setCacheOn(value: Boolean) {
        ServerDataCacheUtils.setEnabled(value)
    }

    fun enabledFlow(): Deferred<Boolean> = ServerDataCacheUtils.scheduleClear(cacheProvider)

    fun clearCache(context: Context): Boolean {
        return runCatching {
            clearAndLog(getOrCreateCache(context.applicationContext), "主动清理")
        }.onFailure {
            logError("清理h5cache失败", it)
        }.getOrDefault(false)
    }

    fun interceptRequest(request: H5ResourceRequest?, h5CacheServerDataSwitchHelper: PageLoadConfig): H5ResourceResponse? {
        return runCatching {
            // runCatching is inline, so this return leaves interceptRequest itself; a disabled
            // manager or null request yields null without logging.
            if (!enabled || request == null) return null
            when {
                TsSegmentMarker.isResourceRequest(request) ->
                    TsSegmentMarker.interceptResource(AppInitializer.getAppContext(), request, cacheProvider, enabledCheck)
                h5CacheServerDataSwitchHelper.isGetCacheAllowed() || h5CacheServerDataSwitchHelper.isMainFrameCacheAllowed() ->
                    ServerDataCacheUtils.interceptResponse(request, cacheProvider, enabledCheck, h5CacheServerDataSwitchHelper)
                else -> null
            }
        }.onFailure {
            logError("H5缓存拦截失败", it)
        }.getOrNull()
    }

    private fun getOrCreateCache(context: Context): H5CacheStorage {
        // The volatile read skips locking once the storage exists; the second check inside the
        // lock keeps two threads from each building one.
        return cacheInstance ?: synchronized(lock) {
            cacheInstance ?: H5CacheStorage(
                root = File(context.externalCacheDir ?: context.cacheDir, CACHE_DIR_NAME),
                rename = ::renameFile
            ).also { cacheInstance = it }
        }
    }

    private fun renameFile(src: File, dst: File) {
        Os.rename(src.absolutePath, dst.absolutePath)
    }

    // Intentionally a no-op.
    fun logError(message: String, throwable: Throwable? = null) {
    }
}
