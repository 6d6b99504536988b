/*
 * Feeds ViewPager2 pages from a list of fragments; the page count is the list size, or 0 when the
 * list is null.
 */
package com.vellevik.lib_base.base

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

open class BaseFragmentStateAdapter<T: Fragment>(fragmentActivity: FragmentActivity, var fragments: List<T>?=null): FragmentStateAdapter(fragmentActivity) {


    override fun createFragment(position: Int): T {
        // An index outside the list throws.
        return fragments?.get(position)!!
    }

    override fun getItemCount(): Int {
        return fragments?.size?: 0
    }
}
