package vzan.live.chuan_shan_jia

import android.os.Looper
import android.view.View
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import vzan.live.chuan_shan_jia.activity.HomeShortVideoActivity
import vzan.live.chuan_shan_jia.activity.ShortPlayCollectionListActivity
import vzan.live.chuan_shan_jia.activity.ShortPlayUnlockListActivity
import vzan.live.chuan_shan_jia.fragments.HomeShortVideoFragment

/** The short-video page opened on its own shows its back button; its "my collections" / "my unlocks" buttons open the lists. */
@RunWith(RobolectricTestRunner::class)
class HomeShortVideoActivityTest {
    @Test
    fun opensTheListsFromItsButtons() {
        val activity = Robolectric.buildActivity(HomeShortVideoActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = activity.supportFragmentManager.fragments.single() as HomeShortVideoFragment
        // Opened as its own activity, the back button shows. As a home tab it is GONE.
        assertEquals(View.VISIBLE, fragment.requireView().findViewById<View>(R.id.ivBack)!!.visibility)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)) // past the fast-click guard
        // onClick gets a bare view carrying only the id, so routing depends on the id alone.
        fragment.onClick(View(activity).apply { id = R.id.ivMyCollection })
        // nextStartedActivity removes the intent, so the next check sees only the second start.
        assertEquals(ShortPlayCollectionListActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // Wait past the guard again, or the second click is dropped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        fragment.onClick(View(activity).apply { id = R.id.ivMyUnlock })
        assertEquals(ShortPlayUnlockListActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
