package com.norvovia.ui

import com.norvovia.bean.RemoteMainBottomMenu
import com.norvovia.ui.web.BaseWebViewFragment
import com.norvovia.ui.web.JsBridge
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The H5 page of a tab asks for another tab (event 655377) and the home screen switches to it. */
@RunWith(RobolectricTestRunner::class)
class HomeTabEventTest {
    /**
     * Polls up to 600 times, 50 ms apart (about 30 s), idling the main looper between polls so
     * posted work can run. The final assert fails with the check's own result when time runs out.
     */
    private fun waitFor(check: () -> Boolean) {
        repeat(600) { if (check()) return; Thread.sleep(50); ShadowLooper.idleMainLooper() }
        assertTrue(check())
    }

    @Test
    fun h5GoNativeMallSelectsTheMallTab() {
        HomeActivityTest().logIn() // logged in, room 1001 selected
        val helper = Robolectric.buildActivity(HomeActivity::class.java).setup().get().bottomMenuHelper
        waitFor { helper.mMenusFlow.value.size == 4 }
        // The first tab's fragment must be a system WebView page, because its JsBridge is read
        // from the shadow WebView.
        val page = helper.mMenusFlow.value[0].currentFragment() as BaseWebViewFragment<*, *>
        waitFor { page.webView != null }
        (shadowOf(page.webView).getJavascriptInterface("JsBridge") as JsBridge).goNative("{\"type\":2}")
        // A goNative call with type 2 from the page must end with the menu of type "27" as the
        // current tab.
        waitFor { (helper.mCurrentMenuState.value as? RemoteMainBottomMenu)?.type == "27" }
        assertEquals("商城", (helper.mCurrentMenuState.value as RemoteMainBottomMenu).title)
    }
}
