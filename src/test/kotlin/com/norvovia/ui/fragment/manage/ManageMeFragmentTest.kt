/*
 * Hosts the manage build's mine fragment in a set-up HomeActivity, clicks its logout text and
 * checks which dialog messages appear.
 */
package com.norvovia.ui.fragment.manage

import android.widget.TextView
import com.norvovia.R
import com.norvovia.ui.HomeActivity
import com.norvovia.ui.HomeActivityTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class ManageMeFragmentTest {
    /** 退出登录 on the manage build's mine page asks to log out, as its sibling manage pages do. */
    @Test
    fun logoutTextAsksToLogOut() {
        HomeActivityTest().logIn()
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val mine = ManageMeFragment.newInstance()
        // commitNow attaches the fragment synchronously, so its binding exists before the click.
        home.supportFragmentManager.beginTransaction().add(android.R.id.content, mine).commitNow()
        mine.binding.tvLogout.performClick()
        // Idling the main looper runs posted work, so any dialog is shown before it is read.
        ShadowLooper.idleMainLooper()
        // mapNotNull drops dialogs without a tv_message view, so any second message-bearing dialog
        // fails the assertion.
        val messages = ShadowDialog.getShownDialogs().mapNotNull { it.findViewById<TextView>(R.id.tv_message)?.text?.toString() }
        assertEquals(listOf("您确定要退出登录？"), messages)
    }
}
