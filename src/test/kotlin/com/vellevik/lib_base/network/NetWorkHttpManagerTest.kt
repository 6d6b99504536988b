package com.vellevik.lib_base.network

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.core.AppInitializer
import app.util2.VzanSPUtils
import com.google.gson.JsonObject
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

@RunWith(RobolectricTestRunner::class)
class NetWorkHttpManagerTest {
    interface Api {
        @POST("api/v1/user/sms/send") suspend fun sms(@Body body: Map<String, String>): BaseResponse<Any>
        @GET("stub/sms") suspend fun code(@Query("phone") phone: String): BaseResponse<String>
        @POST("api/v1/user/login/phone") suspend fun login(@Body body: Map<String, String>): BaseResponse<JsonObject>
        @GET("api/v1/user/cookie") suspend fun cookie(): BaseResponse<JsonObject>
    }

    @Test
    fun savedTokenIsSentAndMissingTokenComesBackAs401() = runBlocking {
        AppInitializer.initialize(ApplicationProvider.getApplicationContext<Application>())
        val api = NetWorkHttpManager.create(Api::class.java)
        val phone = "13800000031"
        api.sms(mapOf("phone" to phone))
        val code = api.code(phone).data!!
        VzanSPUtils.setToken(api.login(mapOf("phone" to phone, "code" to code)).data!!["authorization"].asString)
        assertTrue(requestResponse { api.cookie() }.isSuccess())
        VzanSPUtils.setToken("")
        val refused = requestResponse { api.cookie() }
        assertEquals(false, refused.isok)
        assertEquals("401", refused.code)
        assertTrue(!refused.msg.isNullOrBlank())
    }
}
