package app.util2

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.core.AppInitializer
import com.vellevik.lib_base.bean.CookieBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VzanSPUtilsKeysTest {
    @Before
    fun init() {
        AppInitializer.initialize(ApplicationProvider.getApplicationContext<Application>())
        PrefsHelper.clear()
    }

    @Test
    fun agreementSavedByTheDialogIsReadBackAsAccepted() {
        assertFalse(VzanSPUtils.isProtocolShown())
        VzanSPUtils.setProtocolShown()
        assertTrue(VzanSPUtils.isProtocolShown())
    }

    @Test
    fun savedLoginIsLoggedInUntilCleared() {
        assertFalse(VzanSPUtils.isLoggedIn())
        VzanSPUtils.saveCookie(CookieBean().apply { id = "42"; authorization = "Bearer t1" })
        assertTrue(VzanSPUtils.isLoggedIn())
        assertEquals("t1", VzanSPUtils.getToken())
        VzanSPUtils.clearAll(null)
        assertFalse(VzanSPUtils.isLoggedIn())
    }
}
