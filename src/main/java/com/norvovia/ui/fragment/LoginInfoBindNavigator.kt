/*
 * Opens the bind-phone screen for each non-null login-info emission, passing the entity along with
 * the fixed code 99; null emissions do nothing.
 */
package com.norvovia.ui.fragment

import com.norvovia.bean.LoginInfoEntity
import com.norvovia.utils.IntentUtils
import kotlinx.coroutines.flow.FlowCollector

/**
 * 拿到 LoginInfoEntity 后跳绑定微信手机号页面。
 */
class LoginInfoBindNavigator(
    private val fragment: LoginFragment,
) : FlowCollector<LoginInfoEntity?> {
    override suspend fun emit(value: LoginInfoEntity?) {
        value?.let {
            IntentUtils.startBindWxPhoneActivity(fragment.requireActivity(), it, 99)
        }
    }
}
