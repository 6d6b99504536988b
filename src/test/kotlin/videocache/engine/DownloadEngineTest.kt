package videocache.engine

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.norvovia.videoCache.utils.DownloadTask
import com.norvovia.videoCache.viewmodel.DownloadViewModel
import download.DownloadHelper
import download.repository.DownloadRepository
import download.repository.DownloadStatus
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Failed downloads and direct inserts land in the repository, and DownloadViewModel splits them
 * into finished and unfinished lists.
 */
@RunWith(RobolectricTestRunner::class)
class DownloadEngineTest {
    private val ctx = ApplicationProvider.getApplicationContext<Application>()
    private val repo = DownloadRepository.getInstance(ctx)

    /**
     * key equals id, and the file lives under filesDir named after the id.
     */
    private fun task(id: String, url: String, status: DownloadStatus) = DownloadTask(id = id, key = id, title = id, url = url,
        filePath = File(ctx.filesDir, "$id.mp4").path, status = status, createdAt = System.currentTimeMillis())

    /**
     * Polls up to 500 × 10 ms = 5 s and returns the first copy whose status is in wanted.
     * Otherwise it fails with the status the task was stuck at.
     */
    private fun awaitStatus(id: String, vararg wanted: DownloadStatus): DownloadTask {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            repo.findTask(id)?.takeIf { it.status in wanted }?.let { return it }
            Thread.sleep(10)
        }
        error("task $id stuck at ${repo.findTask(id)?.status}")
    }

    @Test
    fun aDownloadThatCannotConnectFailsAndTheListsShowEachState() {
        // An unreachable host has to end in FAILED rather than stay WAITING.
        DownloadHelper.startTask(ctx, task("bad", "https://nohost.example/none.mp4", DownloadStatus.WAITING)) // no such host
        awaitStatus("bad", DownloadStatus.FAILED)
        // upsertTask writes rows directly with no download, so each status is set as given.
        repo.upsertTask(task("done", "https://cdn.example/files/video-1.mp4", DownloadStatus.COMPLETED))
        repo.upsertTask(task("paused", "https://cdn.example/files/video-1.mp4", DownloadStatus.PAUSED))

        val vm = DownloadViewModel().apply { init(ctx) }
        // tasks holds only COMPLETED. FAILED and PAUSED both go to downloadingTasks.
        assertEquals(setOf("done"), vm.tasks.value!!.map { it.id }.toSet())
        assertEquals(mapOf("bad" to DownloadStatus.FAILED, "paused" to DownloadStatus.PAUSED),
            vm.downloadingTasks.value!!.associate { it.id to it.status })
    }
}
