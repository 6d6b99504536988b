package videocache.engine

import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.media.MediaPlayer
import android.os.Looper
import android.view.View
import android.widget.TextView
import android.widget.VideoView
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.tabs.TabLayout
import app.download.DownloadManagerInterface
import com.norvovia.R
import com.norvovia.ui.web.OpenLinkFragment
import com.norvovia.videoCache.ui.DownloadActivity
import com.norvovia.videoCache.ui.DownloadedFragment
import com.norvovia.videoCache.ui.DownloadingFragment
import com.norvovia.videoCache.ui.VideoPlayActivity
import com.norvovia.videoCache.utils.DownloadTask
import com.sun.net.httpserver.HttpServer
import download.DownloadHelper
import download.repository.DownloadRepository
import download.repository.DownloadStatus
import java.io.File
import java.net.InetSocketAddress
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

/** The H5 page's download, the download screens' lists and pause button, and the local player, through the app's own code. */
@RunWith(RobolectricTestRunner::class)
class DownloadScreensTest {
    private val ctx = ApplicationProvider.getApplicationContext<Application>()
    private val repo = DownloadRepository.getInstance(ctx)

    /**
     * Each round moves the main looper clock 20 ms and sleeps 10 ms of real time, so delayed posts
     * and background threads both advance. Fails after 1000 rounds.
     */
    private fun idleUntil(what: String, ok: () -> Boolean) {
        repeat(1000) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); if (ok()) return; Thread.sleep(10) }
        error("timed out waiting for $what")
    }

    /**
     * single throws on none or several matches, so a duplicate fragment or title fails here. Only
     * rows currently laid out are searched.
     */
    private fun Activity.row(list: Class<*>, title: String): View {
        val frag = (this as FragmentActivity).supportFragmentManager.fragments.single { list.isInstance(it) }
        val rv = frag.requireView().requireViewById<RecyclerView>(R.id.recycler_view)
        return (0 until rv.childCount).map { rv.getChildAt(it) }.single { it.requireViewById<TextView>(R.id.tv_title).text == title }
    }

    /** An H5 page asks for the download [json] through its bridge and the sheet's start button is tapped. */
    private fun startH5Download(json: String): Pair<OpenLinkFragment, Dialog> {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val page = OpenLinkFragment().apply { arguments = bundleOf("url" to "https://app.example/live/m/video/1") }
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        (shadowOf(page.webView).getJavascriptInterface("DownloadManagerInterface") as DownloadManagerInterface).addDownload(json)
        // addDownload has shown the sheet by the time it returns.
        val sheet = ShadowDialog.getLatestDialog()
        sheet.requireViewById<View>(R.id.btn_start_download).performClick()
        // The sheet is returned so callers can tap its other buttons.
        return page to sheet
    }

    @Test
    fun h5DownloadIsListedAndPlaysFromItsSavedPosition() {
        val (page, sheet) = startH5Download("""{"url":"https://cdn.example/files/video-1.mp4","key":"lesson-1","title":"第一课","type":"video"}""")
        val host = page.requireActivity()
        // Tasks are matched by key because the app assigns the id.
        idleUntil("download") { DownloadHelper.getTasks(ctx).any { it.key == "lesson-1" && it.status == DownloadStatus.COMPLETED } }
        val task = DownloadHelper.getTasks(ctx).single { it.key == "lesson-1" }
        // the replacement's generated payload for /files/video-1.mp4
        assertArrayEquals(ByteArray(262144) { (it * 31 + 18).toByte() }, File(task.filePath).readBytes())

        sheet.requireViewById<View>(R.id.btn_view_downloads).performClick()
        // Built from the intent "view downloads" started, so it carries the same extras.
        val list = Robolectric.buildActivity(DownloadActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // Each call taps the row again and builds a new player, so the position comes from what
        // the previous player saved on pause.
        fun play(): Pair<ActivityController<VideoPlayActivity>, VideoView> {
            list.row(DownloadedFragment::class.java, "第一课").performClick()
            val player = Robolectric.buildActivity(VideoPlayActivity::class.java, shadowOf(list).nextStartedActivity).setup()
            val video = player.get().requireViewById<VideoView>(R.id.videoView)
            // The 120 000 ms media under "lesson" lets the real MediaPlayer prepare. The position
            // is read only after onPrepared has run.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("lesson"), ShadowMediaPlayer.MediaInfo(120_000, 0))
            shadowOf(video).onPreparedListener.onPrepared(MediaPlayer().apply { setDataSource("lesson"); prepare() })
            return player to video
        }
        play().let { (player, video) -> video.seekTo(42_000); player.pause() } // first viewing stops at 0:42
        val (again, video) = play()
        assertEquals(42_000, video.currentPosition)
        shadowOf(video).onCompletionListener.onCompletion(null); again.pause() // watched to the end
        // After completion, the next viewing starts from 0.
        assertEquals(0, play().second.currentPosition)
    }

    @Test
    fun h5HearsThePauseOfADownloadTheServerRefuses() {
        val (page) = startH5Download("""{"url":"https://cdn.example/files/gone.mp4","key":"gone","title":"失效课","type":"video"}""") // the replacement answers 404
        idleUntil("paused status on the page") {
            // Status goes to the page as the enum ordinal, so reordering DownloadStatus changes
            // what the page receives. The match is on the exact JSON text, key order included.
            shadowOf(page.webView).lastEvaluatedJavascript.orEmpty().contains("\"key\":\"gone\",\"status\":${DownloadStatus.PAUSED.ordinal}}")
        }
    }

    @Test
    fun pauseFromTheDownloadingListThenResumeContinuesAtTheOffset() {
        // Values cycle every 251 bytes. An offset error shows in the content check, since 100 000
        // mod 251 = 102, not 0.
        val data = ByteArray(300_000) { (it % 251).toByte() }
        // Holds the first response after its first 100 000 bytes until the pause has been tapped.
        val gate = CountDownLatch(1)
        // One entry per request. It is null when no Range header was sent.
        val ranges = CopyOnWriteArrayList<String?>()
        // Port 0 takes a free port. The cached pool keeps the resume request from queuing behind
        // the held first one.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            executor = Executors.newCachedThreadPool()
            createContext("/slow.mp4") { ex ->
                val from = ex.requestHeaders.getFirst("Range").also { ranges += it }?.removePrefix("bytes=")?.removeSuffix("-")?.toInt() ?: 0
                // The resume answers 206 with "bytes 100000-299999/300000" and 200 000 bytes.
                if (from > 0) ex.responseHeaders.add("Content-Range", "bytes $from-${data.size - 1}/${data.size}")
                ex.sendResponseHeaders(if (from > 0) 206 else 200, (data.size - from).toLong())
                ex.responseBody.use { out ->
                    if (from == 0) { out.write(data, 0, 100_000); out.flush(); gate.await(); out.write(data, 100_000, 200_000) }
                    else out.write(data, from, data.size - from)
                }
            }
            start()
        }
        // Removes leftovers so the length check starts from zero.
        val file = File(ctx.filesDir, "slow.mp4").apply { delete() }
        DownloadHelper.startTask(ctx, DownloadTask(id = "slow", key = "slow", title = "慢课", url = "http://127.0.0.1:${server.address.port}/slow.mp4",
            filePath = file.path, createdAt = System.currentTimeMillis()))
        // Pause only after the first part is on disk.
        idleUntil("first part") { file.length() >= 100_000 }

        val list = Robolectric.buildActivity(DownloadActivity::class.java).setup().get()
        // Tab 1 is the downloading list.
        list.requireViewById<TabLayout>(R.id.tab_layout).getTabAt(1)!!.select()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("下载中", list.row(DownloadingFragment::class.java, "慢课").requireViewById<TextView>(R.id.tv_status).text)
        list.row(DownloadingFragment::class.java, "慢课").requireViewById<View>(R.id.iv_status_icon).performClick()
        // Released after the pause tap, so the pause, not the end of data, ends the first
        // transfer.
        gate.countDown()
        val engine = DownloadEngine.getOrCreate(repo)
        // Wait until the engine has dropped the task before reading its stored status.
        idleUntil("pause") { !engine.isTaskActive("slow") }
        assertEquals(DownloadStatus.PAUSED, repo.findTask("slow")!!.status)
        idleUntil("paused row") { list.row(DownloadingFragment::class.java, "慢课").requireViewById<TextView>(R.id.tv_status).text == "暂停中" }

        list.row(DownloadingFragment::class.java, "慢课").requireViewById<View>(R.id.iv_status_icon).performClick()
        idleUntil("resume") { repo.findTask("slow")?.status == DownloadStatus.COMPLETED }
        // Exactly two requests, the first without Range. The resume starts at the 100 000 bytes
        // already saved.
        assertEquals(listOf(null, "bytes=100000-"), ranges)
        // The whole file matching shows the second part was appended at the right offset.
        assertArrayEquals(data, file.readBytes())
        server.stop(0)
    }
}
