package com.norvovia

import androidx.test.core.app.ApplicationProvider
import app.core.AppInitializer
import com.norvovia.utils.DataStoreUtils
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NorvoViaAppTest {
    @Test
    fun theManifestsApplicationStartsTheInitializer() {
        // Robolectric creates the Application named in the manifest, so this checks that
        // declaration.
        assertTrue(ApplicationProvider.getApplicationContext<android.content.Context>() is NorvoViaApp)
        // AppInitializer keeps the first Application of the process (one per run here, as on a device)
        assertTrue(AppInitializer.getAppContext() is NorvoViaApp)
    }

    @Test
    fun pagesAreTrackedFromTheApplication() {
        val page = org.robolectric.Robolectric.buildActivity(com.gardeto.nj.shop.health.ui.activity.AddHealthRecordActivity::class.java).setup()
        // Resuming the page makes it the tracker's current event, and pausing it records it as the
        // last page.
        assertEquals(page.get().javaClass.name, app.track.ActivityPageTracker.currentEvent.name)
        page.pause()
        assertEquals(page.get().javaClass.name, app.track.ActivityPageTracker.lastPageName)
    }

    @Test
    fun dataStoreStartedByTheApplicationReadsBackWhatWasSaved() = runBlocking {
        DataStoreUtils.putString("site", "room-1")
        // Reading back through the same store shows that the application started it before the
        // test ran.
        assertEquals("room-1", DataStoreUtils.getString("site"))
    }
}
