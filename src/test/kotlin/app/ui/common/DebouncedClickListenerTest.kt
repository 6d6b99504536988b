package app.ui.common

import android.view.View
import androidx.test.core.app.ApplicationProvider
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowSystemClock

@RunWith(RobolectricTestRunner::class)
class DebouncedClickListenerTest {
    @Test
    fun aDoubleClickRunsTheActionOnceAndALaterClickAgain() {
        var clicks = 0
        val view = View(ApplicationProvider.getApplicationContext())
        view.setOnClickListener(DebouncedClickListener { clicks++ })
        // Moves the clock on by 1 s first, so the first click does not fall inside a window
        // counted from clock zero.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        view.performClick()
        // The second click comes at the same clock time, so it is swallowed.
        view.performClick()
        assertEquals(1, clicks)
        // 600 ms after the first click counts as a new click.
        ShadowSystemClock.advanceBy(Duration.ofMillis(600))
        view.performClick()
        assertEquals(2, clicks)
    }
}
