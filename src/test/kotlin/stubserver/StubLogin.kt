/*
 * Provides login helpers that need no UI. One posts the send request and reads the issued code
 * back from the server replacement. One hands that code to the app's own login call. The last
 * makes the slider's web page appear to have succeeded.
 */
package stubserver

import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import app.api.RemoteApi
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.robolectric.Shadows.shadowOf

/**
 * POSTs [json] as a JSON body when it is given, otherwise sends a GET; the call blocks and returns
 * the body text.
 */
private fun http(url: String, json: String? = null) = OkHttpClient().newCall(Request.Builder().url(url)
    .apply { if (json != null) post(json.toRequestBody("application/json".toMediaType())) }.build()).execute().use { it.body!!.string() }

/** Has the server replacement send an SMS code to [phone] and reads it back (a real SMS cannot be read). */
fun sentSmsCode(phone: String): String {
    http("https://liveapi.example/api/v1/user/sms/send", """{"phone":"$phone"}""")
    // The send call blocks, so the code is listed by the time it is read; the !! fails when no
    // code is listed.
    return Regex("\"data\":\"(\\d+)\"").find(http("https://liveapi.example/stub/sms?phone=$phone"))!!.groupValues[1]
}

/** Logs [phone] in on the server replacement with the SMS code it sent, through the app's own login request. */
fun logInBySms(phone: String) = runBlocking {
    // runBlocking waits on the current thread until the suspending login call finishes.
    RemoteApi.fetchCookieByParams(hashMapOf("phone" to phone, "code" to sentSmsCode(phone)))
}

/** Passes the login's slider check: its page reports success by the address it navigates to. */
fun passSlider(slider: WebView) {
    // Gives the slider's WebViewClient a main-frame, gesture-driven GET of the success address,
    // the navigation its page makes on success; no page is loaded.
    shadowOf(slider).webViewClient.shouldOverrideUrlLoading(slider, object : WebResourceRequest {
        override fun getUrl() = Uri.parse("https://app.example/app_slidverify.success")
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    })
}
