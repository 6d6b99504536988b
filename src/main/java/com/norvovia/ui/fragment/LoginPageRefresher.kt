/*
 * Refreshes the login page on every emission, whatever its value, including null.
 */
package com.norvovia.ui.fragment

import kotlinx.coroutines.flow.FlowCollector

/**
 * 收到刷新事件后刷新登录页。
 */
class LoginPageRefresher(
    private val fragment: LoginFragment,
) : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        fragment.refreshLoginPage()
    }
}
