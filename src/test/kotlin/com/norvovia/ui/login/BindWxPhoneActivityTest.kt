package com.norvovia.ui.login

import android.content.Intent
import android.os.Looper
import app.util2.PrefsHelper
import app.util2.VzanSPUtils
import com.norvovia.ui.HomeActivity
import com.norvovia.ui.fragment.BindWxPhoneFragment
import com.norvovia.ui.fragment.GuidanceWeChatFragment
import com.norvovia.wxapi.WXEntryActivity
import com.tencent.mm.opensdk.modelmsg.SendAuth
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.sentSmsCode

/** A WeChat login whose account has no phone leads to binding one; the phone and its code log in, and that WeChat account then logs in by itself. */
@RunWith(RobolectricTestRunner::class)
class BindWxPhoneActivityTest {
    /**
     * Up to 200 rounds of idling and 50 ms sleeps; it does not fail by itself.
     */
    private fun idleUntil(done: () -> Boolean) {
        repeat(200) { shadowOf(Looper.getMainLooper()).idle(); if (done()) return; Thread.sleep(50) }
    }

    /** The guidance page's WeChat login, answered the way the WeChat app answers: an auth code handed to WXEntryActivity. */
    private fun weChatLogin(code: String): Intent = Robolectric.buildActivity(GuidanceActivity::class.java).setup().use {
        val guidance = it.get()
        val page = guidance.supportFragmentManager.fragments.first() as GuidanceWeChatFragment
        // The agreement box is ticked so the WeChat tap goes ahead.
        page.binding.cbVoiceLock.isChecked = true
        page.binding.tvWx.performClick()
        // errCode 0 is the SDK's success code; the auth code is what the app sends on.
        Robolectric.buildActivity(WXEntryActivity::class.java).setup().get().onResp(SendAuth.Resp().apply { errCode = 0; this.code = code })
        // The next screen is started from the guidance page, not from WXEntryActivity.
        idleUntil { shadowOf(guidance).peekNextStartedActivity() != null }
        shadowOf(guidance).nextStartedActivity
    }

    @Test
    fun phoneAndItsCodeBindTheWeChatAccountAndOpenHome() {
        // Cleared preferences: no earlier login or phone.
        PrefsHelper.clear()
        val toBind = weChatLogin("wx-auth-1")
        assertEquals(BindWxPhoneActivity::class.java.name, toBind.component?.className)

        val page = Robolectric.buildActivity(BindWxPhoneActivity::class.java, toBind).setup().get()
        val b = (page.supportFragmentManager.fragments.first { it is BindWxPhoneFragment } as BindWxPhoneFragment).binding
        b.phoneEt.setText("15022223333")
        // The code the stub server sent to this phone.
        b.codeEt.setText(sentSmsCode("15022223333"))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the click guard drops a tap within 0.5 s of the clock's start
        // The tap comes after the clock has moved one second.
        b.commitBtn.performClick()
        idleUntil { shadowOf(page).peekNextStartedActivity() != null }
        assertEquals(HomeActivity::class.java.name, shadowOf(page).nextStartedActivity?.component?.className)
        // The bound phone is saved with the login.
        assertEquals("15022223333", VzanSPUtils.getPhone())

        // Clearing drops the login. The same auth code must now go straight home, so the server
        // has tied the WeChat account to the phone.
        PrefsHelper.clear()
        assertEquals(HomeActivity::class.java.name, weChatLogin("wx-auth-1").component?.className)
        assertEquals("15022223333", VzanSPUtils.getPhone())
    }
}
