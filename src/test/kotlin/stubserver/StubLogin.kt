package stubserver

import app.api.RemoteApi
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/** Logs [phone] in on the server replacement with the SMS code it sent, through the app's own login request. */
fun logInBySms(phone: String) = runBlocking {
    fun http(url: String, json: String? = null) = OkHttpClient().newCall(Request.Builder().url(url)
        .apply { if (json != null) post(json.toRequestBody("application/json".toMediaType())) }.build()).execute().use { it.body!!.string() }
    http("https://liveapi.example/api/v1/user/sms/send", """{"phone":"$phone"}""")
    val code = Regex("\"data\":\"(\\d+)\"").find(http("https://liveapi.example/stub/sms?phone=$phone"))!!.groupValues[1]
    RemoteApi.fetchCookieByParams(hashMapOf("phone" to phone, "code" to code))
}
