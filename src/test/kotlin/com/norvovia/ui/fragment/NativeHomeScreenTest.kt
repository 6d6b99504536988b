package com.norvovia.ui.fragment

import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.fragment.app.FragmentActivity
import app.util2.LiveRoomNotificationUtils
import app.util2.VzanSPUtils
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import stubserver.logInBySms

/** The native home, added to a host as HomeActivity adds its tabs, shows the room's site name and the template's topic titles; a pull reloads it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class NativeHomeScreenTest {
    /**
     * An empty rule: the fragment sets its own content, and the rule is used only to find nodes.
     */
    @get:Rule val compose = createEmptyComposeRule()


    /**
     * Up to 300 rounds. Each round advances the looper by 50 ms so delayed work runs, and the
     * final assertExists reports a missing text.
     */
    private fun waitForText(text: String) {
        repeat(300) {
            if (compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()) return
            Thread.sleep(50); ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
        }
        compose.onNodeWithText(text).assertExists()
    }

    private fun logIn() {
        val phone = "13800000061"
        val login = logInBySms(phone).dataBean!!
        VzanSPUtils.saveCookie(login)
        // The token comes from the same login answer as the cookie; both are saved.
        VzanSPUtils.setToken(login.authorization!!)
    }

    /**
     * A plain FragmentActivity hosts the fragment. commitNow attaches it before the test goes on.
     */
    private fun host() = Robolectric.buildActivity(FragmentActivity::class.java).setup().get().supportFragmentManager
        .beginTransaction().add(android.R.id.content, NativeHomeFragment.newInstance()).commitNow()

    @Test
    fun showsSiteNameAndTopicTitles() {
        logIn()
        LiveRoomNotificationUtils.selectZbid("1001")
        host()
        waitForText("好物直播间")
        waitForText("春季上新")
    }

    @Test
    fun pullToRefreshAfterALoggedOutStartLoadsTheHome() {
        LiveRoomNotificationUtils.selectZbid("1001")
        host()
        // About one second of idling lets the logged-out load finish, so the missing site name is
        // not just a slow load.
        repeat(20) { Thread.sleep(50); ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS) }
        assertTrue(compose.onAllNodesWithText("好物直播间").fetchSemanticsNodes().isEmpty())
        logIn()
        // A swipe down on the scrollable node is the pull. It must load the home now that the user
        // is logged in.
        compose.onNode(hasScrollAction()).performTouchInput { swipeDown() }
        waitForText("好物直播间")
        waitForText("春季上新")
    }
}
