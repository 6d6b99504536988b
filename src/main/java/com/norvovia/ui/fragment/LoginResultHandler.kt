/*
 * Routes the user on the invite-relation result: the flag is saved either way, then either the
 * home screen or the invitation-code binding screen opens.
 */
package com.norvovia.ui.fragment

import com.norvovia.ui.HomeActivity
import com.norvovia.ui.login.BindInvitationCodeActivity
import com.norvovia.utils.IntentUtils
import app.util2.ActivityManager2
import app.util2.VzanSPUtils
import kotlinx.coroutines.flow.FlowCollector

class LoginResultHandler(private val fragment: LoginFragment) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            VzanSPUtils.setHasInviteRelation(true)
            fragment.activity?.let {
                // Home starts only if the fragment still has an activity that is not finishing;
                // otherwise the start is skipped, but other activities are still finished below.
                if (!it.isFinishing) {
                    IntentUtils.startHomeActivity(it)
                }
            }
            ActivityManager2.finishOtherActivities(HomeActivity::class.java)
        } else {
            // 没有邀请关系，绑定邀请码
            VzanSPUtils.setHasInviteRelation(false)
            IntentUtils.startBindInvitationCodeActivity(fragment.requireActivity(), true)
            ActivityManager2.finishOtherActivities(BindInvitationCodeActivity::class.java)
        }
    }
}
