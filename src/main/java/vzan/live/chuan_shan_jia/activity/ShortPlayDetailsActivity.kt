/*
 * Places the SDK's drama detail fragment in a full-screen container made in code and passes it the
 * launching intent's extras as its arguments. newIntent builds those extras.
 */
package vzan.live.chuan_shan_jia.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.bytedance.sdk.djx.core.business.budrama.detail.DJXDramaDetailFragment
import vzan.live.chuan_shan_jia.R

/** 短剧详情：承载穿山甲短剧详情页，参数 drama_id / from */
class ShortPlayDetailsActivity : AppCompatActivity() {

    /**
     * The fragment is lazy so that intent is read only once the activity exists; showAllEpisodes
     * acts on this same instance.
     */
    private val detailFragment by lazy { DJXDramaDetailFragment().apply { arguments = intent.extras } }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = R.id.fragment_container })
        // This runs on every onCreate, so after recreation a new instance replaces the restored
        // one.
        supportFragmentManager.beginTransaction().replace(R.id.fragment_container, detailFragment).commit()
    }

    /** 展示全部剧集 */
    fun showAllEpisodes() = detailFragment.openDramaGallery()

    companion object {
        fun newIntent(context: Context, dramaId: Long, from: Int) = Intent(context, ShortPlayDetailsActivity::class.java)
            .putExtra("drama_id", dramaId).putExtra("from", from)
    }
}
