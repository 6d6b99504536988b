/*
 * For each login result, turns the view model's enabled flag off and shows a logging-in message.
 * It then saves the unionid through VzanSPUtils and passes the info to cacheLoginInfo.
 */
package com.norvovia.ui.fragment

import app.util2.VzanSPUtils
import com.norvovia.bean.LoginInfoEntity
import kotlinx.coroutines.flow.FlowCollector

class LoginResultCollector(private val fragment: GuidanceWeChatFragment) : FlowCollector<LoginInfoEntity> {
    override suspend fun emit(value: LoginInfoEntity) {
        handleLoginResult(value)
    }

    suspend fun handleLoginResult(loginInfo: LoginInfoEntity) {
        // The flag is cleared before the caching below starts.
        fragment.viewModel.enabled = false
        fragment.showMessage("登录中...")
        VzanSPUtils.setUnionId(loginInfo.unionid)
        fragment.viewModel.cacheLoginInfo(loginInfo)
    }
}
