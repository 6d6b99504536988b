package com.norvovia.ui.activity

import android.app.Application
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.util2.VzanSPUtils
import com.norvovia.R
import com.vellevik.lib_base.bean.CookieBean
import com.norvovia.ui.fragment.SoftwareSettingsFragment
import com.norvovia.ui.login.GuidanceActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/**
 * Clearing the cache changes the size shown and deletes the file; logging out confirms in a
 * dialog, opens the guidance page and ends the login.
 */
@RunWith(RobolectricTestRunner::class)
class SoftwareSettingsTest {
    /**
     * Clicks the latest dialog's confirm button, then idles so the confirmed action runs before
     * the asserts.
     */
    private fun confirmLatestDialog() {
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.btn_confirm)!!.performClick()
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun cacheSizeIsClearedAndLogoutReturnsToGuidance() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // A saved cookie gives logout a login to end.
        VzanSPUtils.saveCookie(CookieBean().apply { id = "7" })
        // A 64 KiB file makes the shown size differ from the size after clearing.
        File(app.cacheDir, "page.bin").writeBytes(ByteArray(64 * 1024))
        val activity = Robolectric.buildActivity(SoftwareSettingsActivity::class.java).setup().get()
        val fragment = activity.supportFragmentManager.fragments.first { it is SoftwareSettingsFragment } as SoftwareSettingsFragment
        val full = fragment.binding.cacheTv.text.toString()
        fragment.binding.clearCacheLl.performClick()
        confirmLatestDialog()
        assertNotEquals(full, fragment.binding.cacheTv.text.toString())
        assertFalse(File(app.cacheDir, "page.bin").exists())

        fragment.binding.logoutLl.performClick()
        confirmLatestDialog()
        // Up to 100 rounds (about 5 s). return@repeat ends only the current round, so once an
        // activity has started, the later rounds return at once.
        repeat(100) { if (shadowOf(app).peekNextStartedActivity() != null) return@repeat; Thread.sleep(50); ShadowLooper.idleMainLooper() }
        // The guidance page is started through the application, so the app's shadow is asked, not
        // the activity's.
        assertEquals(GuidanceActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
        assertFalse(VzanSPUtils.isLoggedIn())
    }
}
