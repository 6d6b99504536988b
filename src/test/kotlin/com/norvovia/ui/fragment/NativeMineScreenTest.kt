package com.norvovia.ui.fragment

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.fragment.app.FragmentActivity
import app.util2.LiveRoomNotificationUtils
import app.util2.VzanSPUtils
import com.norvovia.ui.web.H5TopicLiveActivity
import com.norvovia.utils.IntentUtils
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import stubserver.logInBySms

/** The mine tab, added to a host as HomeActivity adds its tabs: server user, its rooms and menu sections, a menu tap, reload after a failed load. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class NativeMineScreenTest {
    /**
     * An empty rule: the fragment sets its own content, and the rule only finds nodes.
     */
    @get:Rule val compose = createEmptyComposeRule()


    /**
     * Only the cookie is saved for this screen.
     */
    private fun logIn(phone: String) {
        VzanSPUtils.saveCookie(logInBySms(phone).dataBean!!)
    }

    private fun waitForText(text: String) {
        repeat(300) {
            if (compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()) return
            Thread.sleep(50); ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
        }
        compose.onNodeWithText(text).assertExists()
    }

    /**
     * Returns the controller, not the activity, so a test can pause and resume the host.
     */
    private fun host() = Robolectric.buildActivity(FragmentActivity::class.java).setup().also {
        it.get().supportFragmentManager.beginTransaction().add(android.R.id.content, NativeMineFragment.create()).commitNow()
    }

    @Test
    fun showsUserAndMenusAndAMenuTapOpensItsPage() {
        logIn("13800000001")
        LiveRoomNotificationUtils.selectZbid("1001")
        val activity = host().get()
        waitForText("林一")
        waitForText("ID1001")
        compose.onNodeWithText("我的订单").assertExists()
        compose.onNodeWithText("我的服务").assertExists()
        // IntentUtils' 2 s double-tap guard: a device's uptime is past it, and another test's tap in this JVM is no tap here
        IntentUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0L)
        // The looper clock starts near zero. Three seconds put it past the guard measured from the
        // zeroed last tap.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        compose.onNodeWithText("观看记录").performClick()
        // The click starts the page at once, with no idling needed.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(H5TopicLiveActivity::class.java.name, started?.component?.className)
        // The topic URL carries the selected room, 1001.
        assertTrue(started.getStringExtra("topicUrl")!!.contains("/live/page/watchHistory?zbid=1001"))
    }

    @Test
    fun aLoadRefusedWhileLoggedOutReloadsOnReturnAfterLogin() {
        LiveRoomNotificationUtils.selectZbid("1001")
        val host = host()
        // While logged out the screen shows the placeholder user.
        waitForText("未登录用户")
        logIn("13800000001")
        // Pausing and resuming stands for returning to the screen. The load refused before login
        // must be made again here.
        host.pause().resume()
        waitForText("林一")
    }
}
