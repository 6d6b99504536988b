package com.norvovia.ui.activity

import android.app.NotificationManager
import android.provider.Settings
import android.view.ViewGroup
import android.widget.Switch
import androidx.core.view.children
import app.util2.VzanSPUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import stubserver.logInBySms

/** Push settings: the live alert switch shows and saves the server's setting; turning it on with notifications off opens the app's notification settings. */
@RunWith(RobolectricTestRunner::class)
class PushSetActivityTest {
    /**
     * Polls up to 300 times, 50 ms apart (about 15 s), and fails with the check's result after
     * that.
     */
    private fun waitFor(check: () -> Boolean) {
        repeat(300) { if (check()) return; Thread.sleep(50); ShadowLooper.idleMainLooper() }
        assertTrue(check())
    }

    @Test
    fun liveAlertSwitchIsSavedAndTurningItOnAsksForNotifications() {
        VzanSPUtils.saveCookie(logInBySms("13800000071").dataBean!!)
        val activity = Robolectric.buildActivity(PushSetActivity::class.java).setup().get()
        // Notifications are turned off after setup and before any tap, so only turning the switch
        // on should lead to the settings screen.
        shadowOf(activity.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        val alert = (activity.binding.root as ViewGroup).children.filterIsInstance<Switch>().single()
        waitFor { alert.isChecked } // the server's liveStreamAlertEnable "1"
        // Sets the pressed state a finger would leave, then clicks.
        fun tap() { alert.isPressed = true; alert.performClick() }

        tap()
        waitFor { VzanSPUtils.getMsgSetting()?.liveStreamAlertEnable == "0" }
        // Turning the alert off must start nothing.
        assertNull(shadowOf(activity).nextStartedActivity)
        tap()
        // The settings screen is started at once by the tap. The saved value and the checked state
        // arrive later, so they are waited for below.
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(activity).nextStartedActivity.action)
        waitFor { VzanSPUtils.getMsgSetting()?.liveStreamAlertEnable == "1" && alert.isChecked }
    }
}
