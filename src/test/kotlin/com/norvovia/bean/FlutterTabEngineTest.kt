package com.norvovia.bean

import app.util2.LiveRoomNotificationUtils
import app.util2.VzanSPUtils
import com.norvovia.flutter.bridge.FlutterBridgeRegistry
import com.norvovia.flutter.navigation.FlutterPersonalFragment
import com.norvovia.ui.HomeActivity
import com.vellevik.lib_base.bean.ShopSwitchBean
import io.flutter.embedding.android.FlutterFragment
import io.flutter.plugin.common.StandardMethodCodec
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import stubserver.logInBySms

/**
 * Polls up to 400 times, 50 ms apart (about 20 s), running main-looper work between checks. It
 * fails if the last check is still false.
 */
private fun waitFor(check: () -> Boolean) {
    repeat(400) { if (check()) return; Thread.sleep(50); ShadowLooper.idleMainLooper() }
    assertTrue(check())
}

/** The home menu's mall tab opens as a Flutter page. */
@RunWith(RobolectricTestRunner::class)
class FlutterTabEngineTest {

    @Test
    fun homeMallTabOpensAsAFlutterPage() {
        val phone = "13800000013"
        VzanSPUtils.saveCookie(logInBySms(phone).dataBean!!)
        VzanSPUtils.setAuditVersion(false)
        LiveRoomNotificationUtils.selectZbid("1001")
        val helper = Robolectric.buildActivity(HomeActivity::class.java).setup().get().bottomMenuHelper
        // Room 1001 gets four menus, and the mall is the second one.
        waitFor { helper.mMenusFlow.value.size == 4 }
        val mall = helper.mMenusFlow.value[1]
        assertEquals(RemoteMainBottomMenu.MAIN_BOTTOM_MENU_TYPE_MALL, (mall as RemoteMainBottomMenu).type)
        helper.mCurrentMenuState.value = mall
        // The Flutter page counts as open only once its engine is attached and the fragment is
        // shown.
        waitFor { (mall.currentFragment() as? FlutterFragment)?.flutterEngine != null && mall.currentFragment()?.isHidden == false }
    }
}

/** Room 1002's bottom settings put the personal center on Flutter: its 我的 tab is the Flutter personal page, sent the room's info when it changes. */
@RunWith(RobolectricTestRunner::class)
class FlutterPersonalTabTest {
    @Test
    fun personalCenterTabIsFlutterAndHearsRoomChanges() {
        VzanSPUtils.saveCookie(logInBySms("13800000014").dataBean!!)
        VzanSPUtils.setAuditVersion(false)
        LiveRoomNotificationUtils.selectZbid("1002")
        val helper = Robolectric.buildActivity(HomeActivity::class.java).setup().get().bottomMenuHelper
        // Room 1002 gets three menus, and the personal center uses Flutter only once the stored
        // settings say so.
        waitFor { helper.mMenusFlow.value.size == 3 && VzanSPUtils.isNativeMine() }
        val mine = helper.mMenusFlow.value[2]
        helper.mCurrentMenuState.value = mine
        waitFor { (mine.currentFragment() as? FlutterPersonalFragment)?.flutterEngine != null }
        // This handler stands in for Dart on the channel and collects the roomInfo argument of
        // every call.
        val rooms = mutableListOf<Any?>() // the Dart side of the bridge channel
        (mine.currentFragment() as FlutterFragment).flutterEngine!!.dartExecutor.setMessageHandler(FlutterBridgeRegistry.CHANNEL_NAME) { message, reply ->
            rooms += (StandardMethodCodec.INSTANCE.decodeMethodCall(message).arguments as? Map<*, *>)?.get("roomInfo"); reply.reply(null)
        }
        // Saving new shop settings must push the room's info to the Flutter page.
        LiveRoomNotificationUtils.saveShopSwitch(ShopSwitchBean(mallOpen = true, name = "健康讲堂"))
        waitFor { rooms.any { (it as? Map<*, *>)?.get("Name") == "健康讲堂" } }
    }
}
