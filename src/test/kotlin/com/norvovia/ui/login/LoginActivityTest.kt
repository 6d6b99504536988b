/*
 * Drives SMS login by clicking the login fragment's bound views directly. It first clicks with an
 * empty phone field, then with a code that cannot match, then with the code the server replacement
 * issued, and checks the app's messages, the start of home and the stored login. It ends by
 * building a fresh start activity to confirm that the saved login leads straight to home.
 */
package com.norvovia.ui.login

import android.os.Looper
import android.webkit.WebView
import app.util2.PrefsHelper
import app.util2.VzanSPUtils
import com.norvovia.R
import com.norvovia.ui.HomeActivity
import com.norvovia.ui.fragment.LoginFragment
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubserver.passSlider

/** SMS login from the login screen against the server replacement: empty phone and wrong code get the app's messages, the issued code reaches home. */
@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {
    private fun http(url: String) = OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { it.body!!.string() }

    /**
     * Runs up to 200 rounds 50 ms apart, about 10 s, and returns without failing on timeout.
     */
    private fun idleUntil(done: () -> Boolean) {
        repeat(200) { shadowOf(Looper.getMainLooper()).idle(); if (done()) return; Thread.sleep(50) }
    }

    @Test
    fun smsLoginReachesHome() {
        PrefsHelper.clear()
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val b = (activity.supportFragmentManager.fragments.first { it is LoginFragment } as LoginFragment).binding
        b.voiceLockCheckBox.isChecked = true
        b.btnText.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The message for an empty phone field must be the latest toast.
        assertEquals("请输入正确格式的手机号码~", ShadowToast.getTextOfLatestToast())

        val phone = "13800000061"
        b.phoneEdit.setText(phone)
        b.getCodeText.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val slider = activity.supportFragmentManager.findFragmentByTag("SliderValidationDialog")!!.requireView().findViewById<WebView>(R.ViewIds.webView)
        passSlider(slider!!)
        var code: String? = null
        idleUntil { code = Regex("\"data\":\"(\\d+)\"").find(http("https://liveapi.example/stub/sms?phone=$phone"))?.groupValues?.get(1); code != null }
        // Picks a code that cannot match: 111111 when the issued code is 000000, otherwise 000000.
        b.codeEdit.setText(if (code == "000000") "111111" else "000000")
        b.btnText.performClick()
        // Also waits for the button to be enabled again, so the failed request is complete before
        // the code is changed.
        idleUntil { ShadowToast.getTextOfLatestToast() == "验证码错误" && b.btnText.isEnabled }
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast())

        b.codeEdit.setText(code!!)
        b.btnText.performClick()
        // Peeking leaves the intent in place, so the assertion below can still consume it.
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(HomeActivity::class.java.name, shadowOf(activity).nextStartedActivity?.component?.className)
        assertTrue(VzanSPUtils.isLoggedIn())

        // the next start (agreement accepted before) remembers the login
        VzanSPUtils.setProtocolShown()
        val next = Robolectric.buildActivity(AppStartActivity::class.java).setup().get()
        // Advances the clock 3 s so the start screen's delayed work runs.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3))
        assertEquals(HomeActivity::class.java.name, shadowOf(next).nextStartedActivity?.component?.className)
    }
}
