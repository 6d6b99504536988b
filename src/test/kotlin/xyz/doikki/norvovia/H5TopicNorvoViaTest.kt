package xyz.doikki.norvovia

import android.content.Intent
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import belletor.Appender
import belletor.LogLevel
import belletor.Logger
import belletor.MessageType
import com.norvovia.R
import com.norvovia.bean.AppPlayerTopicInfoBean
import com.norvovia.bean.PlayerSources
import com.norvovia.ui.web.H5TopicLiveActivity
import com.norvovia.ui.web.H5TopicLiveFullScreenNorvoViaFragment
import com.norvovia.ui.web.tbs.H5TopicLiveFullScreenNorvoViaTbsFragment
import com.norvovia.ui.web.tbs.H5TopicLiveTbsActivity
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CopyOnWriteArrayList

/** A topic with a source list opens the NorvoVia full-screen page in either host; it makes the view and the player, and its controller pauses it. */
@RunWith(RobolectricTestRunner::class)
class H5TopicNorvoViaTest {
    @After fun end() = Logger.destroy()

    @Test
    fun topicHostsCreateTheNorvoViaPlayerFromTheSourceList() {
        // The appender may append from other threads while the test reads, so the list copes with
        // concurrent access.
        val logs = CopyOnWriteArrayList<String>()
        Logger.addAppender(object : Appender {
            override fun append(logLevel: LogLevel, topic: String, msg: String, messageType: MessageType) { logs.add(msg) }
            override fun flush() {}
            override fun destroy() {}
        })
        // as IntentUtils.getTopicInfo hands it on: the topic's player sources and its raw answer
        val info = AppPlayerTopicInfoBean(isScreen = 1, topicId = "9001", responseData = """{"env":"prod"}""",
            playerSources = mutableListOf(PlayerSources("mp4", "https://cdn.example/v/room1.mp4"), PlayerSources("rtmp", "rtmp://cdn.example/live/room1")))
        // The same topic runs through both hosts. logs is cleared each round, so the creation
        // assertion sees only this host's players.
        for (host in listOf(H5TopicLiveActivity::class.java, H5TopicLiveTbsActivity::class.java)) {
            logs.clear()
            val intent = Intent(ApplicationProvider.getApplicationContext(), host)
                .putExtra("topicUrl", "https://app.example/live/topic/9001").putExtra("topicInfoBean", info)
            // The cast lets buildActivity yield a FragmentActivity, whose supportFragmentManager
            // is needed to find the page.
            @Suppress("UNCHECKED_CAST") val activity = Robolectric.buildActivity(host as Class<FragmentActivity>, intent).setup().get()
            // Run the posted main-thread work, such as the fragment commit and player creation,
            // before looking up the page.
            shadowOf(Looper.getMainLooper()).idle()
            val page = activity.supportFragmentManager.findFragmentById(R.id.frame_container)
            // Each host has its own fragment class. The second cast throws if the page is neither,
            // and player!! throws if it is unset.
            val player = (page as? H5TopicLiveFullScreenNorvoViaFragment)?.player ?: (page as H5TopicLiveFullScreenNorvoViaTbsFragment).player!!
            // mp4 is no live source for the SDK: it skips it and makes ExoPlayer for the rtmp line
            assertEquals(listOf("ExoMediaPlayer rtmp"), logs.mapNotNull { Regex("^create (\\w+), source:.*type:([\\w-]+),").find(it) }
                .map { it.groupValues[1] + " " + it.groupValues[2] })
            assertEquals("rtmp://cdn.example/live/room1", JSONObject(player.get_currentsource()).getString("src"))
            page!!.requireView().requireViewById<android.view.View>(R.id.btn_play_pause).performClick() // the controller's pause
            assertTrue(JSONObject(player.get_pause()).getBoolean("pause"))
            // full screen by the controller's button, left by Back: the button is reset and a tap enters again
            val full = page.requireView().requireViewById<android.widget.TextView>(R.id.btn_fullscreen)
            val video = page.requireView().requireViewById<NorvoViaView>(R.ViewIds.video_view)
            full.performClick()
            assertTrue(video.isFullScreen)
            activity.onBackPressedDispatcher.onBackPressed()
            assertEquals("⛶", full.text.toString())
            full.performClick()
            assertTrue(video.isFullScreen)
            // Finish this host's page before the next host is built on the same looper.
            activity.finish()
        }
    }
}
