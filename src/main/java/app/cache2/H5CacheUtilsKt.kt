/*
 * Gathers the cache's helpers: a read-then-enqueue runner, a guard that closes a stream when
 * building a response fails, SHA-256 hex hashing, disk-full detection along a cause chain, logging
 * shims and a clear-and-log wrapper. Errors are logged through H5CacheManager.logError, while the
 * info and warning helpers have empty bodies.
 */
package app.cache2

import android.system.ErrnoException
import android.system.OsConstants
import java.io.InputStream
import java.security.MessageDigest
import java.util.concurrent.CancellationException

const val LOG_TAG = "H5CacheUtils===>"
const val CONNECT_TIMEOUT_MS = 15000
const val READ_TIMEOUT_MS = 30000
const val HEX_CHARS = "0123456789abcdef"

/**
 * Runs read, then enqueue, each only when its flag is set. Any exception from either goes to
 * failure, and errors thrown by failure itself are swallowed. The read result is returned even if
 * enqueue fails, and it is null if read failed or was skipped. A CancellationException from read
 * propagates, but one from enqueue is dropped.
 */
internal inline fun <T> executeWithFallback(
    doRead: Boolean,
    doEnqueue: Boolean,
    read: () -> T,
    enqueue: () -> Unit,
    failure: (Exception) -> Unit
): T? {
    var response: T? = null
    if (doRead) {
        try {
            response = read()
        } catch (e: CancellationException) {
            // 取消异常直接重抛
            throw e
        } catch (e: Exception) {
            runCatching { failure(e) }
        }
    }
    if (doEnqueue) {
        try {
            enqueue()
        } catch (e: CancellationException) {
            // 入队时的取消异常直接忽略
        } catch (e: Exception) {
            runCatching { failure(e) }
        }
    }
    return response
}

/**
 * When build throws, the stream is closed and null is returned, so the open stream is not leaked.
 */
private inline fun openResponseOrClose(
    stream: InputStream,
    build: () -> H5ResourceResponse
): H5ResourceResponse? {
    return try {
        build()
    } catch (e: Exception) {
        runCatching { stream.close() }
        logError("缓存响应构造失败", e)
        null
    }
}

internal fun sha256Hex(input: String): String {
    val digest = MessageDigest.getInstance("SHA-256").digest(input.toByteArray(Charsets.UTF_8))
    return digest.toHex()
}

private fun ByteArray.toHex(): String {
    // Each byte becomes two lowercase hex chars, high nibble first: 0xA5 gives v=165, 165 ushr 4 =
    // 10 -> 'a', and 165 and 15 = 5 -> '5'.
    val chars = CharArray(this.size * 2)
    for ((i, b) in this.withIndex()) {
        val v = b.toInt() and 0xFF
        chars[i * 2] = HEX_CHARS[v ushr 4]
        chars[i * 2 + 1] = HEX_CHARS[v and 0x0F]
    }
    return String(chars)
}

internal fun isDiskFull(throwable: Throwable?): Boolean {
    var cur: Throwable? = throwable
    val visited = HashSet<Throwable>()
    // The visited set ends the walk if a cause chain loops. A match on errno or message text at
    // any depth counts as disk full.
    while (cur != null && visited.add(cur)) {
        if (cur is ErrnoException && cur.errno == OsConstants.ENOSPC) return true
        val msg = (cur.message ?: "")
        if (msg.contains("ENOSPC", ignoreCase = true) ||
            msg.contains("No space left", ignoreCase = true) ||
            msg.contains("空间不足", ignoreCase = true)
        ) return true
        cur = cur.cause
    }
    return false
}

private fun logInfo(message: String) {
}

private fun logError(message: String, throwable: Throwable? = null) {
    H5CacheManager.logError(message, throwable)
}

internal fun logCacheFailure(message: String, throwable: Throwable) = logError(message, throwable)

private fun logWarning(message: String, throwable: Throwable? = null) {
}

fun clearAndLog(
    cache: H5CacheStorage,
    reason: String,
    rebuild: () -> Boolean = { true }
): Boolean {
    val ok = cache.clear(rebuild)
    logWarning("[Sandbox清理] success=$ok，原因=$reason")
    return ok
}

internal fun isHttpUrl(scheme: String?): Boolean {
    return scheme.equals("http", ignoreCase = true) || scheme.equals("https", ignoreCase = true)
}
