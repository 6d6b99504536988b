package com.norvovia.ui.activity

import android.os.Looper
import android.widget.TextView
import app.api.RemoteApi
import com.norvovia.R
import com.norvovia.ui.HomeActivityTest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** 热门推荐: the user's topics are laid out as rows, and tapping one opens its topic page. */
@RunWith(RobolectricTestRunner::class)
class LiveHomeStyles4HotListActivityTest {
    /**
     * Up to 200 rounds of idling and 50 ms sleeps (about 10 s). It never fails by itself; the
     * asserts after it report a timeout.
     */
    private fun idleUntil(done: () -> Boolean) {
        repeat(200) { shadowOf(Looper.getMainLooper()).idle(); if (done()) return; Thread.sleep(50) }
    }

    @Test
    fun rowIsLaidOutAndOpensItsTopic() {
        HomeActivityTest().logIn()
        // Topic 5001 goes to the server before the page opens, so the list has it on its first
        // load.
        runBlocking { RemoteApi.fetchHistoryTopic(hashMapOf("url" to "https://app.example/live/page/5001", "tpId" to "5001")) }
        // The three seconds are only there to move the looper clock past that window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)) // a topic open within 2 s of the clock's start is dropped
        val page = Robolectric.buildActivity(LiveHomeStyles4HotListActivity::class.java,
            LiveHomeStyles4HotListActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get()
        val list = page.binding.recyclerView
        idleUntil { list.childCount > 0 }
        val row = list.getChildAt(0)
        assertEquals("春季上新", row.findViewById<TextView>(R.id.name_tv)!!.text.toString())
        // A height above zero shows the row was measured and laid out, not only bound.
        assertTrue(row.height > 0)

        row.performClick()
        idleUntil { shadowOf(page).peekNextStartedActivity() != null }
        val opened = shadowOf(page).nextStartedActivity
        // The class name is matched by substring, so any H5TopicLive activity class passes.
        assertTrue(opened.component!!.className.contains("H5TopicLive"))
    }
}
