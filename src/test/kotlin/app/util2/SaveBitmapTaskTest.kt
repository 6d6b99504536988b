package app.util2

import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Saving a bitmap goes through ImageSaver into the media store as a JPEG under DCIM/<dir> and reports its uri. */
@RunWith(RobolectricTestRunner::class)
class SaveBitmapTaskTest {
    @Test
    fun savesJpegIntoMediaStore() {
        var saved: Uri? = null
        val bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)
        val job = CoroutineScope(Dispatchers.IO).launch(block = SaveBitmapTask(bitmap, "a.jpg", "Vzan", { saved = it }, { throw AssertionError(it) }, null))
        val end = System.currentTimeMillis() + 10000
        while ((saved == null || !job.isCompleted) && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        assertTrue(saved.toString(), saved.toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()))
        val values = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>().contentResolver).insertStatements.last().contentValues
        assertEquals("image/jpeg", values.getAsString(MediaStore.MediaColumns.MIME_TYPE))
        assertEquals("DCIM/Vzan", values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH))
    }
}
