package vzan.live.chuan_shan_jia

import android.view.View
import android.widget.ImageView
import app.util2.ClickGuard
import app.util2.LiveRoomNotificationUtils
import app.util2.VzanSPUtils
import com.norvovia.bean.RemoteMainBottomMenu
import com.norvovia.ui.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import vzan.live.chuan_shan_jia.fragments.HomeShortVideoFragment
import stubserver.logInBySms

/** Room 1003's server menu has a short-video entry: tapping it shows HomeShortVideoFragment, whose two tabs switch title and icons. */
@RunWith(RobolectricTestRunner::class)
class HomeShortVideoTabTest {
    /**
     * Polls up to 600 × 50 ms = 30 s, then assertTrue fails if the check still does not hold.
     */
    private fun waitFor(check: () -> Boolean) {
        repeat(600) { if (check()) return; Thread.sleep(50); ShadowLooper.idleMainLooper() }
        assertTrue(check())
    }

    /**
     * The drawable's resource id, so icon state is compared by resource rather than by pixels.
     */
    private fun res(v: ImageView) = shadowOf(v.drawable).createdFromResId

    @Test
    fun shortVideoMenuOpensTheTabAndItsTabsSwitch() {
        val login = logInBySms("13800000071").dataBean!!
        VzanSPUtils.setToken(login.authorization!!)
        // The menu request uses both the token and the saved login cookie.
        VzanSPUtils.saveCookie(login)
        VzanSPUtils.setAuditVersion(false)
        // Room 1003's server menu has two entries, and the second is the short-video one.
        LiveRoomNotificationUtils.selectZbid("1003")
        val helper = Robolectric.buildActivity(HomeActivity::class.java).setup().get().bottomMenuHelper
        waitFor { helper.mMenusFlow.value.size == 2 }
        val menu = helper.mMenusFlow.value[1]
        assertEquals("短剧", (menu as RemoteMainBottomMenu).title)
        helper.mCurrentMenuState.value = menu // what a tap on the menu item does
        // The fragment must have a view and be shown before its icons are read.
        waitFor { (menu.currentFragment() as? HomeShortVideoFragment)?.let { it.view != null && !it.isHidden } == true }
        val tab = menu.currentFragment()!!.requireView()
        val agg = tab.findViewById<ImageView>(R.id.ivAggregation)!!
        val rec = tab.findViewById<ImageView>(R.id.ivRecommended)!!
        // Inside the home tab the back button is hidden.
        assertEquals(View.GONE, tab.findViewById<View>(R.id.ivBack)!!.visibility)
        // The aggregation tab starts out highlighted.
        waitFor { res(agg) == R.mipmap.icon_short_play_aggregation_highlight }
        assertEquals(R.mipmap.icon_short_play_recommended_normal, res(rec))
        // the fast-click guard may hold an earlier test's click time from a clock that restarts per test
        ClickGuard::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, -1000L)
        tab.findViewById<View>(R.id.itemRecommended)!!.performClick()
        waitFor { res(rec) == R.mipmap.icon_short_play_recommended_highlight }
        assertEquals(R.mipmap.icon_short_play_aggregation_normal, res(agg))
        // The title background switches with the second tab.
        assertEquals(R.drawable.shape_home_short_video_title_2bg, shadowOf(tab.findViewById<View>(R.id.viewTitleBg)!!.background).createdFromResId)
    }
}
