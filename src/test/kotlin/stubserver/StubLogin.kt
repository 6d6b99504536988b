package stubserver

import app.api.RemoteApi
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * A blocking call on the caller's thread. With json it POSTs, otherwise it GETs. The body is read
 * before use closes the response.
 */
private fun http(url: String, json: String? = null) = OkHttpClient().newCall(Request.Builder().url(url)
    .apply { if (json != null) post(json.toRequestBody("application/json".toMediaType())) }.build()).execute().use { it.body!!.string() }

/** Has the server replacement send an SMS code to [phone] and reads it back (a real SMS cannot be read). */
fun sentSmsCode(phone: String): String {
    http("https://liveapi.example/api/v1/user/sms/send", """{"phone":"$phone"}""")
    // Takes the digits of the "data" string. The !! throws when no code was sent.
    return Regex("\"data\":\"(\\d+)\"").find(http("https://liveapi.example/stub/sms?phone=$phone"))!!.groupValues[1]
}

/** Logs [phone] in on the server replacement with the SMS code it sent, through the app's own login request. */
fun logInBySms(phone: String) = runBlocking {
    // runBlocking gives the caller the login result directly.
    RemoteApi.fetchCookieByParams(hashMapOf("phone" to phone, "code" to sentSmsCode(phone)))
}
