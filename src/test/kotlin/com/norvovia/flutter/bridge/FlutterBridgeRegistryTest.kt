package com.norvovia.flutter.bridge

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.util2.VzanSPUtils
import com.norvovia.R
import com.norvovia.flutter.model.FlutterPageSpec
import com.norvovia.flutter.navigation.FlutterHostActivity
import com.norvovia.flutter.navigation.FlutterPageSpecs
import com.norvovia.ui.activity.SoftwareSettingsActivity
import io.flutter.embedding.android.FlutterFragment
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.StandardMethodCodec
import java.nio.ByteBuffer
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubserver.logInBySms

/** Calls sent on the bridge channel of a page opened in FlutterHostActivity, as the engine delivers them, get the app's answers. */
@RunWith(RobolectricTestRunner::class)
class FlutterBridgeRegistryTest {
    private lateinit var host: FlutterHostActivity
    private lateinit var token: String

    /**
     * A plain OkHttp client sends only the headers given here, so the check depends only on the
     * bridge's headers.
     */
    private fun http(url: String, json: String? = null, headers: Map<String, String> = emptyMap()) = OkHttpClient().newCall(Request.Builder().url(url)
        .apply { headers.forEach { (k, v) -> header(k, v) }; if (json != null) post(json.toRequestBody("application/json".toMediaType())) }
        .build()).execute().use { it.body!!.string() }

    @Before
    fun logInAndOpenPage() {
        val phone = "13800000012"
        val login = logInBySms(phone).dataBean!!
        VzanSPUtils.saveCookie(login)
        token = login.authorization!!
        // Opens the personal home page so the bridge channel is registered on its engine.
        val intent = FlutterHostActivity.createIntent(ApplicationProvider.getApplicationContext(), FlutterPageSpecs.homePersonal())
        host = Robolectric.buildActivity(FlutterHostActivity::class.java, intent).setup().get()
    }

    private fun call(method: String, arguments: Any? = null): ByteBuffer? {
        val engine = (host.supportFragmentManager.findFragmentById(R.ViewIds.flutter_host_container) as FlutterFragment).flutterEngine!!
        var reply: ByteBuffer? = null
        // Sends the call as the Dart side would. The reply arrives before send returns, so it is
        // read directly.
        engine.dartExecutor.send(FlutterBridgeRegistry.CHANNEL_NAME,
            StandardMethodCodec.INSTANCE.encodeMethodCall(MethodCall(method, arguments))) { reply = it }
        return reply
    }

    @Test
    fun requestContextCarriesTheLoginTheServerAccepts() {
        val context = StandardMethodCodec.INSTANCE.decodeEnvelope(call("getRequestContext")!!) as Map<*, *>
        @Suppress("UNCHECKED_CAST") val headers = context["headers"] as Map<String, String>
        assertEquals("Bearer $token", headers["Authorization"])
        assertTrue(http("https://liveapi.example/api/v1/user/info", headers = headers).contains(token))
        // An unknown method gets a null reply, which is the channel's not-implemented answer.
        assertNull(call("noSuchMethod"))
    }

    @Test
    fun openNativePageStartsTheNamedScreen() {
        val goods = mapOf("page" to "flutterGoodsDetail", "params" to mapOf("goodsId" to "g1", "zbId" to "1001"))
        assertNotNull(call("openNativePage", goods))
        val spec = FlutterPageSpec.fromBundle(shadowOf(host).nextStartedActivity.extras)!!
        // The params key zbId becomes the argument key zbid, and the spec adds the route and page
        // name.
        assertEquals(FlutterPageSpec("/goods-detail", "sortlist_goods", mapOf("goodsId" to "g1", "zbid" to "1001")), spec)
        call("openNativePage", mapOf("page" to "settings"))
        assertEquals(SoftwareSettingsActivity::class.java.name, shadowOf(host).nextStartedActivity.component?.className)
        // An empty page name starts nothing and shows a toast that ends with the empty name.
        call("openNativePage", mapOf("page" to ""))
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadowOf(host).nextStartedActivity)
        assertEquals("Flutter 请求打开未知原生页面：", ShadowToast.getTextOfLatestToast())
    }
}
