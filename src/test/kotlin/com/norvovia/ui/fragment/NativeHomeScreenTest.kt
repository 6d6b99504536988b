package com.norvovia.ui.fragment

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString
import androidx.fragment.app.FragmentActivity
import app.api.RemoteApi
import app.util2.LiveRoomNotificationUtils
import app.util2.VzanSPUtils
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** The native home, hosted as a host adds it, shows the room's site name and the server template's topic titles. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class NativeHomeScreenTest {
    @get:Rule val compose = createEmptyComposeRule()

    private fun http(url: String, json: String? = null) = OkHttpClient().newCall(Request.Builder().url(url)
        .apply { if (json != null) post(json.toRequestBody("application/json".toMediaType())) }.build()).execute().use { it.body!!.string() }

    private fun waitForText(text: String) {
        repeat(300) {
            if (compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()) return
            Thread.sleep(50); ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
        }
        println("TREE\n" + compose.onRoot(useUnmergedTree = true).printToString())
        compose.onNodeWithText(text).assertExists()
    }

    @Test
    fun showsSiteNameAndTopicTitles() {
        runCatching { System.loadLibrary("signutils") }
        val phone = "13800000061"
        http("https://liveapi.example/api/v1/user/sms/send", """{"phone":"$phone"}""")
        val code = Regex("\"data\":\"(\\d+)\"").find(http("https://liveapi.example/stub/sms?phone=$phone"))!!.groupValues[1]
        val login = runBlocking { RemoteApi.fetchCookieByParams(hashMapOf("phone" to phone, "code" to code)) }.dataBean!!
        VzanSPUtils.saveCookie(login)
        VzanSPUtils.setToken(login.authorization!!)
        LiveRoomNotificationUtils.selectZbid("1001")
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, NativeHomeFragment.newInstance()).commitNow()
        waitForText("春季上新")
        compose.onNodeWithText("好物直播间").assertExists()
    }
}
