package com.norvovia.ui.home

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.norvovia.R
import com.norvovia.bean.RemoteMainBottomMenu
import com.norvovia.ui.HomeActivity
import com.norvovia.ui.HomeActivityTest
import com.norvovia.ui.web.WeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** 我的 shows the quick switch with the user's rooms; the switch button lists the user's rooms; tapping 健康讲堂 returns it to home, which then shows that room's tabs. */
@RunWith(RobolectricTestRunner::class)
class ShopLiveSwitchActivityTest {
    /**
     * Polls for up to about 30 s and returns without failing; the asserts after it report a
     * timeout.
     */
    private fun waitFor(check: () -> Boolean) = repeat(600) { if (check()) return; Thread.sleep(50); ShadowLooper.idleMainLooper() }

    @Test
    fun pickedRoomBecomesTheHomesRoom() {
        HomeActivityTest().logIn() // room 1001
        // use destroys the home screen at the end.
        Robolectric.buildActivity(HomeActivity::class.java).setup().use {
            val home = it.get()
            val menus = home.bottomMenuHelper.mMenusFlow
            val titles = { menus.value.map { m -> (m as RemoteMainBottomMenu).title } }
            // Waits for the four tabs and for 我的's view before selecting it, so the fragment
            // exists when it is shown.
            waitFor { titles().size == 4 && menus.value[3].currentFragment()?.view != null }
            // Setting the state selects the tab as a tap would.
            home.bottomMenuHelper.mCurrentMenuState.value = menus.value[3]
            waitFor { (menus.value[3].currentFragment() as WeFragment).isResumed }
            val quickSwitch = (menus.value[3].currentFragment() as WeFragment).requireView().requireViewById<View>(R.id.liveSwitchRecyclerView)
            waitFor { quickSwitch.isShown }
            assertTrue("the quick switch lists the user's rooms", quickSwitch.isShown)
            (menus.value[3].currentFragment() as WeFragment).binding.setButton.performClick()
            // The switch screen is started for a result. Its intent is reused both to build that
            // screen and to hand the result back.
            val asked = shadowOf(home).nextStartedActivityForResult

            val switch = Robolectric.buildActivity(ShopLiveSwitchActivity::class.java, asked.intent).setup().get()
            val list = switch.binding.recyclerView
            // The row is found by its name among laid-out children, not by position.
            val row = { (0 until list.childCount).map(list::getChildAt).firstOrNull { r -> r.findViewById<TextView>(R.id.tvName)?.text == "健康讲堂" } }
            waitFor { row() != null }
            row()!!.performClick()
            assertEquals(Activity.RESULT_OK, shadowOf(switch).resultCode)
            // Hands the switch's result to home as the system would.
            shadowOf(home).receiveResult(asked.intent, shadowOf(switch).resultCode, shadowOf(switch).resultIntent)
            // 健康讲堂's server menus give three tabs.
            waitFor { titles() == listOf("首页", "课程", "我的") }
            assertEquals(listOf("首页", "课程", "我的"), titles())
        }
    }
}
