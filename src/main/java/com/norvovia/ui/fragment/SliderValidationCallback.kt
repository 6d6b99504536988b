/*
 * Passes slider validation results on to the login flow: success requests an SMS code for the
 * phone given at construction, and failure shows a toast only when the message is not empty.
 */
package com.norvovia.ui.fragment

import com.norvovia.dialog.SliderValidationDialog
import app.util2.Toaster

/**
 * 滑块验证回调：
 * - onSuccess: 触发 viewModel.sendVerificationCode(phone) 发验证码
 * - onFailed: 有提示信息时弹出提示
 */
class SliderValidationCallback(
    private val fragment: LoginFragment,
    private val phone: String,
) : SliderValidationDialog.ValidationListener {
    override fun onSuccess() {
        fragment.viewModel.requestSmsCode(phone)
    }

    override fun onFailed(message: String?) {
        if (message != null && message.isNotEmpty()) {
            Toaster.showIfNotNull(message)
        }
    }
}
