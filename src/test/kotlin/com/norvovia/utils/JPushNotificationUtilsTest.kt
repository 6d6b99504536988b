package com.norvovia.utils

import android.app.Application
import android.provider.Settings
import androidx.test.core.app.ApplicationProvider
import app.core.AppInitializer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class JPushNotificationUtilsTest {
    @Test
    fun channelsAreCreatedAndTheAskedChannelsSettingsOpen() {
        AppInitializer.initialize(ApplicationProvider.getApplicationContext<Application>())
        JPushNotificationUtils.initChannel()
        JPushNotificationUtils.initOrderChannel()
        // our own channels are not taken for the phone maker's push channel
        assertNull(JPushNotificationUtils.getJPushChannelId())
        val activity = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        JPushNotificationUtils.openNewMsgSystemNotification(activity, JPushNotificationUtils.OrderNoticeChannelId)
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS, intent.action)
        assertEquals(JPushNotificationUtils.OrderNoticeChannelId, intent.getStringExtra(Settings.EXTRA_CHANNEL_ID))
    }
}
