/*
 * Suspends while collecting the shared basic-settings flow, passing every emission to a visibility
 * collector bound to the given login fragment.
 */
package com.norvovia.ui.fragment

import com.norvovia.utils.LoginUtils
import kotlinx.coroutines.CoroutineScope

/**
 * 持续收集应用基础设置，交给 [LoginMethodVisibilityCollector] 处理。
 */
class AppSettingCollectionRoutine(private val fragment: LoginFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
    LoginUtils.appBasicSettingFlow.collect(LoginMethodVisibilityCollector(fragment))
}
}
