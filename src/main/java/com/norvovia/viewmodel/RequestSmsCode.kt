/*
 * Requests an SMS code for the login page and emits the success flag on booleanFlow.
 */
package com.norvovia.viewmodel

/** 登录页发送验证码，成功后开始倒计时（booleanFlow） */
class RequestSmsCode(
    private val phone: String,
    private val model: LoginViewModel
) {
    suspend operator fun invoke() {
        model.booleanFlow.emit(model.requestCode(phone))
    }
}
