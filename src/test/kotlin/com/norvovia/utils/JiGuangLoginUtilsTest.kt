package com.norvovia.utils

import android.os.Looper
import android.view.View
import cn.jiguang.verifysdk.CtLoginActivity
import com.norvovia.R
import com.norvovia.ui.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Once JVerify is started, the SDK's one-tap page carries the app's overlay: agreement first, other login ways to LoginActivity. */
@RunWith(RobolectricTestRunner::class)
class JiGuangLoginUtilsTest {
    @Test
    fun oneTapPageGetsTheAppOverlay() {
        // The SDK must be configured before its page is created, because the page takes the
        // overlay when it is built.
        AppInitUtils.initJVerification()
        val page = Robolectric.buildActivity(CtLoginActivity::class.java).setup().get() // as the SDK opens it
        // The page is the SDK's activity, so the overlay is looked up from its window's decor
        // view.
        val overlay = page.window.decorView.findViewById<View>(R.id.root_container)!!
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // past the tap guard
        overlay.requireViewById<View>(R.ViewIds.tvLogin).performClick() // agreement unticked
        // The toast is posted, so idle before reading it.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("请先阅读并勾选同意《用户协议》和《隐私协议》", ShadowToast.getTextOfLatestToast())
        // Another second so the tap guard does not swallow the second click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        overlay.requireViewById<View>(R.ViewIds.tvOtherLogin).performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(page).nextStartedActivity?.component?.className)
    }
}
