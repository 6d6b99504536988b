/*
 * Drives the code button from send-state emissions: true disables it and starts the countdown, and
 * false re-enables it and resets its label.
 */
package com.norvovia.ui.fragment

import kotlinx.coroutines.flow.FlowCollector

/**
 * 监听发送验证码状态：开始发送→禁用按钮 + 倒计时；结束→恢复按钮。
 */
class SendCodeStateCollector(
    private val fragment: LoginFragment,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            // 开始发送，禁用按钮并开始倒计时
            fragment.binding.getCodeText.isEnabled = false
            fragment.startCountdown()
            // The task first runs after one second and then every second; if the timer is null,
            // nothing is scheduled.
            fragment.countdownTimer?.schedule(fragment.countdownTask, 1000, 1000)
        } else {
            // 发送完成，恢复按钮
            fragment.binding.getCodeText.isEnabled = true
            fragment.binding.getCodeText.text = "发送验证码"
        }
    }
}
