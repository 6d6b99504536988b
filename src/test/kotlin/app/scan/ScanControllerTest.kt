package app.scan

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.api.HomeManager
import app.mine.ActionCallbackAdapter
import app.util2.LiveRoomNotificationUtils
import app.util2.VzanSPUtils
import com.norvovia.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import stubserver.logInBySms

/** An agent code of room 1002 scanned in room 1001 and confirmed is bound in room 1002, and the app switches to it. */
@RunWith(RobolectricTestRunner::class)
class ScanControllerTest {
    @Test
    fun agentOfAnotherRoomIsBoundThereAndTheRoomSwitches() {
        VzanSPUtils.saveCookie(logInBySms("13800000081").dataBean!!)
        // The current room is 1001, so an agent code of room 1002 belongs to another room and
        // needs confirmation first.
        LiveRoomNotificationUtils.selectZbid("1001")
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        var bound = false
        runBlocking { ScanController.handleLink("https://app.example/agent/A200", "1", "1001", activity, ActionCallbackAdapter { bound = true }) }
        ShadowDialog.getLatestDialog().requireViewById<View>(R.id.btn_confirm).performClick()
        // Waits up to 400 × 50 ms = 20 s for the callback, running main-looper work each round so
        // posted steps can finish.
        repeat(400) { if (!bound) { Thread.sleep(50); ShadowLooper.idleMainLooper() } }
        assertTrue(bound)
        assertEquals("1002", LiveRoomNotificationUtils.loadFirstZbid())
        assertEquals("A200", runBlocking { HomeManager.getFollowInfo(hashMapOf("zbId" to "1002")) }.dataBean?.followId)
    }
}
