package com.norvovia.viewmodel

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.core.AppInitializer
import app.util2.LiveRoomNotificationUtils
import app.util2.VzanSPUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import stubserver.logInBySms

/** A room switch makes the home model check the new room: its shop switch and bottom settings come from the server. */
@RunWith(RobolectricTestRunner::class)
class HomeViewModelRoomSwitchTest {
    @Test
    fun roomSwitchLoadsTheNewRoomsConfiguration() {
        AppInitializer.initialize(ApplicationProvider.getApplicationContext<Application>())
        val login = logInBySms("13800000071").dataBean!!
        VzanSPUtils.setToken(login.authorization!!)
        VzanSPUtils.saveCookie(login)
        VzanSPUtils.setAuditVersion(false)
        LiveRoomNotificationUtils.selectZbid("1002")
        val model = HomeViewModel()
        model.refreshIfChanged()
        var tries = 0
        while (model.state.value?.status != HomeViewModelState.Status.Ready && tries++ < 200) {
            Thread.sleep(50); ShadowLooper.idleMainLooper()
        }
        assertEquals(HomeViewModelState.Status.Ready, model.state.value?.status)
        assertEquals("1002", model.state.value?.zbId)
        assertEquals("https://app.example/shop?zbid=1002", LiveRoomNotificationUtils.bottomNaviFlow.value?.shopLink)
        assertTrue(LiveRoomNotificationUtils.shopSwitchFlow.value != null)
    }
}
