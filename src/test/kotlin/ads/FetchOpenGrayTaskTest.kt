package ads

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The drama gray switch comes from the server replacement's room names list, is pushed to the state and saved for the next start. */
@RunWith(RobolectricTestRunner::class)
class FetchOpenGrayTaskTest {
    @Test
    fun grayFlagFromServerIsPublishedAndSaved() = runBlocking {
        runCatching { System.loadLibrary("signutils") }
        app.util2.PrefsHelper.putString("KEY_FIRST_ZBID", "0")
        OpenGrayUtils.saveOpenGray(false)
        OpenGrayUtils.getGrayState().value = false
        FetchOpenGrayTask().invoke(this)
        assertEquals(true, OpenGrayUtils.getGrayState().value)
        assertTrue(OpenGrayUtils.isOpenGray())
    }
}
