/*
 * Passes each emitted login info to handleBindWxPhone, which opens the bind-phone screen from the
 * fragment's host activity through IntentUtils.
 */
package com.norvovia.ui.fragment

import com.norvovia.bean.LoginInfoEntity
import com.norvovia.utils.IntentUtils
import kotlinx.coroutines.flow.FlowCollector

class BindWxPhoneCollector(private val fragment: GuidanceWeChatFragment) : FlowCollector<LoginInfoEntity?> {
    override suspend fun emit(value: LoginInfoEntity?) {
        handleBindWxPhone(value)
    }

    suspend fun handleBindWxPhone(value: LoginInfoEntity?) {
        // A null emission does nothing, and a detached fragment or a finishing activity also skips
        // the launch.
        value?.let { loginInfo ->
            fragment.activity?.let { activity ->
                if (!activity.isFinishing) {
                    IntentUtils.startBindWxPhoneActivity(activity, loginInfo, 99)
                }
            }
        }
    }
}
