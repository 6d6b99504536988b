package com.norvovia.service

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.vellevik.lib_base.base.NormalActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LiveKeepAliveServiceTest {
    @Test
    fun startedServiceGoesForegroundWithANotificationBackToTheLivePage() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // start only sends the intent, so the service is built from that intent by hand.
        LiveKeepAliveService.start(app, NormalActivity::class.java)
        val intent = shadowOf(app).nextStartedService
        assertEquals(LiveKeepAliveService::class.java.name, intent.component!!.className)

        val service = Robolectric.buildService(LiveKeepAliveService::class.java, intent).create().startCommand(0, 1).get()
        // The foreground notification's tap intent must reopen the page class that was passed to
        // start.
        val notification = shadowOf(service).lastForegroundNotification
        assertNotNull(notification)
        assertEquals(NormalActivity::class.java.name,
            shadowOf(notification.contentIntent).savedIntent.component!!.className)
    }
}
