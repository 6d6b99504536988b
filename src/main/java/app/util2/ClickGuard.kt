/*
 * A click under 500 ms after the last accepted one counts as fast; fast clicks leave the timer
 * alone.
 */
package app.util2

import android.os.SystemClock

object ClickGuard {
    private const val INTERVAL = 500L
    private var lastClickTime = 0L

    @JvmStatic
    fun isFastClick(): Boolean {
        val now = SystemClock.elapsedRealtime()
        val fast = now - lastClickTime < INTERVAL
        if (!fast) lastClickTime = now
        return fast
    }
}
