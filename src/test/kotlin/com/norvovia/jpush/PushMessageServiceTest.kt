package com.norvovia.jpush

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import cn.jpush.android.api.NotificationMessage
import com.norvovia.ui.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PushMessageServiceTest {
    @Test
    fun tappedNotificationOpensItsLinkOnHome() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val link = "https://app.example/live/page/topic?zbId=1001"
        // The link is read from the JSON extras and handed to HomeActivity with type h5, which
        // opens it there.
        PushMessageService().onNotifyMessageOpened(app, NotificationMessage().apply { notificationExtras = """{"link":"$link"}""" })
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(HomeActivity::class.java.name, intent.component?.className)
        assertEquals("h5", intent.getStringExtra("type"))
        assertEquals(link, intent.getStringExtra("content"))
        // Extras without a link must start no activity.
        PushMessageService().onNotifyMessageOpened(app, NotificationMessage().apply { notificationExtras = "{}" })
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
