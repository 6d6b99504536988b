/*
 * Moves to HomeActivity when the flow emits 1, then has ActivityManager2 finish the other
 * activities.
 */
package com.norvovia.ui.fragment

import app.util2.ActivityManager2
import com.norvovia.ui.HomeActivity
import com.norvovia.utils.IntentUtils
import kotlinx.coroutines.flow.FlowCollector

class HomeNavigationCollector(private val fragment: GuidanceWeChatFragment) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        handleHomeNavigation(value)
    }

    suspend fun handleHomeNavigation(value: Int) {
        // Any value other than 1 is ignored.
        if (value == 1) {
            fragment.activity?.let { activity ->
                if (!activity.isFinishing) {
                    IntentUtils.startHomeActivity(activity)
                    // Runs after the home start call, so HomeActivity is launched before the
                    // current screens are closed.
                    ActivityManager2.finishOtherActivities(HomeActivity::class.java)
                }
            }
        }
    }
}
