/*
 * Shows the home short-video fragment full screen in an activity of its own, inside a FrameLayout
 * made in code whose id serves as the fragment container.
 */
package vzan.live.chuan_shan_jia.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import vzan.live.chuan_shan_jia.R
import vzan.live.chuan_shan_jia.fragments.HomeShortVideoFragment

/** 独立打开的短剧页（带返回按钮） */
class HomeShortVideoActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = R.id.fragment_container })
        // After recreation the fragment manager restores the existing fragment into the container,
        // so the replace runs only on first creation.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.fragment_container, HomeShortVideoFragment.newInstance()).commit()
        }
    }

    companion object {
        fun newIntent(context: Context) = Intent(context, HomeShortVideoActivity::class.java)
    }
}
