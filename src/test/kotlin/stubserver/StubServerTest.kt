package stubserver

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The server replacement through the hosts file and trust store the test JVM is given, with OkHttp under Robolectric. */
@RunWith(RobolectricTestRunner::class)
class StubServerTest {
    private val http = OkHttpClient()

    private fun call(url: String, json: String? = null, token: String? = null): Pair<Int, JsonObject> {
        val b = Request.Builder().url(url)
        if (json != null) b.post(json.toRequestBody(okhttp3.MediaType.run { "application/json".toMediaType() }))
        if (token != null) b.header("Authorization", "Bearer $token")
        http.newCall(b.build()).execute().use { return it.code to JsonParser.parseString(it.body!!.string()).asJsonObject }
    }

    @Test
    fun smsLoginIssuesTheTokenThatLaterCallsNeed() {
        StubServer.start()
        call("https://liveapi.example/api/v1/user/sms/send", """{"phone":"13800000002"}""")
        val code = call("https://liveapi.example/stub/sms?phone=13800000002").second["data"].asString
        val token = call("https://liveapi.example/api/v1/user/login/phone", """{"phone":"13800000002","code":"$code"}""")
            .second["data"].asJsonObject["authorization"].asString
        val settings = "https://liveapi.example/api/v1/msg/setting"
        assertEquals(401, call(settings).first)
        call("$settings/save", """{"liveStreamAlertEnable":"0"}""", token)
        assertEquals("0", call(settings, token = token).second["data"].asJsonObject["liveStreamAlertEnable"].asString)
    }
}
