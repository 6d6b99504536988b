package com.norvovia.ui.login

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import app.dialog.ProtocolDialog
import app.util2.PrefsHelper
import app.util2.VzanSPUtils
import com.norvovia.R
import com.norvovia.utils.JPushNotificationUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * On a first run the splash shows the agreement dialog; agreeing records it, sets up JPush's
 * channels and leads to guidance.
 */
@RunWith(RobolectricTestRunner::class)
class AppStartActivityTest {
    /**
     * Cleared preferences make every run a first run with the agreement not yet accepted.
     */
    @Before
    fun clear() = PrefsHelper.clear()

    @Test
    fun firstRunShowsTheAgreementAndAgreeingLeadsToGuidance() {
        // The intent a launcher sends.
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClassName("com.norvovia", AppStartActivity::class.java.name)
        val activity = Robolectric.buildActivity(AppStartActivity::class.java, launch).setup().get()
        assertTrue(activity.findViewById<android.view.View>(R.ViewIds.adsFl) != null)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog is ProtocolDialog && dialog.isShowing)

        dialog.findViewById<TextView>(R.id.mCheckBox)!!.performClick()
        dialog.findViewById<TextView>(R.id.tvAgree)!!.performClick()
        // Agreeing is recorded at once, before any next screen.
        assertTrue(VzanSPUtils.isProtocolShown())
        JPushNotificationUtils.run { // JPush started with the app's three channels
            assertTrue(listOf(SubscribeNoticeChannelId, IMNoticeChannelId, OrderNoticeChannelId).all { hasChannel(it) })
        }

        // Up to 100 rounds of about 100 ms. Each idles the looper and takes the next started
        // activity, and the rounds after it is found do nothing.
        var next: Intent? = null
        repeat(100) {
            if (next == null) {
                shadowOf(Looper.getMainLooper()).idle()
                next = shadowOf(activity).nextStartedActivity ?: run { Thread.sleep(100); null }
            }
        }
        // Only logs.
        println("screen: splash of ${activity.javaClass.simpleName} with the agreement dialog; next: ${next?.component?.className}")
        assertEquals(GuidanceActivity::class.java.name, next?.component?.className)
    }
}
