package com.norvovia.viewmodel

import android.os.Looper
import app.util2.LiveRoomNotificationUtils
import app.util2.VzanSPUtils
import com.norvovia.bean.MineMenuSectionUiModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.logInBySms

/** The mine tab loads the user, member card and the room's menu sections (with order badges) from the server. */
@RunWith(RobolectricTestRunner::class)
class NativeMineViewModelTest {
    @Test
    fun loadMapsPageFromServer() {
        val phone = "13800000001"
        val login = logInBySms(phone)
        VzanSPUtils.saveCookie(login.dataBean!!)
        LiveRoomNotificationUtils.selectZbid("1001")

        val model = NativeMineViewModel()
        model.sendIntent(MineIntent.Load)
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (model.getCurrentState().overview != null) break
            Thread.sleep(50)
        }
        val state = model.getCurrentState()
        assertEquals("林一", state.overview?.nickname)
        assertEquals("金卡会员", state.overview?.member?.title)
        val menus = state.menuSections.filterIsInstance<MineMenuSectionUiModel>()
        assertEquals(listOf("我的订单", "我的服务"), menus.map { it.title })
        assertEquals(listOf("", "1", "", "1"), menus[0].items.map { it.badge })
    }
}
