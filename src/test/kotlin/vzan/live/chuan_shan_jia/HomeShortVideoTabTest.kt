package vzan.live.chuan_shan_jia

import android.app.Application
import android.view.View
import android.widget.ImageView
import androidx.test.core.app.ApplicationProvider
import app.core.AppInitializer
import app.util2.ClickGuard
import app.util2.LiveRoomNotificationUtils
import app.util2.VzanSPUtils
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.norvovia.bean.RemoteMainBottomMenu
import com.norvovia.ui.HomeActivity
import com.vellevik.lib_base.bean.CookieBean
import com.vellevik.lib_base.network.BaseResponse
import com.vellevik.lib_base.network.NetWorkHttpManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import vzan.live.chuan_shan_jia.fragments.HomeShortVideoFragment

/** Room 1003's server menu has a short-video entry: tapping it shows HomeShortVideoFragment, whose two tabs switch title and icons. */
@RunWith(RobolectricTestRunner::class)
class HomeShortVideoTabTest {
    interface Api {
        @POST("api/v1/user/sms/send") suspend fun sms(@Body body: Map<String, String>): BaseResponse<Any>
        @GET("stub/sms") suspend fun code(@Query("phone") phone: String): BaseResponse<String>
        @POST("api/v1/user/login/phone") suspend fun login(@Body body: Map<String, String>): BaseResponse<JsonObject>
    }

    private fun waitFor(check: () -> Boolean) {
        repeat(200) { if (check()) return; Thread.sleep(50); ShadowLooper.idleMainLooper() }
        assertTrue(check())
    }

    private fun res(v: ImageView) = shadowOf(v.drawable).createdFromResId

    @Test
    fun shortVideoMenuOpensTheTabAndItsTabsSwitch() {
        AppInitializer.initialize(ApplicationProvider.getApplicationContext<Application>())
        runBlocking {
            val api = NetWorkHttpManager.create(Api::class.java)
            api.sms(mapOf("phone" to "13800000071"))
            val cookie = api.login(mapOf("phone" to "13800000071", "code" to api.code("13800000071").data!!)).data!!
            VzanSPUtils.setToken(cookie["authorization"].asString)
            VzanSPUtils.saveCookie(Gson().fromJson(cookie, CookieBean::class.java))
        }
        VzanSPUtils.setAuditVersion(false)
        LiveRoomNotificationUtils.selectZbid("1003")
        val helper = Robolectric.buildActivity(HomeActivity::class.java).setup().get().bottomMenuHelper
        waitFor { helper.mMenusFlow.value.size == 2 }
        val menu = helper.mMenusFlow.value[1]
        assertEquals("短剧", (menu as RemoteMainBottomMenu).title)
        helper.mCurrentMenuState.value = menu // what a tap on the menu item does
        waitFor { (menu.currentFragment() as? HomeShortVideoFragment)?.let { it.view != null && !it.isHidden } == true }
        val tab = menu.currentFragment()!!.requireView()
        val agg = tab.findViewById<ImageView>(R.id.ivAggregation)!!
        val rec = tab.findViewById<ImageView>(R.id.ivRecommended)!!
        assertEquals(View.GONE, tab.findViewById<View>(R.id.ivBack)!!.visibility)
        waitFor { res(agg) == R.mipmap.icon_short_play_aggregation_highlight }
        assertEquals(R.mipmap.icon_short_play_recommended_normal, res(rec))
        // the fast-click guard may hold an earlier test's click time from a clock that restarts per test
        ClickGuard::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, -1000L)
        tab.findViewById<View>(R.id.itemRecommended)!!.performClick()
        waitFor { res(rec) == R.mipmap.icon_short_play_recommended_highlight }
        assertEquals(R.mipmap.icon_short_play_aggregation_normal, res(agg))
        assertEquals(R.drawable.shape_home_short_video_title_2bg, shadowOf(tab.findViewById<View>(R.id.viewTitleBg)!!.background).createdFromResId)
    }
}
