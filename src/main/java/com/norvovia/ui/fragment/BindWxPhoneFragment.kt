/*
 * Lets a user bind a phone number after a WeChat login by entering the number and an SMS code.
 * Tapping the code button shows a slider check, and only when it passes is viewModel.sendSmsCode
 * called. The view model's flagFlow then drives the button: true starts a local countdown, and
 * false re-enables the button and resets its text. Submitting calls bindPhone with the stored
 * loginInfo, and any countdownFlow emission opens the home screen and closes all other activities.
 */
package com.norvovia.ui.fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import app.util2.ActivityManager2
import app.util2.ClickGuard
import app.util2.Toaster
import com.vellevik.lib_base.base.BaseFragment
import com.norvovia.databinding.FragmentWxBindPhoneBinding
import com.norvovia.dialog.SliderValidationDialog
import com.norvovia.ui.HomeActivity
import com.norvovia.utils.IntentUtils
import com.norvovia.viewmodel.LoginViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 描述：绑定微信手机号
 */
class BindWxPhoneFragment : BaseFragment<LoginViewModel, FragmentWxBindPhoneBinding>() {
    private var countdownJob: Job? = null
    private var countdownSeconds = 120 // 倒计时秒数

    override fun initView() {
        lifecycleScope.launch {
            // The button is enabled exactly when the flag is false, so a running request or
            // countdown blocks repeat taps.
            viewModel.flagFlow.collect { isRunning ->
                binding.getcodeTv.isEnabled = isRunning.not()
                if (isRunning) {
                    startCountdown()
                } else {
                    binding.getcodeTv.text = "发送验证码"
                }
            }
        }
        lifecycleScope.launch {
            // The emitted value is not read, so every emission navigates home.
            viewModel.countdownFlow.collect { success ->
                IntentUtils.startHomeActivity(requireActivity())
                ActivityManager2.finishOtherActivities(HomeActivity::class.java)
            }
        }
    }

    override fun initData() {
        binding.ivBack.setOnClickListener {
            requireActivity().finish()
        }
        binding.getcodeTv.setOnClickListener {
            requestVerificationCode()
        }
        binding.commitBtn.setOnClickListener {
            submitBinding()
        }
    }

    /**
     * 提交绑定手机号
     */
    fun submitBinding() {
        // 防快速点击
        if (ClickGuard.isFastClick()) return

        // Trimming first means a number made only of spaces counts as empty.
        val phone = binding.phoneEt.text.trim().toString()
        val smsCode = binding.codeEt.text.trim().toString()

        // 基础校验
        when {
            phone.isEmpty() -> {
                Toaster.showShort("请输入手机号")
                return
            }

            smsCode.isEmpty() -> {
                Toaster.showShort("请输入验证码")
                return
            }
        }

        // 绑定手机号
        viewModel.bindPhone(viewModel.loginInfo, phone, smsCode)
    }

    /**
     * 请求获取验证码
     * 适配滑块验证功能
     */
    fun requestVerificationCode() {
        // 防快速点击
        if (ClickGuard.isFastClick()) return

        // 倒计时中不允许点击
        if (countdownJob?.isActive == true) {
            return
        }

        val phone = binding.phoneEt.text.trim().toString()
        // 手机号空值校验
        if (phone.isEmpty()) {
            Toaster.showShort("请输入手机号")
            return
        }

        // 显示滑块验证弹窗
        SliderValidationDialog.show(
            activity = requireActivity(),
            phone = phone,
            listener = object : SliderValidationDialog.ValidationListener {
                override fun onSuccess() {
                    // 验证通过后，发起发送验证码请求
                    val currentPhone = binding.phoneEt.text.trim().toString()
                    viewModel.sendSmsCode(currentPhone)
                }

                override fun onFailed(message: String?) {
                    // 验证失败提示
                    if (message.isNullOrEmpty().not()) {
                        Toaster.showIfNotNull(message)
                    }
                }
            }
        )
    }

    /**
     * 开始获取验证码倒计时
     */
    private fun startCountdown() {
        // 已有倒计时则不重复开启
        if (countdownJob?.isActive == true) {
            return
        }

        countdownJob = lifecycleScope.launch {
            withContext(Dispatchers.Main) {
                binding.getcodeTv.isEnabled = false
                binding.getcodeTv.text = "${countdownSeconds}秒后重发"

                // With 120 seconds the loop runs 120 times, one second apart, before the button is
                // enabled again.
                var remainingTime = countdownSeconds
                while (remainingTime > 0) {
                    delay(1000)
                    binding.getcodeTv.text = "${remainingTime}秒后重发"
                    remainingTime--
                }

                binding.getcodeTv.isEnabled = true
                binding.getcodeTv.text = "获取验证码"
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // 页面销毁时取消倒计时
        countdownJob?.cancel()
        countdownJob = null
    }
    override fun getViewModelClass(): Class<LoginViewModel> {
        return LoginViewModel::class.java
    }

    override fun getViewModelStoreOwner(): ViewModelStoreOwner {
        // The view model is scoped to the host activity, so this fragment shares its state with
        // others in the same activity.
        return requireActivity()
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentWxBindPhoneBinding = FragmentWxBindPhoneBinding.inflate(inflater, container, false)
}
