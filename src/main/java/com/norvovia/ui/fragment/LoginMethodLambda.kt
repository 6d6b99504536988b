/*
 * A suspending block that feeds the app basic-setting flow into a LoginMethodCollector.
 */
package com.norvovia.ui.fragment

import com.norvovia.utils.LoginUtils
import kotlinx.coroutines.CoroutineScope

/**
 * 观察登录方式配置
 */
class LoginMethodLambda(private val fragment: GuidanceWeChatFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Suspends until the flow completes or is cancelled.
        LoginUtils.appBasicSettingFlow.collect(LoginMethodCollector(fragment))
    }
}
