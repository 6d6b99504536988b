package ads

import android.app.Application
import android.view.LayoutInflater
import androidx.test.core.app.ApplicationProvider
import api.PangolinManager
import app.api.RemoteApi
import app.util2.VzanSPUtils
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import vzan.live.chuan_shan_jia.databinding.CustomItemShortPlayBinding

/** Collecting a drama from its item: refused without login (the button rolls back), stored by the server once logged in. */
@RunWith(RobolectricTestRunner::class)
class ItemCollectionRefreshTest {
    private fun http(url: String, json: String? = null) = OkHttpClient().newCall(Request.Builder().url(url)
        .apply { if (json != null) post(json.toRequestBody("application/json".toMediaType())) }.build()).execute().use { it.body!!.string() }

    @Test
    fun collectRollsBackOnFailureAndIsStoredWhenLoggedIn() = runBlocking {
        runCatching { System.loadLibrary("signutils") }
        val binding = CustomItemShortPlayBinding.inflate(LayoutInflater.from(ApplicationProvider.getApplicationContext<Application>()))
        val drama = mapOf<String, Any>("title" to "剧", "cover_image" to "https://img.example/c.png")

        VzanSPUtils.setToken("")
        ItemCollectionRefresh(drama, 4242L, binding).invoke(this)
        assertEquals("收藏", binding.tvCollection.text.toString())

        val phone = "13800000052"
        http("https://liveapi.example/api/v1/user/sms/send", """{"phone":"$phone"}""")
        val code = Regex("\"data\":\"(\\d+)\"").find(http("https://liveapi.example/stub/sms?phone=$phone"))!!.groupValues[1]
        VzanSPUtils.setToken(RemoteApi.fetchCookieByParams(hashMapOf("phone" to phone, "code" to code)).dataBean!!.authorization!!)
        ItemCollectionRefresh(drama, 4242L, binding).invoke(this)
        assertEquals("已收藏", binding.tvCollection.text.toString())
        assertTrue(PangolinManager.getRewardIds().dataBean!!.contains(4242L))
    }
}
