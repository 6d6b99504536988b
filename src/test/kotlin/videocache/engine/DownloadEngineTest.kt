package videocache.engine

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.norvovia.videoCache.utils.DownloadTask
import com.norvovia.videoCache.viewmodel.DownloadViewModel
import com.sun.net.httpserver.HttpServer
import download.DownloadHelper
import download.repository.DownloadRepository
import download.repository.DownloadStatus
import java.io.File
import java.net.InetSocketAddress
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DownloadEngineTest {
    private val data = ByteArray(300_000) { (it % 251).toByte() }
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/v.mp4") { ex ->
            ex.sendResponseHeaders(200, data.size.toLong())
            ex.responseBody.use { it.write(data) }
        }
        start()
    }
    private val ctx = ApplicationProvider.getApplicationContext<Application>()
    private val repo = DownloadRepository.getInstance(ctx)

    @After fun stop() = server.stop(0)

    private fun url(path: String) = "http://127.0.0.1:${server.address.port}$path"

    private fun task(id: String, url: String, partial: Int = 0): DownloadTask {
        val file = File(ctx.filesDir, "$id.mp4").apply { writeBytes(data.copyOf(partial)) }
        if (partial == 0) file.delete()
        return DownloadTask(id = id, key = id, title = id, url = url, filePath = file.path,
            status = if (partial > 0) DownloadStatus.PAUSED else DownloadStatus.WAITING, createdAt = System.currentTimeMillis())
    }

    private fun awaitStatus(id: String, vararg wanted: DownloadStatus): DownloadTask {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            repo.findTask(id)?.takeIf { it.status in wanted }?.let { return it }
            Thread.sleep(10)
        }
        error("task $id stuck at ${repo.findTask(id)?.status}")
    }

    @Test
    fun downloadsAndFailsAndTheListsShowEachState() {
        DownloadHelper.startTask(ctx, task("full", url("/v.mp4")))
        assertArrayEquals(data, File(awaitStatus("full", DownloadStatus.COMPLETED).filePath).readBytes())

        DownloadHelper.startTask(ctx, task("bad", "http://127.0.0.1:1/none.mp4"))
        awaitStatus("bad", DownloadStatus.FAILED)
        repo.upsertTask(task("paused", url("/v.mp4"), 10))

        val vm = DownloadViewModel().apply { init(ctx) }
        assertEquals(setOf("full"), vm.tasks.value!!.map { it.id }.toSet())
        assertEquals(mapOf("bad" to DownloadStatus.FAILED, "paused" to DownloadStatus.PAUSED),
            vm.downloadingTasks.value!!.associate { it.id to it.status })
    }
}
