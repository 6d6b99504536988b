package app.tinker2

import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tinker.ProgressState

@RunWith(RobolectricTestRunner::class)
class TinkerProgressHolderTest {
    @Test
    fun manualCheckDownloadsTheServersPatchAndHandsItToTinker() = runBlocking {
        assertTrue(TinkerProgressHolder.checkUpgrade())
        // Progress 100 means the download finished before checkUpgrade returned.
        assertEquals(ProgressState.Progress(100), TinkerProgressHolder.progressState.value.getPayload())
        // The stored file must hold the server's full 2048 bytes, not a partial download.
        assertEquals(2048L, File(TinkerUtils.getTinkerDir(), "26.09.29.170310_26.10.08.120000.apk").length())
    }
}
