package ads

import android.app.Application
import android.view.LayoutInflater
import androidx.test.core.app.ApplicationProvider
import app.util2.VzanSPUtils
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import vzan.live.chuan_shan_jia.databinding.CustomItemShortPlayBinding

/** Collecting a drama from its item is refused without login: the button rolls back (stored once logged in: ShortPlayCollectionListTest). */
@RunWith(RobolectricTestRunner::class)
class ItemCollectionRefreshTest {
    @Test
    fun collectRollsBackOnFailure() = runBlocking {
        val binding = CustomItemShortPlayBinding.inflate(LayoutInflater.from(ApplicationProvider.getApplicationContext<Application>()))
        val drama = mapOf<String, Any>("title" to "剧", "cover_image" to "https://img.example/c.png")

        // An empty token means no login, so the collect request is refused and the button has to
        // roll back.
        VzanSPUtils.setToken("")
        ItemCollectionRefresh(drama, 4242L, binding).invoke(this)
        // Showing 收藏 again after the refused request is the sign that the rollback happened.
        assertEquals("收藏", binding.tvCollection.text.toString())
    }
}
