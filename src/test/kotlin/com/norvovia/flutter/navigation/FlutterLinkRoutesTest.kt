package com.norvovia.flutter.navigation

import androidx.activity.ComponentActivity
import app.util2.LiveRoomNotificationUtils
import com.norvovia.flutter.model.FlutterPageSpec
import com.norvovia.ui.web.H5TopicLiveActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Member and short-video links given to H5TopicLiveActivity open their Flutter pages in FlutterHostActivity. */
@RunWith(RobolectricTestRunner::class)
class FlutterLinkRoutesTest {
    @Test
    fun memberAndShortVideoLinksOpenFlutterPages() {
        // Links without a zbid are given the selected room, 1001.
        LiveRoomNotificationUtils.selectZbid("1001")
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        fun open(url: String): FlutterPageSpec {
            H5TopicLiveActivity.start(activity, url)
            val next = shadowOf(activity).nextStartedActivity
            assertEquals(FlutterHostActivity::class.java.name, next.component?.className)
            return FlutterPageSpec.fromBundle(next.extras)!!
        }
        // Query values are URL-decoded, and a bare key such as empty maps to an empty string.
        val member = open("https://app.example/live/m/member/privilege/?levelId=3&title=%E9%87%91%E5%8D%A1&empty")
        assertEquals(FlutterPageSpec("/member/privilege", "member", mapOf("levelId" to "3", "title" to "金卡", "empty" to "", "zbid" to "1001")), member)
        // A zbid in the link wins over the selected room, and the last path segment becomes
        // videoId.
        val video = open("https://app.example/live/page/shortVideo/77?zbid=1002")
        assertEquals("/short-video" to "77", video.route to video.arguments["videoId"])
        assertEquals("1002", video.arguments["zbid"])
    }
}
