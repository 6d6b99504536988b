package com.norvovia.utils

import androidx.startup.InitializationProvider
import app.util2.VzanSPUtils
import com.gardeto.nj.shop.health.ui.activity.AddHealthRecordActivity
import com.norvovia.ui.login.SplashAdActivity
import com.vellevik.lib_base.bean.AppBasicSettingBean
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The observer the Application registers on the process lifecycle shows the splash ad when the app returns after the set interval. */
@RunWith(RobolectricTestRunner::class)
class ApplicationObserverTest {
    @Test
    fun returningAfterTheIntervalShowsTheSplashAd() {
        // Runs the androidx.startup initializers, which set up the process lifecycle that the
        // observer is registered on.
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        VzanSPUtils.setAuditVersion(false) // as the version check leaves it for a released build
        // With ads on and an interval of 1, the quick first return stays under the interval and
        // the 1100 ms wait below passes it.
        VzanSPUtils.setAppBasicSetting(AppBasicSettingBean().apply { adOpen = 1; adPlayInterval = 1 })
        val page = Robolectric.buildActivity(AddHealthRecordActivity::class.java).setup()
        page.pause().stop()
        ShadowLooper.idleMainLooper(1L, TimeUnit.SECONDS) // the process pauses 700 ms after its last page
        page.start().resume()
        // The splash start is posted, so drain the looper before checking.
        ShadowLooper.idleMainLooper()
        assertNull(shadowOf(page.get()).nextStartedActivity) // back too soon

        page.pause().stop()
        ShadowLooper.idleMainLooper(1L, TimeUnit.SECONDS)
        Thread.sleep(1100) // the helper times the background on the wall clock
        page.start().resume()
        ShadowLooper.idleMainLooper()
        assertEquals(SplashAdActivity::class.java.name, shadowOf(page.get()).nextStartedActivity.component!!.className)
    }
}
