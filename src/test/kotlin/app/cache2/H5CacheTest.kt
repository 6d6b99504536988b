package app.cache2

import android.net.Uri
import android.system.Os
import java.nio.file.Files
import java.nio.file.Paths
import java.nio.file.StandardCopyOption
import java.net.URL
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/** What the web client hands to the H5 cache: a miss loads from the server in the background, the next request is answered from disk. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [H5CacheTest.RenameOs::class])
class H5CacheTest {
    /** Os.rename is a native call the JVM lacks under Robolectric. */
    @Implements(Os::class)
    class RenameOs {
        companion object {
            @JvmStatic @Implementation
            fun rename(from: String, to: String) {
                // REPLACE_EXISTING matches rename overwriting the target, and ATOMIC_MOVE keeps
                // readers from seeing a half-moved file.
                Files.move(Paths.get(from), Paths.get(to), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE)
            }
        }
    }

    private fun servedAfterMiss(url: String): H5ResourceResponse {
        val request = H5ResourceRequest(Uri.parse(url), "GET", mapOf("Accept" to "*/*", "Origin" to "https://h5.example"), false)
        val config = PageLoadConfig(true, true)
        // The first request must miss (null), so the page loads from the network while the cache
        // fills in the background.
        assertNull(H5CacheManager.interceptRequest(request, config))
        // Polls every 100 ms for up to 15 s while the background store finishes.
        val end = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < end) {
            H5CacheManager.interceptRequest(request, config)?.let { return it }
            Thread.sleep(100)
        }
        throw AssertionError("never cached: $url")
    }

    @Test
    fun staticResourceIsStoredThenServed() {
        val url = "https://img.example/h5/logo.png"
        val hit = servedAfterMiss(url)
        assertEquals("image/png", hit.mimeType)
        assertEquals("HIT", hit.responseHeaders["X-H5-Cache"])
        // Comparing against a fresh download shows the cached bytes are the server's own.
        assertArrayEquals(URL(url).readBytes(), hit.data.use { it.readBytes() })
    }

    @Test
    fun apiAnswerIsStoredThenServedWithCors() {
        val hit = servedAfterMiss("https://liveapi.example/api/v1/app/basic_setting")
        assertEquals("HIT", hit.responseHeaders["X-H5-Cache"])
        // The stored answer echoes the request's Origin, so a cross-origin page can still read it.
        assertEquals("https://h5.example", hit.responseHeaders["Access-Control-Allow-Origin"])
        assertTrue(ServerDataCacheUtils.isSuccessBody(hit.data.use { String(it.readBytes()) }))
    }
}
