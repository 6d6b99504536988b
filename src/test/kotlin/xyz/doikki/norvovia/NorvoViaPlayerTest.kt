package xyz.doikki.norvovia

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import belletor.Appender
import belletor.InitConfig
import belletor.LogLevel
import belletor.Logger
import belletor.MessageType
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList

/** The H5 page's player: made through export, fed a source list, driven by JS-style calls (no decoding under Robolectric). */
@RunWith(RobolectricTestRunner::class)
class NorvoViaPlayerTest {
    /**
     * Both lists may be appended from other threads while the test reads them.
     */
    private val logs = CopyOnWriteArrayList<String>()
    private val events = CopyOnWriteArrayList<String>()
    private val appender = object : Appender {
        override fun append(logLevel: LogLevel, topic: String, msg: String, messageType: MessageType) { logs.add(msg) }
        override fun flush() {}
        override fun destroy() {}
    }
    private lateinit var player: IH5Player

    @Before
    fun create() {
        // Registered before export.Init, so nothing logged during set-up or creation is missed.
        Logger.addAppender(appender)
        export.Init(InitConfig().apply { appenders = mutableListOf("ConsoleAppender") }, """{"env":"prod"}""")
        player = export.CreateNorvoVia(NorvoViaView(ApplicationProvider.getApplicationContext()))
        player.SetOnH5EventListener(object : IH5Player.H5EventListener {
            override fun OnEvent(evt: String) { events.add(evt) }
            override fun OnTimeUpdate(ts: Long) {}
            override fun OnError(errCode: Int, errMsg: String) {}
        })
    }

    @After
    fun end() {
        // The player is destroyed first, while logging still exists. Then the appender and the
        // static logger state are dropped so they don't reach the next test.
        player.destroy()
        Logger.removeAppender(appender)
        Logger.destroy()
    }

    /** "ExoMediaPlayer rtmp", … in the order the SDK made its back ends. */
    private fun created() = logs.mapNotNull { Regex("^create (\\w+), source:.*type:([\\w-]+),").find(it) }
        .map { it.groupValues[1] + " " + it.groupValues[2] }

    @Test
    fun sourcesPickTheirBackEndAndJsCallsAreAnswered() {
        // Three sources in list order: rtmp, mp4 and agora-rte. play starts from the first usable
        // one.
        player.setSources(listOf(PlayerSource("rtmp://cdn.example/live/room1", "rtmp"),
            PlayerSource("https://cdn.example/v/room1.mp4", "mp4"), PlayerSource("rte://app1/room1?token=t&uid=9", "agora-rte")))
        player.play()
        assertTrue(logs.any { "type:mp4" in it && "unsupported" in it })
        // Only the rtmp back end exists after play; the mp4 line is refused, not created.
        assertEquals(listOf("ExoMediaPlayer rtmp"), created())

        assertTrue(player.set_volume("""{"volume":0.5}"""))
        assertEquals(0.5, JSONObject(player.get_volume()).getDouble("volume"), 1e-6)
        assertTrue(player.set_muted("""{"muted":true}"""))
        assertTrue(JSONObject(player.get_muted()).getBoolean("muted"))
        assertTrue(player.set_loop("""{"loop":true}"""))
        assertTrue(JSONObject(player.get_loop()).getBoolean("loop"))
        assertTrue(player.set_speed("""{"speed":1.5}"""))
        assertEquals(1.5, JSONObject(player.get_speed()).getDouble("speed"), 1e-6)
        assertTrue(player.set_currentTime("""{"currentTime":3}"""))
        // Only the "currentTime" key is read; any other key gives false.
        assertFalse(player.set_currentTime("""{"time":3}"""))
        // None of the setters above pauses playback.
        assertFalse(JSONObject(player.get_pause()).getBoolean("pause"))

        // NEXT_SOURCE moves to agora-rte. Index 1 shows the refused mp4 does not count: rtmp is 0
        // and agora-rte is 1.
        player.SendEvent(IPlayer.PlayerEvent.NEXT_SOURCE, "{}")
        assertEquals(listOf("ExoMediaPlayer rtmp", "AgoraPlayer agora-rte"), created())
        assertEquals(1, JSONObject(player.get_currentsource()).getInt("index"))
    }

    @Test
    fun anErrorSwitchesThePlayerThenTheLine() {
        player.setSources(listOf(PlayerSource("rtmp://cdn.example/live/room1", "rtmp"),
            PlayerSource("https://cdn.example/live/gone.flv", "flv")))
        player.play()
        // For up to 30 s, each round advances the main looper by 100 ms of virtual time and sleeps
        // 20 ms of real time, so background work can post its events back.
        val deadline = System.currentTimeMillis() + 30000
        while ("PlayerWARN" !in events && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        // rtmp: ExoPlayer has no RTMP data source, so Ijk is tried; the flv's 404 is "stream not found": no other player
        assertEquals(listOf("ExoMediaPlayer rtmp", "IjkPlayer rtmp", "ExoMediaPlayer flv"), created())
        assertTrue(logs.any { "code=2004" in it })
        assertTrue("PlayerWARN" in events)
    }
}
