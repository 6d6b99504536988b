package com.norvovia.bean

import app.util2.LiveRoomNotificationUtils
import app.util2.VzanSPUtils
import com.norvovia.R
import com.norvovia.flutter.navigation.FlutterHostActivity
import com.norvovia.flutter.navigation.FlutterPageSpecs
import com.norvovia.ui.HomeActivity
import io.flutter.embedding.android.FlutterFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import stubserver.logInBySms

/** A Flutter page gets its engine in FlutterHostActivity, and the home menu's mall tab opens as a Flutter page. */
@RunWith(RobolectricTestRunner::class)
class FlutterTabEngineTest {

    private fun waitFor(check: () -> Boolean) {
        repeat(400) { if (check()) return; Thread.sleep(50); ShadowLooper.idleMainLooper() }
        assertTrue(check())
    }

    @Test
    fun flutterPageAndHomeMallTabGetEngines() {
        val intent = FlutterHostActivity.createIntent(RuntimeEnvironment.getApplication(), FlutterPageSpecs.homePersonal())
        val host = Robolectric.buildActivity(FlutterHostActivity::class.java, intent).setup().get()
        val page = host.supportFragmentManager.findFragmentById(R.ViewIds.flutter_host_container) as FlutterFragment
        assertNotNull(page.flutterEngine)

        val phone = "13800000013"
        VzanSPUtils.saveCookie(logInBySms(phone).dataBean!!)
        VzanSPUtils.setAuditVersion(false)
        LiveRoomNotificationUtils.selectZbid("1001")
        val helper = Robolectric.buildActivity(HomeActivity::class.java).setup().get().bottomMenuHelper
        waitFor { helper.mMenusFlow.value.size == 4 }
        val mall = helper.mMenusFlow.value[1]
        assertEquals(RemoteMainBottomMenu.MAIN_BOTTOM_MENU_TYPE_MALL, (mall as RemoteMainBottomMenu).type)
        helper.mCurrentMenuState.value = mall
        waitFor { (mall.currentFragment() as? FlutterFragment)?.flutterEngine != null && mall.currentFragment()?.isHidden == false }
    }
}
