/*
 * Requests an SMS code for the phone binding page and emits the result on flagFlow; requestCode
 * performs the shared call.
 */
package com.norvovia.viewmodel

import app.api.RemoteApi
import app.util2.Toaster
import com.norvovia.utils.HttpParamsUtils

/** 绑定手机号页发送验证码，成功后开始倒计时（flagFlow） */
class SendSmsCode(
    private val phone: String,
    private val model: LoginViewModel
) {
    suspend operator fun invoke() {
        val ok = model.requestCode(phone)
        model.flagFlow.emit(ok)
    }
}

/** 请求短信验证码，失败时提示服务端信息 */
internal suspend fun LoginViewModel.requestCode(phone: String): Boolean {
    val params = HttpParamsUtils.getGeneralParams(hashMapOf("phone" to phone))
    // An exception from the request counts as failure; loading is hidden before either toast, and
    // false is returned for a missing or unsuccessful response.
    val response = runCatching { RemoteApi.api.sendSmsCode(params) }.getOrNull()
    hideLoading()
    if (response?.isSuccess != true) {
        Toaster.showShort(response?.msg ?: "验证码发送失败")
        return false
    }
    Toaster.showShort("验证码已发送")
    return true
}
