package com.norvovia.utils

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.dialog.UpdateDialog
import com.norvovia.R
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/**
 * An update check finds a newer version and shows UpdateDialog. "Update now" downloads the package
 * and starts the installer. A 404 reports failure.
 */
@RunWith(RobolectricTestRunner::class)
class VersionUpdateUtilsTest {
    @Test
    fun serverVersionShowsUpdateDialogWhoseDownloadGoesToTheInstaller() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Blocks until the check returns, so the dialog lookup does not run early.
        runBlocking { VersionUpdateUtils.checkHasNewVersion(true) }
        // The dialog is shown through the main looper.
        ShadowLooper.idleMainLooper()
        val dialog = ShadowDialog.getLatestDialog() as UpdateDialog
        dialog.findViewById<TextView>(R.id.tvUpdateNow)!!.performClick()
        // The download runs off the main thread. Poll for at most 200 × 50 ms = 10 s, idling so
        // its callbacks reach the activity.
        repeat(200) {
            if (shadowOf(activity).peekNextStartedActivity() != null) return@repeat
            Thread.sleep(50); ShadowLooper.idleMainLooper()
        }
        val install = shadowOf(activity).nextStartedActivity
        // The package is handed over as a FileProvider content URI with the APK type.
        assertEquals("android.intent.action.INSTALL_PACKAGE", install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        assertTrue(install.data.toString().startsWith("content://com.norvovia.fileprovider/"))
    }

    @Test
    fun aDownloadTheServerDoesNotHaveFailsInsteadOfSavingTheErrorPage() {
        var saved: File? = null
        var failure: String? = null
        VersionUpdateUtils.downloadFile(CoroutineScope(Dispatchers.IO), "https://cdn.example/files/missing.apk", "missing.apk",
            onSucceed = { saved = it }, onFailure = { failure = it })
        // While both callbacks are still unset the download is running. Wait at most 10 s.
        repeat(200) { if (failure == null && saved == null) { Thread.sleep(50); ShadowLooper.idleMainLooper() } }
        assertNull(saved)
        // The status becomes the failure text, and onSucceed never receives a file.
        assertEquals("HTTP 404", failure)
    }
}
