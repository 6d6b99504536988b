package app.api

import app.util2.VzanSPUtils
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** SMS login through the app's request classes, then user info with the issued token; without it the app gets 401. */
@RunWith(RobolectricTestRunner::class)
class RemoteApiLoginTest {
    private fun http(url: String, json: String? = null) = OkHttpClient().newCall(Request.Builder().url(url)
        .apply { if (json != null) post(json.toRequestBody("application/json".toMediaType())) }.build()).execute().use { it.body!!.string() }

    @Test
    fun phoneLoginTokenReadsUserInfo() = runBlocking {
        runCatching { System.loadLibrary("signutils") }
        val phone = "13800000051"
        http("https://liveapi.example/api/v1/user/sms/send", """{"phone":"$phone"}""")
        val code = Regex("\"data\":\"(\\d+)\"").find(http("https://liveapi.example/stub/sms?phone=$phone"))!!.groupValues[1]
        val login = RemoteApi.fetchCookieByParams(hashMapOf("phone" to phone, "code" to code))
        assertTrue(login.msg, login.isSuccess)
        VzanSPUtils.setToken(login.dataBean!!.authorization!!)
        assertEquals(login.dataBean!!.id, ApiProvider.getUserInfo().dataBean!!.id)
        VzanSPUtils.setToken("")
        val refused = ApiProvider.getUserInfo()
        assertEquals("401", refused.code)
        assertTrue(!refused.msg.isNullOrBlank())
    }
}
