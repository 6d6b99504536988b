package app.tinker

import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.tinker2.TinkerProgressHolder
import app.tinker2.TinkerUtils
import com.norvovia.utils.VersionUpdateUtils
import com.tencent.tinker.lib.service.TinkerPatchService
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class TinkerPatchReporterTest {
    @Test
    fun aBrokenPatchIsReportedToTheLogReceiver() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // 2048 zero bytes are no valid patch, so applying it has to fail and be reported.
        val patch = File(app.cacheDir, "broken.apk").apply { writeBytes(ByteArray(2048)) }
        TinkerUtils.installPatch(patch.absolutePath)
        // the patch service (process :patch) runs the patch the app's listener handed over
        val intent = generateSequence { shadowOf(app).nextStartedService }.first { it.component?.className == TinkerPatchService::class.java.name }
        // onHandleIntent is protected, so reflection calls it directly on the built service.
        TinkerPatchService::class.java.getDeclaredMethod("onHandleIntent", Intent::class.java).apply { isAccessible = true }
            .invoke(Robolectric.buildService(TinkerPatchService::class.java, intent).create().get(), intent)
        // Runs posted main-looper work so the result reaches the reporter before the logs are
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ShadowLog.getLogsForTag("TinkerLogTinker===>").any { "&event=Failure" in it.msg })
    }

    @Test
    fun theUpdateCheckHandsTheServersPatchToTinker() {
        TinkerProgressHolder.reset() // a new start: the other case's install left the progress at 100 in this JVM
        runBlocking { VersionUpdateUtils.checkHasNewVersion() } // the start's audit check: the server says this is no audit build
        TinkerUtils.scheduleUpdateCheck(0) // as HomeActivity does, without the wait
        // The patch listener logs the downloaded file's path and MD5, and this path is the
        // server's patch.
        val checked = { ShadowLog.getLogsForTag("PatchListenerTinker===>").any { "/tinker/26.09.29.170310.apk, patchMd5" in it.msg } }
        val end = System.currentTimeMillis() + 20_000
        // Polls every 100 ms for up to 20 s while the background check and download run.
        while (!checked() && System.currentTimeMillis() < end) Thread.sleep(100)
        assertTrue("the downloaded patch reaches the app's patch listener", checked())
    }
}
