package vzan.live.chuan_shan_jia

import android.os.Looper
import app.api.RemoteApi
import app.util2.VzanSPUtils
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import qk.PangolinCollectionUtils
import vzan.live.chuan_shan_jia.activity.ShortPlayCollectionListActivity

/** My collections: dramas collected on the server replacement are listed, 10 a page, the next page on load-more. */
@RunWith(RobolectricTestRunner::class)
class ShortPlayCollectionListTest {
    private fun http(url: String, json: String? = null) = OkHttpClient().newCall(Request.Builder().url(url)
        .apply { if (json != null) post(json.toRequestBody("application/json".toMediaType())) }.build()).execute().use { it.body!!.string() }

    private fun waitFor(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 15000
        while (!check() && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }
    }

    @Test
    fun listsCollectedDramasPageByPage() {
        runCatching { System.loadLibrary("signutils") }
        val phone = "13800000053"
        http("https://liveapi.example/api/v1/user/sms/send", """{"phone":"$phone"}""")
        val code = Regex("\"data\":\"(\\d+)\"").find(http("https://liveapi.example/stub/sms?phone=$phone"))!!.groupValues[1]
        runBlocking {
            VzanSPUtils.setToken(RemoteApi.fetchCookieByParams(hashMapOf("phone" to phone, "code" to code)).dataBean!!.authorization!!)
            for (i in 1..12) PangolinCollectionUtils.setCollection(7000L + i, "剧$i", "https://img.example/$i.png", true)
        }
        val activity = Robolectric.buildActivity(ShortPlayCollectionListActivity::class.java).setup().get()
        waitFor { activity.adapter.data.size == 10 }
        assertEquals("剧1", activity.adapter.data[0].dramaTitle)
        activity.adapter.loadMoreModule.loadMoreToLoading()
        waitFor { activity.adapter.data.size == 12 }
        assertEquals(12, activity.adapter.data.size)
    }
}
