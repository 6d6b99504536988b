/*
 * Supplies a two-page ViewPager2: position 0 builds the downloaded-tasks fragment and position 1
 * the downloading one, each as a fresh instance.
 */
package com.norvovia.videoCache.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.norvovia.videoCache.ui.DownloadedFragment
import com.norvovia.videoCache.ui.DownloadingFragment

class DownloadPagerAdapter(activity: FragmentActivity) :
    FragmentStateAdapter(activity) {

    var editMode: Boolean = false

    override fun getItemCount(): Int = 2

    override fun createFragment(position: Int): Fragment {
        // Any position other than 0 or 1 falls back to the downloaded page.
        return when (position) {
            0 -> DownloadedFragment()
            1 -> DownloadingFragment()
            else -> DownloadedFragment()
        }
    }
}
