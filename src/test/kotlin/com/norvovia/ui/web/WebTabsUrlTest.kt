package com.norvovia.ui.web

import android.view.WindowManager.LayoutParams.FLAG_SECURE
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.util2.LiveRoomNotificationUtils
import app.util2.VzanSPUtils
import com.norvovia.R
import com.norvovia.bean.LocalMainBottomMenu
import com.norvovia.bean.LocalMainBottomMenu.LocalMenuType
import com.norvovia.bean.MainBottomMenu
import com.norvovia.bean.RemoteMainBottomMenu
import com.norvovia.ui.HomeActivity
import com.norvovia.ui.HomeActivityTest
import com.norvovia.ui.web.tbs.BaseTbsWebViewFragment
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** Each web tab of the home screen loads the URL the server's data for the selected room gives it (stubs/server/data.json). */
@RunWith(RobolectricTestRunner::class)
class WebTabsUrlTest {
    @Before
    fun logIn() = HomeActivityTest().logIn() // logged in, room 1001 selected

    /**
     * Reads the URL from either kind of WebView fragment. Any other fragment, or a view not yet
     * made, gives null, so waitFor keeps polling.
     */
    private fun urlOf(tab: Fragment?) = when (tab) {
        is BaseWebViewFragment<*, *> -> tab.webView?.url
        is BaseTbsWebViewFragment<*, *> -> tab.webView?.url
        else -> null
    }

    /**
     * Polls for up to about 30 s and returns without failing.
     */
    private fun waitFor(check: () -> Boolean) = repeat(600) { if (check()) return; Thread.sleep(50); ShadowLooper.idleMainLooper() }

    /**
     * Waits first, then asserts, so a wrong URL fails showing both values.
     */
    private fun loads(tab: () -> Fragment?, url: String) {
        waitFor { urlOf(tab()) == url }
        assertEquals(url, urlOf(tab()))
    }

    /**
     * Not a test by itself. It runs with the system WebView here and with X5 in X5WebTabsUrlTest.
     */
    fun tabsLoadTheirRoomsUrls(tbs: Boolean) {
        VzanSPUtils.setWebTbs(tbs)
        waitFor { LiveRoomNotificationUtils.zbidFlow.value == "1001" } // the room chosen before home opens (the flow outlives a test)
        Robolectric.buildActivity(HomeActivity::class.java).setup().use { showTabs(it.get()) } // destroyed after: its room flows are global
    }

    private fun showTabs(home: HomeActivity) {
        val menus = home.bottomMenuHelper.mMenusFlow
        // Selects the menu and returns a lookup of its current fragment. The lookup is read on
        // every poll, because the fragment is made after selection.
        val show = { menu: MainBottomMenu -> home.bottomMenuHelper.mCurrentMenuState.value = menu; { menu.currentFragment() } }
        val titles = { menus.value.map { (it as RemoteMainBottomMenu).title } }
        waitFor { titles() == listOf("首页", "商城", "消息", "我的") } // the room's server menus become the tabs
        assertEquals(listOf("首页", "商城", "消息", "我的"), titles())
        // The list is read on each poll, since the menus may be replaced while loading.
        loads({ menus.value.getOrNull(0)?.currentFragment() }, "https://app.example/mall?zbid=1001") // 首页: shopSwitch.mallUrl
        loads(show(menus.value[3]), "https://app.example/live/m/mine/index?zbid=1001") // 我的: room domainUrl + mine page
        loads(show(menus.value[2]), "https://app.example/msg") // 消息: menu link "/msg" on the room domain
        // The H5 home fragment, added on its own, also loads the room's mall URL.
        val h5Home = MainBottomMenu.createH5HomeFragment()
        home.supportFragmentManager.beginTransaction().add(android.R.id.content, h5Home).commitNow()
        loads({ h5Home }, "https://app.example/mall?zbid=1001")

        // Room 1002 rebuilds the menus. messageLink is waited for as well, because the Message
        // tab's URL comes from it.
        LiveRoomNotificationUtils.selectZbid("1002")
        waitFor { titles() == listOf("首页", "课程", "我的") && LiveRoomNotificationUtils.bottomNaviFlow.value?.messageLink != null }
        assertEquals(listOf("首页", "课程", "我的"), titles())
        // 商城: bottomSetting.shopLink (X5 twin: shopSwitch.shopUrl, shown when the room has a shopLink)
        loads(show(LocalMainBottomMenu(LocalMenuType.Mall, iconNormal = 0, iconSelected = 0)), "https://app.example/shop?zbid=1002")
        loads(show(LocalMainBottomMenu(LocalMenuType.Message, iconNormal = 0, iconSelected = 0)), "https://app.example/msg?zbid=1002") // bottomSetting.messageLink
    }

    @Test
    fun systemWebViewTabsLoadTheRoomsUrls() = tabsLoadTheirRoomsUrls(false)

    /** An H5 page started with a URL loads it; a topic whose 1332 attribute is "1" (topic 5001) is kept off screenshots. */
    @Test
    fun h5PageLoadsItsUrlAndProtectsAProtectedTopic() = listOf(false, true).forEach { tbs ->
        VzanSPUtils.setWebTbs(tbs)
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        for ((topic, secure) in listOf("5001" to true, "5002" to false)) {
            // The started class is read from the intent, since the page started may differ by
            // WebView kind.
            H5TopicLiveActivity.start(host, "https://app.example/live/page/$topic")
            val intent = shadowOf(host).nextStartedActivity
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<FragmentActivity>, intent).setup().use { val page = it.get()
            // The page adds browserTerminal=6 to the URL it was started with.
            loads({ page.supportFragmentManager.findFragmentById(R.id.frame_container) }, "https://app.example/live/page/$topic?browserTerminal=6")
            // FLAG_SECURE may be set after setup, so it is polled before the assert.
            waitFor { (page.window.attributes.flags and FLAG_SECURE != 0) == secure }
            assertEquals(secure, page.window.attributes.flags and FLAG_SECURE != 0) }
        }
    }
}

/** The X5 twins, in a test JVM of their own: the system tabs' room flows outlive their test. */
@RunWith(RobolectricTestRunner::class)
class X5WebTabsUrlTest {
    @Test
    fun x5TabsLoadTheRoomsUrls() = WebTabsUrlTest().apply { logIn() }.tabsLoadTheirRoomsUrls(true)
}
