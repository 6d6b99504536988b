/*
 * Caches successful JSON responses of WebView sub-resource GET requests on disk, serves them back
 * with CORS headers, and answers matching OPTIONS preflights with an empty 204. interceptResponse
 * filters by bypass path, switches and the clear scheduler's idle generation, then derives a
 * hashed key from the URL plus zbid/uid parameters. It then reads the stored entry and/or enqueues
 * a background write on a single-threaded scope, gated by a pendingWrites ticket. refreshCache
 * re-fetches the URL, checks the isok/code fields and commits the temp file against the storage
 * version captured at enqueue time. Clears run through clearScheduler, and a response read while a
 * clear starts is closed and dropped.
 */
package app.cache2

import android.webkit.CookieManager
import app.util2.LiveRoomNotificationUtils
import app.util2.VzanSPUtils
import com.google.gson.JsonParser
import java.io.ByteArrayInputStream
import java.io.File
import java.io.InputStream
import java.io.Reader
import java.io.StringReader
import java.math.BigDecimal
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.util.Locale
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicLong
import java.util.zip.GZIPInputStream
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * WebView H5 接口响应的磁盘缓存：命中时返回缓存数据，并在后台重新拉取接口刷新缓存；
 * OPTIONS 预检以 204 直接应答。
 */
object ServerDataCacheUtils {

    private const val TAG = "ServerDataCacheUtils===>"

    /**
     * limitedParallelism(1) makes launched write actions run one at a time, and SupervisorJob
     * keeps one failing write from cancelling the others.
     */
    private val writeScope = CoroutineScope(
        SupervisorJob() + Dispatchers.IO.limitedParallelism(1) + CoroutineName("h5-api-cache"),
    )
    /**
     * Tickets are acquired in enqueueWrite and handed to the launched write action; they are
     * released here only when launching fails.
     */
    internal val pendingWrites = TicketRegistry()
    /**
     * Matched exactly against uri.path, so these endpoints bypass the cache whatever query string
     * they carry.
     */
    private val bypassPaths = hashSetOf(
        "/generic/v1/wx/indexTemplate/get_use_indextemplate_data",
        "/api/v2/product/getproductlistbyindex",
    )
    /**
     * Clears run on their own IO scope; its idle generation gates every read and enqueue, and
     * clear failures go to logWarning.
     */
    internal val clearScheduler = ServerDataCacheMaintenance(
        CoroutineScope(SupervisorJob() + Dispatchers.IO + CoroutineName("h5-api-cache-clear")),
    ) { e -> logWarning("异步清理接口缓存失败", e) }

    /**
     * Volatile so WebView threads and write coroutines see the value set by setEnabled.
     */
    @Volatile
    private var enabled = true
    /**
     * Bumped on each enable flip; enqueueWrite snapshots it into every write action it launches.
     */
    internal val generation = AtomicLong()

    private fun logInfo(message: String) {}

    private fun logWarning(message: String, t: Throwable) {}

    /**
     * 设置当前缓存是否启用；只有启用状态从 false->true 或 true->false 时才会推进缓存纪元。
     */
    fun setEnabled(value: Boolean) {
        // Repeating the current value leaves generation alone, so true, true keeps it unchanged
        // while true, false, true bumps it twice.
        if (enabled == value) return
        enabled = value
        generation.incrementAndGet()
    }

    /**
     * 异步清空当前缓存空间；返回值等于文件层清理结果。
     */
    fun scheduleClear(storageProvider: () -> H5CacheStorage): Deferred<Boolean> =
        clearScheduler.clearAsync { clearStorage(storageProvider) }

    /**
     * The Boolean from resetDataIfInvalid becomes the value of the Deferred returned by
     * scheduleClear.
     */
    private fun clearStorage(storageProvider: () -> H5CacheStorage): Boolean =
        storageProvider().resetDataIfInvalid()
            .also { logInfo("[ServerData清理] success=$it") }

    /**
     * 拦截 WebView 接口请求：读取缓存命中并入队后台刷新；
     * 不走缓存的路径、缓存关闭、主框架请求、非 HTTP(S) 请求以及清理期间一律返回null。
     */
    fun interceptResponse(
        request: H5ResourceRequest,
        storageProvider: () -> H5CacheStorage,
        isCacheEnabled: () -> Boolean,
        h5CacheServerDataSwitchHelper: PageLoadConfig,
    ): H5ResourceResponse? = try {
            // 这些接口不走缓存
            if (request.uri.path in bypassPaths) {
                null
            } else if ((h5CacheServerDataSwitchHelper.isGetCacheAllowed() || h5CacheServerDataSwitchHelper.isMainFrameCacheAllowed()) && enabled && isCacheEnabled()) {
                // A null idle generation means a clear is running, so the request goes to the
                // network; the snapshot is checked again after the read.
                val idleGeneration = clearScheduler.getIdleGeneration()
                    ?: return null
                val cacheable = isCacheableRequest(request.method, request.uri.scheme, request.isForMainFrame)
                // Only evaluated for non-cacheable requests; a request cannot be both, since one
                // needs GET and the other OPTIONS.
                val preflight = !cacheable && isCacheablePreflight(
                    request.method,
                    request.uri.scheme,
                    request.isForMainFrame,
                    request.requestHeaders.findHeaderIgnoreCase("Access-Control-Request-Method"),
                    h5CacheServerDataSwitchHelper.isGetCacheAllowed(),
                )
                if (!cacheable && !preflight) {
                    null
                } else {
                    val url = request.uri.toString()
                    // Null only when hashing throws, in which case the request is not intercepted.
                    val cacheKey = cacheKeyFor(url) ?: return null
                    val storage = storageProvider()
                    // Reading needs the GET-cache switch; enqueueing needs the main-frame switch
                    // and a real GET, so a preflight never starts a refresh.
                    val cached = executeWithFallback(
                        doRead = h5CacheServerDataSwitchHelper.isGetCacheAllowed(),
                        doEnqueue = h5CacheServerDataSwitchHelper.isMainFrameCacheAllowed() && cacheable,
                        read = { readCachedResponse(storage, cacheKey, idleGeneration, preflight, request) },
                        enqueue = { enqueueWrite(request, url, cacheKey, storage, isCacheEnabled, idleGeneration) },
                        failure = { e -> logEnqueueError(e) },
                    )
                    // A clear may have started since the snapshot; the opened stream is closed and
                    // null returned so cleared data is never served.
                    if (!clearScheduler.isIdleAt(idleGeneration)) {
                        runCatching { cached?.data?.close() }
                        return null
                    }
                    if (!preflight) logInfo("[ServerData${if (cached != null) "命中" else "未命中"}] cache=$cacheKey")
                    cached
                }
            } else {
                null
            }
        } catch (t: Throwable) {
            // Any Throwable is swallowed to null so the WebView falls back to its normal network
            // load.
            logWarning("接口缓存拦截失败", t)
            null
        }

    private fun logEnqueueError(e: Exception) {
        logWarning("接口缓存读取或入队失败", e)
    }

    /**
     * Including zbid and uid in the hashed URL keeps entries of different rooms or users apart
     * even for the same request URL.
     */
    internal fun cacheKeyFor(url: String): String? =
        hashedFileName(appendCacheParams(url, LiveRoomNotificationUtils.loadFirstZbid(), VzanSPUtils.getId()))

    fun hashedFileName(url: String): String? =
        runCatching { sha256Hex(url) + ".data" }.getOrNull()

    /**
     * 在URL锚点之前追加 cacheZBID 与 cacheUID 查询参数，锚点保留在末尾。
     */
    fun appendCacheParams(requestUrl: String, zbid: String?, uid: String?): String {
        // Null becomes an empty value, and URLEncoder's form-style "+" for spaces is rewritten to
        // "%20".
        fun encode(value: String?): String =
            URLEncoder.encode(value ?: "", "UTF-8").replace("+", "%20")

        val hashIndex = requestUrl.indexOf('#')
        val base = if (hashIndex >= 0) requestUrl.substring(0, hashIndex) else requestUrl
        val fragment = if (hashIndex >= 0) requestUrl.substring(hashIndex) else ""
        val separator = if (!base.endsWith('?') && !base.endsWith('&')) {
            if (base.contains('?')) "&" else "?"
        } else {
            ""
        }
        return base + separator + "cacheZBID=" + encode(zbid) + "&cacheUID=" + encode(uid) + fragment
    }

    /**
     * If several keys differ only by case, the first one in iteration order wins.
     */
    private fun Map<String, String>.findHeaderIgnoreCase(name: String): String? =
        entries.firstOrNull { it.key.equals(name, true) }?.value

    /**
     * 判断接口返回是否成功：isok 为 true，或 code 为 "0" / 0。
     */
    private fun isSuccessResponse(reader: Reader): Boolean = runCatching {
        // Parse errors and non-object roots yield false; a true isok wins over code, so
        // {"isok":true,"code":5} succeeds.
        val root = JsonParser.parseReader(reader)
        if (!root.isJsonObject) return false
        val json = root.asJsonObject
        val isOk = json.get("isok")?.takeIf { it.isJsonPrimitive }?.asJsonPrimitive
        val code = json.get("code")?.takeIf { it.isJsonPrimitive }?.asJsonPrimitive
        if (isOk != null && isOk.isBoolean && isOk.asBoolean) {
            true
        } else {
            when {
                code == null -> false
                code.isString -> code.asString == "0"
                // Numeric codes compare by value, so 0 and 0.0 both succeed, while the string
                // "0.0" fails the exact string check above.
                code.isNumber -> code.asBigDecimal.compareTo(BigDecimal.ZERO) == 0
                else -> false
            }
        }
    }.getOrDefault(false)

    fun isSuccessBody(body: String): Boolean =
        StringReader(body).use { reader -> isSuccessResponse(reader) }

    /**
     * 返回当前缓存是否启用。
     */
    fun isCacheOn(): Boolean = enabled

    /**
     * 判断请求是否为可缓存的非主框架 HTTP(S) GET 请求。
     */
    fun isCacheableRequest(
        method: String,
        scheme: String?,
        isMainFrame: Boolean,
    ): Boolean = !isMainFrame && method.equals("GET", true) && isHttpUrl(scheme)

    /**
     * A missing Access-Control-Request-Method arrives as null, and null.equals("GET", true) is
     * false, so such an OPTIONS request is not answered.
     */
    fun isCacheablePreflight(
        method: String,
        scheme: String?,
        isMainFrame: Boolean,
        requestedMethod: String?,
        getAllowed: Boolean,
    ): Boolean = getAllowed
        && !isMainFrame
        && isHttpUrl(scheme)
        && method.equals("OPTIONS", true)
        && requestedMethod.equals("GET", true)

    private fun enqueueWrite(
        request: H5ResourceRequest,
        requestUrl: String,
        cacheKey: String,
        storage: H5CacheStorage,
        isCacheEnabled: () -> Boolean,
        idleGeneration: Long,
    ) {
        // Enable state and idleness are re-checked here because the read step may have taken time.
        if (!enabled || !isCacheEnabled()) return
        if (!clearScheduler.isIdleAt(idleGeneration)) return
        // For idle generation 3 the key looks like "3:<cacheKey>", so the same entry under a later
        // idle generation gets its own ticket.
        val ticketKey = "$idleGeneration:$cacheKey"
        // No ticket means no write is launched for this request.
        val ticket = pendingWrites.acquire(ticketKey) ?: return
        try {
            // Headers are copied into a new map before the work leaves the WebView thread.
            val requestHeaders = request.requestHeaders.toMap()
            // Version and generation are captured now so the later write can tell whether storage
            // or the enable state changed meanwhile.
            val expectedVersion = storage.currentVersion
            val expectedGeneration = generation.get()
            writeScope.launch(block = CacheWriteAction(expectedVersion, storage, requestUrl, requestHeaders, cacheKey, ticketKey, ticket, isCacheEnabled, idleGeneration, expectedGeneration))
        } catch (e: CancellationException) {
            // The ticket is released on any failure so later requests can enqueue again;
            // cancellation is rethrown, other errors only logged.
            pendingWrites.release(ticketKey, ticket)
            throw e
        } catch (e: Exception) {
            pendingWrites.release(ticketKey, ticket)
            logWarning("接口缓存无法入队", e)
        }
    }

    /**
     * 读取缓存条目并构造命中响应；预检请求返回 204。
     */
    private fun readCachedResponse(
        storage: H5CacheStorage,
        cacheKey: String,
        idleGeneration: Long,
        preflight: Boolean,
        request: H5ResourceRequest,
    ): H5ResourceResponse? = storage.openEntry("data/$cacheKey")?.let { entry ->
        try {
            // A clear started after interception, so the entry is closed and treated as a miss.
            if (!clearScheduler.isIdleAt(idleGeneration)) {
                entry.input.close()
                null
            } else {
                // For a preflight, an existing entry only shows the GET is cached; the body is
                // discarded and an empty 204 is built.
                if (preflight) {
                    entry.input.close()
                    logInfo("[ServerData预检命中] cache=$cacheKey")
                    buildPreflightResponse(request.requestHeaders)
                } else {
                    // On success the open stream is owned by the returned response; it is closed
                    // here only when building fails.
                    buildHitResponse(entry.input, entry.length, request.requestHeaders)
                }
            }
        } catch (c: CancellationException) {
            runCatching { entry.input.close() }
            throw c
        } catch (e: Exception) {
            runCatching { entry.input.close() }
            logWarning("缓存响应构造失败", e)
            null
        }
    }

    private fun buildHitResponse(
        input: InputStream,
        length: Long,
        requestHeaders: Map<String, String>,
    ): H5ResourceResponse {
        val headers = buildCorsHeaders(requestHeaders)
        headers["Content-Type"] = "application/json; charset=UTF-8"
        // Content-Length comes from the stored entry length, not from reading the body.
        headers["Content-Length"] = length.toString()
        headers["X-H5-Cache"] = "HIT"
        // Exposing X-H5-Cache lets page script read whether the response came from the cache.
        headers["Access-Control-Expose-Headers"] = "X-H5-Cache"
        return H5ResourceResponse(
            "application/json", "UTF-8",
            HttpURLConnection.HTTP_OK, "OK",
            headers, input,
        )
    }

    private fun buildPreflightResponse(requestHeaders: Map<String, String>): H5ResourceResponse {
        val headers = buildCorsHeaders(requestHeaders)
        headers["Content-Length"] = "0"
        headers["Access-Control-Allow-Methods"] = "GET, OPTIONS"
        // Lets the browser reuse this preflight answer for 600 seconds.
        headers["Access-Control-Max-Age"] = "600"
        headers["X-H5-Cache"] = "PREFLIGHT"
        // Replaces the plain "Origin" Vary set by buildCorsHeaders with the full preflight list.
        headers["Vary"] = "Origin, Access-Control-Request-Method, Access-Control-Request-Headers"
        // Requested headers are echoed back as allowed without filtering.
        requestHeaders.findHeaderIgnoreCase("Access-Control-Request-Headers")
            ?.let { requested -> headers["Access-Control-Allow-Headers"] = requested }
        return H5ResourceResponse(
            "text/plain", "UTF-8",
            HttpURLConnection.HTTP_NO_CONTENT, "No Content",
            headers, ByteArrayInputStream(ByteArray(0)),
        )
    }

    private fun buildCorsHeaders(requestHeaders: Map<String, String>): MutableMap<String, String> {
        // A blank Origin counts as absent; without one the response uses "*" and omits the
        // credentials header.
        val origin = requestHeaders.findHeaderIgnoreCase("Origin")?.takeIf { it.isNotBlank() }
        return linkedMapOf(
            "Access-Control-Allow-Origin" to (origin ?: "*"),
            "Cache-Control" to "no-store",
        ).also { headers ->
            if (origin != null) {
                // With a concrete Origin it is echoed and credentials are allowed, since CORS
                // forbids credentials with "*".
                headers["Access-Control-Allow-Credentials"] = "true"
                headers["Vary"] = "Origin"
            }
        }
    }

    /**
     * 重新拉取接口，并把校验通过的JSON响应写入缓存；
     * 磁盘空间不足时清理缓存后重试一次。
     */
    internal fun refreshCache(
        url: String,
        requestHeaders: Map<String, String>,
        cacheKey: String,
        storage: H5CacheStorage,
        expectedVersion: Long,
        isCacheEnabled: () -> Boolean,
        remainingDiskFullRetry: Boolean = true,
    ) {
        // connection and temp live outside the try so finally can disconnect and delete the temp
        // file on every path, including early returns.
        var connection: HttpURLConnection? = null
        var temp: File? = null
        var failure: Throwable? = null
        try {
            // A temp-file failure is rethrown into the catch below and can still trigger the
            // disk-full retry.
            val next = storage.createTempFile(cacheKey).getOrThrow()
            temp = next
            val conn = (URL(url).openConnection() as? HttpURLConnection) ?: return
            connection = conn
            conn.requestMethod = "GET"
            conn.connectTimeout = 15_000
            conn.readTimeout = 30_000
            conn.instanceFollowRedirects = true
            conn.useCaches = false
            // Blank values are dropped; Accept-Encoding is forced below, and Host, Connection and
            // Content-Length are left to the connection.
            requestHeaders.forEach { (name, value) ->
                if (value.isNotBlank() &&
                    !name.equals("Accept-Encoding", true) &&
                    !name.equals("Host", true) &&
                    !name.equals("Connection", true) &&
                    !name.equals("Content-Length", true)
                ) {
                    runCatching { conn.setRequestProperty(name, value) }
                }
            }
            // Asks for an uncompressed body, though gzip is still decoded if the server sends it
            // anyway.
            conn.setRequestProperty("Accept-Encoding", "identity")
            conn.setRequestProperty("X-H5-Cache-Refresh", "1")
            // The CookieManager cookie is added only when the copied headers carry no Cookie of
            // their own.
            if (requestHeaders.findHeaderIgnoreCase("Cookie") == null) {
                val cookie = CookieManager.getInstance().getCookie(url)
                if (!cookie.isNullOrBlank()) conn.setRequestProperty("Cookie", cookie)
            }
            // Checked before responseCode, which sends the request, so a disable or storage reset
            // during setup avoids the network call.
            if (!isCacheEnabled() || storage.currentVersion != expectedVersion) {
                return
            }
            val status = conn.responseCode
            // Non-2xx statuses set no failure, so they end silently without a warning.
            if (status in HttpURLConnection.HTTP_OK..299) {
                conn.inputStream.use { rawInput ->
                    val encoding = conn.contentEncoding?.lowercase(Locale.US) ?: "identity"
                    // An unknown Content-Encoding returns from refreshCache itself, since use is
                    // inline; finally still deletes the temp file.
                    val resultInput = when (encoding) {
                        "gzip", "x-gzip" -> GZIPInputStream(rawInput)
                        "identity", "" -> rawInput
                        else -> return
                    }
                    resultInput.use { input ->
                        next.outputStream().use { fileOutput ->
                            val output = fileOutput.buffered()
                            input.copyTo(output)
                            output.flush()
                            // Syncing the descriptor forces the bytes to disk before the file is
                            // validated and committed.
                            fileOutput.fd.sync()
                        }
                    }
                }
                // The body is validated from the written file, so nothing but the disk copy is
                // parsed.
                val responseValid = next.bufferedReader(Charsets.UTF_8).use { reader ->
                    isSuccessResponse(reader)
                }
                if (responseValid && isCacheEnabled()) {
                    val committed = storage.commitTempFile(
                        next,
                        "data/$cacheKey",
                        expectedVersion,
                        isCacheEnabled,
                    )
                    // A commit exception becomes the failure handled below; a false result without
                    // exception is silent.
                    failure = committed.exceptionOrNull()
                    if (committed.getOrDefault(false)) {
                        logInfo("[ServerData写入] cache=$cacheKey bytes=${storage.resolveFile("data/$cacheKey").length()}")
                    }
                }
            }
        } catch (e: CancellationException) {
            // Cancellation skips the retry logic entirely.
            throw e
        } catch (e: Exception) {
            failure = e
        } finally {
            runCatching { connection?.disconnect() }
            runCatching { temp?.delete() }
        }
        val error = failure ?: return
        // Retries only for disk-full errors while the cache is on and the version is unchanged;
        // the retry uses the post-clear version and remainingDiskFullRetry = false, so there are
        // at most two attempts.
        if (remainingDiskFullRetry && isDiskFull(error) && isCacheEnabled() &&
            storage.currentVersion == expectedVersion
        ) {
            if (clearAndLog(storage, "接口缓存磁盘空间不足") {
                    isCacheEnabled() && storage.currentVersion == expectedVersion
                }
            ) {
                refreshCache(
                    url,
                    requestHeaders,
                    cacheKey,
                    storage,
                    storage.currentVersion,
                    isCacheEnabled,
                    remainingDiskFullRetry = false,
                )
            }
            // Returns even when clearAndLog declines, so that case logs no refresh warning.
            return
        }
        // The existing entry is left untouched, so the last valid data keeps being served.
        logWarning("接口缓存刷新失败，保留旧数据", error)
    }
}
