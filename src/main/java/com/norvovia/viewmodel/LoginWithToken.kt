/*
 * Posts the token as loginToken to the token login endpoint and passes the response to the view
 * model's login handling.
 */
package com.norvovia.viewmodel

import app.api.RemoteApi
import com.norvovia.utils.HttpParamsUtils

/** 极光一键登录 token 登录 */
class LoginWithToken(
    private val token: String,
    private val model: LoginViewModel
) {
    suspend operator fun invoke() {
        val params = HttpParamsUtils.getGeneralParams(hashMapOf("loginToken" to token))
        model.onLoginResponse { RemoteApi.api.loginByToken(params) }
    }
}
