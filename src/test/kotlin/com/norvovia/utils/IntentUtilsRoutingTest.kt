package com.norvovia.utils

import androidx.activity.ComponentActivity
import com.norvovia.ui.activity.QRCodeActivity
import com.norvovia.ui.activity.ScannerActivity
import com.norvovia.ui.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * startQRCodeScan picks its page from ConfigUtils' mOpenCVQRCode switch, and startLoginActivity
 * passes the hide-back flag.
 */
@RunWith(RobolectricTestRunner::class)
class IntentUtilsRoutingTest {
    @Test
    fun scanPageFollowsTheOpenCvSwitchAndLoginCarriesTheBackFlag() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // The switch is shared state, so it is set before each call. It stays false after this
        // test.
        ConfigUtils.INSTANCE.mOpenCVQRCode.value = true
        assertEquals(QRCodeActivity::class.java.name, IntentUtils.startQRCodeScan(activity).component?.className)
        ConfigUtils.INSTANCE.mOpenCVQRCode.value = false
        assertEquals(ScannerActivity::class.java.name, IntentUtils.startQRCodeScan(activity).component?.className)

        IntentUtils.startLoginActivity(activity, true)
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, next.component?.className)
        // The default of false makes a missing extra fail the check.
        assertTrue(next.getBooleanExtra("key_hide_back_btn", false))
    }
}
