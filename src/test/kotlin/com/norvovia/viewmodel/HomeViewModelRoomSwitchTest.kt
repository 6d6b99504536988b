package com.norvovia.viewmodel

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.core.AppInitializer
import app.util2.LiveRoomNotificationUtils
import app.util2.VzanSPUtils
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.vellevik.lib_base.bean.CookieBean
import com.vellevik.lib_base.network.BaseResponse
import com.vellevik.lib_base.network.NetWorkHttpManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** A room switch makes the home model check the new room: its shop switch and bottom settings come from the server. */
@RunWith(RobolectricTestRunner::class)
class HomeViewModelRoomSwitchTest {
    interface Api {
        @POST("api/v1/user/sms/send") suspend fun sms(@Body body: Map<String, String>): BaseResponse<Any>
        @GET("stub/sms") suspend fun code(@Query("phone") phone: String): BaseResponse<String>
        @POST("api/v1/user/login/phone") suspend fun login(@Body body: Map<String, String>): BaseResponse<JsonObject>
    }

    @Test
    fun roomSwitchLoadsTheNewRoomsConfiguration() {
        AppInitializer.initialize(ApplicationProvider.getApplicationContext<Application>())
        runBlocking {
            val api = NetWorkHttpManager.create(Api::class.java)
            val phone = "13800000071"
            api.sms(mapOf("phone" to phone))
            val cookie = api.login(mapOf("phone" to phone, "code" to api.code(phone).data!!)).data!!
            VzanSPUtils.setToken(cookie["authorization"].asString)
            VzanSPUtils.saveCookie(Gson().fromJson(cookie, CookieBean::class.java))
        }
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
