/*
 * Sends the phone number and SMS code to the cookie login endpoint and lets the view model handle
 * the response.
 */
package com.norvovia.viewmodel

import app.api.RemoteApi
import com.norvovia.utils.HttpParamsUtils

/** 手机号 + 验证码登录 */
class LoginWithPhoneCode(
    private val phone: String,
    private val code: String,
    private val model: LoginViewModel
) {
    suspend operator fun invoke() {
        val params = HttpParamsUtils.getGeneralParams(hashMapOf("phone" to phone, "code" to code))
        model.onLoginResponse { RemoteApi.api.cookie(params) }
    }
}
