/*
 * Each run reads the fragment's countdownSeconds: at zero or below it cancels the countdown and
 * restores the button, otherwise it shows the seconds that remain.
 */
package com.norvovia.ui.fragment

/**
 * 重发验证码按钮的倒计时刷新：倒计时结束时恢复按钮，否则显示剩余秒数。
 */
class ResendCountdownTask(private val f: LoginFragment) : Runnable {
    override fun run() {
        if (f.countdownSeconds <= 0) {
            f.binding.getCodeText.isEnabled = true
            f.cancelCountdown()
            f.binding.getCodeText.text = "获取验证码"
        } else {
            f.binding.getCodeText.text = "${f.countdownSeconds}秒后重发"
        }
    }
}
