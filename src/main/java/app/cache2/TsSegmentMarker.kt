/*
 * isResourceRequest accepts non-main-frame GETs whose scheme passes isHttpUrl and whose path
 * extension has a known MIME type. interceptResource answers from a stored entry, or queues a
 * CacheResourceWriteAction and returns null. writeResource downloads into a temp file and hands it
 * to commitTempFile, together with the version captured when the write was queued. A write is only
 * queued after pendingWrites.acquire gives a ticket for the key.
 */
package app.cache2

import android.content.Context
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/** H5 静态资源缓存：命中时从磁盘返回，未命中时后台下载写入 res/ 目录。 */
internal object TsSegmentMarker {
    /**
     * SupervisorJob keeps one failed write from cancelling the other writes in this scope.
     */
    private val writeScope = CoroutineScope(SupervisorJob() + Dispatchers.IO + CoroutineName("h5-res-cache"))
    val pendingWrites = TicketRegistry()
    private val mimeTypes = mapOf(
        "js" to "application/javascript", "css" to "text/css", "png" to "image/png", "jpg" to "image/jpeg",
        "jpeg" to "image/jpeg", "gif" to "image/gif", "webp" to "image/webp", "svg" to "image/svg+xml",
        "woff" to "font/woff", "woff2" to "font/woff2", "ttf" to "font/ttf", "ts" to "video/mp2t",
    )

    /**
     * Only the lowercased text after the last dot counts, so a .JS path maps to
     * application/javascript. A path with no dot yields an empty key and therefore no type.
     */
    private fun mimeOf(request: H5ResourceRequest) =
        mimeTypes[request.uri.path?.substringAfterLast('.', "")?.lowercase()]

    fun isResourceRequest(request: H5ResourceRequest) = !request.isForMainFrame &&
        request.method.equals("GET", true) && isHttpUrl(request.uri.scheme) && mimeOf(request) != null

    fun interceptResource(
        context: Context,
        request: H5ResourceRequest,
        cacheProvider: () -> H5CacheStorage,
        enabledCheck: () -> Boolean,
    ): H5ResourceResponse? {
        val url = request.uri.toString()
        // Derived from the full URL string, query included, so the same file under another query
        // is stored separately.
        val key = "res/" + sha256Hex(url)
        val cache = cacheProvider()
        cache.openEntry(key)?.let {
            // The !! relies on isResourceRequest having required a known type; calling this for
            // any other request throws.
            return H5ResourceResponse(mimeOf(request)!!, null, HttpURLConnection.HTTP_OK, "OK",
                mapOf("Access-Control-Allow-Origin" to "*", "X-H5-Cache" to "HIT"), it.input)
        }
        // Nothing is queued while caching is disabled, or when acquire gives no ticket for this
        // key.
        if (enabledCheck()) pendingWrites.acquire(key)?.let { ticket ->
            writeScope.launch(block = CacheResourceWriteAction(enabledCheck, cache, cache.currentVersion, url, request.requestHeaders, key, ticket))
        }
        return null
    }

    fun writeResource(
        url: String,
        headers: Map<String, String>,
        ticketKey: String,
        cache: H5CacheStorage,
        expectedVersion: Long,
        canCommit: () -> Boolean,
    ) {
        // getOrThrow turns a failed temp file creation into an exception. The outer finally
        // deletes the temp file on every path, including the early return.
        val temp = cache.createTempFile("res").getOrThrow()
        try {
            val conn = URL(url).openConnection() as HttpURLConnection
            try {
                conn.connectTimeout = CONNECT_TIMEOUT_MS
                conn.readTimeout = READ_TIMEOUT_MS
                // Accept-Encoding is dropped so HttpURLConnection negotiates compression itself
                // and the stored bytes are the decoded body.
                headers.forEach { (name, value) -> if (!name.equals("Accept-Encoding", true)) conn.setRequestProperty(name, value) }
                // A non-200 reply stores nothing; both finally blocks still run.
                if (conn.responseCode != HttpURLConnection.HTTP_OK) return
                conn.inputStream.use { input -> temp.outputStream().use { input.copyTo(it) } }
            } finally {
                conn.disconnect()
            }
            // Passes the version captured at queue time and canCommit on to the commit.
            cache.commitTempFile(temp, ticketKey, expectedVersion, canCommit).getOrThrow()
        } finally {
            temp.delete()
        }
    }
}
