package vzan.live.chuan_shan_jia

import ads.ItemCollectionRefresh
import android.app.Application
import android.os.Looper
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import api.PangolinManager
import app.util2.VzanSPUtils
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import qk.PangolinCollectionUtils
import vzan.live.chuan_shan_jia.activity.ShortPlayCollectionListActivity
import vzan.live.chuan_shan_jia.activity.ShortPlayListAdapter
import vzan.live.chuan_shan_jia.activity.ShortPlayUnlockListActivity
import vzan.live.chuan_shan_jia.bean.PangolinReportUnlockData
import vzan.live.chuan_shan_jia.databinding.CustomItemShortPlayBinding
import stubserver.logInBySms

/** A drama collected from its item shows on "my collections"; both lists page the server replacement's dramas 10 at a time. */
@RunWith(RobolectricTestRunner::class)
class ShortPlayCollectionListTest {

    /**
     * Polls up to 15 s of wall clock and returns without failing. The assertions that follow
     * report a timeout.
     */
    private fun waitFor(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 15000
        while (!check() && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }
    }

    /**
     * 12 dramas at 10 per page: the first load shows 10, and load-more adds the remaining 2.
     */
    private fun <A : AppCompatActivity> pages(cls: Class<A>, adapter: (A) -> ShortPlayListAdapter) {
        val list = adapter(Robolectric.buildActivity(cls).setup().get())
        waitFor { list.data.size == 10 }
        // The list is ordered so that drama 1 comes first.
        assertEquals("剧1", list.data[0].dramaTitle)
        // Starts the load-more request, as scrolling to the end would.
        list.loadMoreModule.loadMoreToLoading()
        waitFor { list.data.size == 12 }
        assertEquals(12, list.data.size)
    }

    @Test
    fun collectedAndUnlockedDramasAreListedPageByPage() {
        val phone = "13800000053"
        // ItemCollectionRefresh runs in this scope, and the requests must finish before the lists
        // open.
        runBlocking {
            VzanSPUtils.setToken(logInBySms(phone).dataBean!!.authorization!!)
            val item = CustomItemShortPlayBinding.inflate(LayoutInflater.from(ApplicationProvider.getApplicationContext<Application>()))
            // Drama 7001 is collected through its item. 7002..7012 are collected directly below,
            // making 12.
            ItemCollectionRefresh(mapOf("title" to "剧1", "cover_image" to "https://img.example/1.png"), 7001L, item).invoke(this)
            assertEquals("已收藏", item.tvCollection.text.toString())
            for (i in 2..12) PangolinCollectionUtils.setCollection(7000L + i, "剧$i", "https://img.example/$i.png", true)
            // Twelve unlocks with ids 8001..8012 fill the unlock list to the same 12.
            for (i in 1..12) PangolinManager.reportUnlock(PangolinReportUnlockData("https://img.example/$i.png", "${8000 + i}", "剧$i", episodes = arrayListOf(1, 2)))
        }
        pages(ShortPlayCollectionListActivity::class.java) { it.adapter }
        pages(ShortPlayUnlockListActivity::class.java) { it.adapter }
    }
}
