package app.cache2

import android.net.Uri
import android.system.Os
import java.io.File
import java.nio.file.Files
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The background write a cache miss queues: it fetches the server's answer into the cache, which then answers the page. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [H5CacheTest.RenameOs::class])
class CacheWriteActionTest {
    @Test
    fun writesServerAnswerThenCacheServesIt() = runBlocking {
        val url = "https://liveapi.example/api/v1/app/basic_setting"
        val cache = H5CacheStorage(root = Files.createTempDirectory("h5").toFile(), rename = { a: File, b: File -> Os.rename(a.path, b.path) })
        val token = ServerDataCacheUtils.cacheKeyFor(url)!!
        val ticket = ServerDataCacheUtils.pendingWrites.acquire("w:$token")!!
        CacheWriteAction(cache.currentVersion, cache, url, emptyMap(), token, "w:$token", ticket, { true },
            ServerDataCacheUtils.clearScheduler.getIdleGeneration()!!, ServerDataCacheUtils.generation.get())(this)
        assertNotNull(ServerDataCacheUtils.pendingWrites.acquire("w:$token"))
        val request = H5ResourceRequest(Uri.parse(url), "GET", mapOf("Origin" to "https://h5.example"), false)
        val hit = ServerDataCacheUtils.interceptResponse(request, { cache }, { true }, PageLoadConfig(true, false))!!
        assertEquals("HIT", hit.responseHeaders["X-H5-Cache"])
        assertEquals("https://h5.example", hit.responseHeaders["Access-Control-Allow-Origin"])
    }
}
