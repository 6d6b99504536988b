package app.scan

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ActivityRouterTest {
    @Test
    fun aHomeComponentLinkOpensTheH5PageAtTheJoinedUrl() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        ActivityRouter.navigate(app, 1, "/live/page/5001", source = "https://app.example/")
        val intent = shadowOf(app).nextStartedActivity
        assertEquals("com.norvovia.ui.web.H5TopicLiveActivity", intent.component?.className)
        assertEquals("https://app.example/live/page/5001", intent.getStringExtra("topicUrl"))
    }
}
