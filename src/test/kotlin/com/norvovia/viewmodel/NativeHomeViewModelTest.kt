package com.norvovia.viewmodel

import android.os.Looper
import app.api.RemoteApi
import app.util2.VzanSPUtils
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The native home loads the room's site module, template and components for the logged-in user; binding an agent by id shows it after a refresh. */
@RunWith(RobolectricTestRunner::class)
class NativeHomeViewModelTest {
    private fun http(url: String, json: String? = null) = OkHttpClient().newCall(Request.Builder().url(url)
        .apply { if (json != null) post(json.toRequestBody("application/json".toMediaType())) }.build()).execute().use { it.body!!.string() }

    private fun await(model: NativeHomeViewModel, done: () -> Boolean) {
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) break
            Thread.sleep(50)
        }
    }

    @Test
    fun initLoadsHomeAndBindAgentShowsIt() {
        runCatching { System.loadLibrary("signutils") }
        val phone = "13800000061"
        http("https://liveapi.example/api/v1/user/sms/send", """{"phone":"$phone"}""")
        val code = Regex("\"data\":\"(\\d+)\"").find(http("https://liveapi.example/stub/sms?phone=$phone"))!!.groupValues[1]
        val login = runBlocking { RemoteApi.fetchCookieByParams(hashMapOf("phone" to phone, "code" to code)) }
        VzanSPUtils.setToken(login.dataBean!!.authorization!!)

        val model = NativeHomeViewModel()
        model.sendIntent(ViewEvent.Init)
        await(model) { model.uiState().value.isContentReady }
        val state = model.uiState().value
        assertEquals("好物直播间", state.siteInfo?.name)
        assertEquals("首页", state.inuseTemplateBean?.title)
        assertEquals(listOf("swipe", "topicList"), state.tempJsonList.map { it.type })
        assertEquals(login.dataBean!!.id, state.mNativeUserInfoBean?.id)
        assertEquals(null, state.followInfo?.agentId)

        model.sendIntent(ViewEvent.BindAgentById("A100"))
        await(model) { !model.uiState().value.isBindingAgentById }
        model.sendIntent(ViewEvent.Refresh)
        await(model) { model.uiState().value.followInfo?.agentId == "A100" }
        assertEquals("A100", model.uiState().value.followInfo?.agentId)
    }
}
