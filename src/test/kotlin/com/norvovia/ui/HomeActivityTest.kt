package com.norvovia.ui

import android.content.Intent
import android.net.Uri
import app.util2.LiveRoomNotificationUtils
import app.util2.PrefsHelper
import app.util2.VzanSPUtils
import org.robolectric.Shadows.shadowOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import stubserver.logInBySms

@RunWith(RobolectricTestRunner::class)
class HomeActivityTest {
    @Before
    fun logIn() {
        val login = logInBySms("13800000061").dataBean!!
        VzanSPUtils.setToken(login.authorization!!)
        VzanSPUtils.saveCookie(login)
        VzanSPUtils.setAuditVersion(false)
        LiveRoomNotificationUtils.selectZbid("1001")
    }

    @Test
    fun h5LinkOpensItsPageWhenLoggedInAndIsKeptForAfterLogin() {
        val link = "https://app.example/live/page?zbId=1001"
        // The deep link carries the H5 URL, encoded, in h5Path.
        val uri = Uri.parse("demoapp://open?h5Type=003&h5Path=" + Uri.encode(link))
        // IntentUtils drops an open within 2 s of elapsedRealtime 0; the test clock starts at 0.1 s, a device's at boot
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS)
        val home = Robolectric.buildActivity(HomeActivity::class.java, Intent(Intent.ACTION_VIEW, uri)).setup().get()
        // Runs 1.5 s of main-looper time so the delayed open can happen.
        ShadowLooper.idleMainLooper(1500, java.util.concurrent.TimeUnit.MILLISECONDS)
        var started = shadowOf(home).nextStartedActivity
        // Skips other pages started during launch until the H5 page or one that carries a type
        // extra.
        while (started != null && started.getStringExtra("type") == null && !started.component!!.className.contains("H5TopicLive")) started = shadowOf(home).nextStartedActivity
        assertTrue(started!!.component!!.className.contains("H5TopicLive"))
        // Clearing the stored login makes the next launch keep the link for after login instead of
        // opening it.
        PrefsHelper.putString("vz_id", "")
        PrefsHelper.putBoolean("is_login", false)
        // Create alone is enough here, because the link is stored during creation.
        Robolectric.buildActivity(HomeActivity::class.java, Intent(Intent.ACTION_VIEW, uri)).create()
        assertEquals(link, VzanSPUtils.getH5LoginPath())
    }
}
