/*
 * For each login-info emission, shows a progress message, stores the unionid, then asks the view
 * model to log in with that entity.
 */
package com.norvovia.ui.fragment

import com.norvovia.bean.LoginInfoEntity
import app.util2.VzanSPUtils
import kotlinx.coroutines.flow.FlowCollector

class LoginRequestHandler(private val fragment: LoginFragment) : FlowCollector<LoginInfoEntity> {
    override suspend fun emit(value: LoginInfoEntity) {
        fragment.showMessage("登录中...")
        // 保存微信 unionid
        VzanSPUtils.setUnionId(value.unionid)
        // 发起实际登录请求
        fragment.viewModel.loginWithEntity(value)
    }
}
