package com.norvovia.viewmodel

import android.os.Looper
import app.util2.VzanSPUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.logInBySms

/** The native home loads the room's site module, template and components for the logged-in user; binding an agent by id shows it after a refresh. */
@RunWith(RobolectricTestRunner::class)
class NativeHomeViewModelTest {

    /**
     * Idles and checks up to 200 times with 50 ms sleeps (10 s). On timeout it returns quietly and
     * the assertions that follow report it.
     */
    private fun await(model: NativeHomeViewModel, done: () -> Boolean) {
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) break
            Thread.sleep(50)
        }
    }

    @Test
    fun initLoadsHomeAndBindAgentShowsIt() {
        val phone = "13800000061"
        val login = logInBySms(phone)
        // The token is stored before the model exists, so every request it makes is the logged-in
        // user's.
        VzanSPUtils.setToken(login.dataBean!!.authorization!!)

        val model = NativeHomeViewModel()
        model.sendIntent(ViewEvent.Init)
        await(model) { model.uiState().value.isContentReady }
        val state = model.uiState().value
        assertEquals("好物直播间", state.siteInfo?.name)
        assertEquals("首页", state.inuseTemplateBean?.title)
        assertEquals(listOf("swipe", "topicList"), state.tempJsonList.map { it.type })
        assertEquals(login.dataBean!!.id, state.mNativeUserInfoBean?.id)
        // No agent is bound before the bind below.
        assertEquals(null, state.followInfo?.agentId)

        model.sendIntent(ViewEvent.BindAgentById("A100"))
        // Binding alone is not checked here. followInfo shows the agent only after a Refresh
        // reloads it.
        await(model) { !model.uiState().value.isBindingAgentById }
        model.sendIntent(ViewEvent.Refresh)
        await(model) { model.uiState().value.followInfo?.agentId == "A100" }
        assertEquals("A100", model.uiState().value.followInfo?.agentId)
    }
}
