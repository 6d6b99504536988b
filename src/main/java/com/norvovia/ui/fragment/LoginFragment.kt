package com.norvovia.ui.fragment

import android.annotation.SuppressLint
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.util2.VzanSPUtils
import app.util2.SpanStyler
import app.util2.Toaster
import com.vellevik.lib_base.base.BaseFragment
import com.vellevik.lib_base.bean.MessageEvent
import com.norvovia.R
import com.norvovia.databinding.FragmentLoginBinding
import com.norvovia.dialog.SliderValidationDialog
import com.norvovia.ui.web.PrivacyPolicyActivity
import com.norvovia.utils.ConfigUtils
import com.norvovia.viewmodel.LoginViewModel
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.util.getColor2
import app.util.loadString
import app.util.hideView
import app.util.setViewVisible
import app.util.showView
import java.util.Timer
import java.util.TimerTask

class LoginFragment : BaseFragment<LoginViewModel, FragmentLoginBinding>() {

    val hideBackButton: Boolean by lazy {
        arguments?.getBoolean("key_hide_back_btn") ?: false
    }

    private val wechatHighlightText: String by lazy {
        loadString(R.string.login_phone_wechat_authorization_tip_content_highlight)
    }

    private val highlightColor: Int by lazy {
        getColor2(R.color.login_phone_wechat_authorization_tip_content_highlight_text_color)
    }

    // Tip text with the highlight part colored; an empty range when the highlight is not found
    val tipText: SpannableStringBuilder by lazy {
        val spannable = SpannableStringBuilder(
            loadString(R.string.login_phone_wechat_authorization_tip_content)
        )
        val index = spannable.indexOf(wechatHighlightText)
        val start = if (index < 0) 0 else index
        val end = if (index >= 0) index + wechatHighlightText.length else 0
        SpanStyler.setForegroundColor(
            spannable,
            highlightColor,
            start,
            end
        )
        spannable
    }

    var countdownTask: TimerTask? = null

    val countdownTimer: Timer? = Timer()

    var countdownSeconds = 120

    fun startCountdown() {
        countdownTask = object : TimerTask() {

            override fun run() {

                countdownSeconds--

                activity?.runOnUiThread(ResendCountdownTask(this@LoginFragment))
            }
        }
    }

    fun cancelCountdown() {

        countdownSeconds = 120

        if (countdownTimer != null && countdownTask != null) {

            countdownTask?.cancel()
        }
    }

    override fun getViewModelClass(): Class<LoginViewModel> {
        return LoginViewModel::class.java
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {

        lifecycleScope.launch(block = AppSettingCollectionRoutine(this))

        lifecycleScope.launch {
            viewModel.booleanFlow.collect(SendCodeStateCollector(this@LoginFragment))
        }

        lifecycleScope.launch {
            viewModel.countdownFlow.collect(LoginSuccessNavigator(this@LoginFragment))
        }

        lifecycleScope.launch {
            viewModel.userInfoFlow.collect(LoginInfoBindNavigator(this@LoginFragment))
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.messageFlow.collect(LoginPageRefresher(this@LoginFragment))
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.loginInfoFlow.filterNotNull().collect(LoginRequestHandler(this@LoginFragment))
        }

        lifecycleScope.launch {
            viewModel.inviteRelationFlow.collect(LoginResultHandler(this@LoginFragment))
        }
    }

    override fun initData() {

        binding.ivBack.setViewVisible(!hideBackButton)

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        binding.ivBack.setOnClickListener { requireActivity().finish() }

        binding.getCodeText.setOnClickListener {
            val phone = binding.phoneEdit.text.toString()
            if (TextUtils.isEmpty(phone)) {
                Toaster.showShort("请输入正确格式的手机号码~")
                return@setOnClickListener
            }

            SliderValidationDialog.show(requireActivity(), phone, SliderValidationCallback(this, phone))
        }

        binding.btnText.setOnClickListener {
            if (!binding.voiceLockCheckBox.isChecked) {
                Toaster.showShort("请先阅读并勾选同意《用户协议》和《隐私协议》")
                return@setOnClickListener
            }
            val phone = binding.phoneEdit.text.toString().trim { it <= ' ' }
            if (phone.length != 11 || !phone.startsWith("1")) {
                Toaster.showShort("请输入正确格式的手机号码~")
                return@setOnClickListener
            }
            val validationCode = binding.codeEdit.text.toString().trim { it <= ' ' }
            if (validationCode.isEmpty()) {
                Toaster.showShort("验证码不能为空~")
                return@setOnClickListener
            }
            showLoading()
            binding.btnText.isEnabled = false
            binding.btnText.text = "正在提交,请稍后..."
            viewModel.loginWithPhoneCode(phone, validationCode)
        }

        binding.userProtocolText.setOnClickListener {
            PrivacyPolicyActivity.start(
                requireActivity(),
                "https://protocol.example/live/page/protocol?id=com.example.player&type=userAgreement",
                false
            )
        }

        binding.privacyProtocolText.setOnClickListener {
            PrivacyPolicyActivity.start(
                requireActivity(),
                "https://protocol.example/live/page/protocol?id=com.example.player&type=privacyAgreement",
                false
            )
        }

        binding.wxImage.setOnClickListener {
            if (!binding.voiceLockCheckBox.isChecked) {
                Toaster.showShort("请先阅读并勾选同意《用户协议》和《隐私协议》")
                return@setOnClickListener
            }
            ConfigUtils.mWxLoginGuidance.value = 2
            viewModel.loginWithWeChat()
        }

        binding.wxLayout.apply {
            val loginMethod = VzanSPUtils.getAppBasicSetting().loginMethod

            this.setViewVisible(loginMethod == null || loginMethod != 2)
        }

        when (VzanSPUtils.getAppBasicSetting().loginMethod) {
            3 -> {
                if (VzanSPUtils.isAuditVersion().not()) binding.wxLayout.hideView()
            }
            2 -> binding.wxLayout.hideView()
            1 -> binding.wxLayout.showView()
        }
    }

    /** 登录失败后恢复登录按钮 */
    fun refreshLoginPage() {
        hideLoading()
        binding.btnText.isEnabled = true
        binding.btnText.text = "立即登录"
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentLoginBinding = FragmentLoginBinding.inflate(inflater, container, false)

    override fun onDestroyView() {

        cancelCountdown()

        super.onDestroyView()

        EventBus.getDefault().unregister(this)
    }

    @Subscribe(
        threadMode = ThreadMode.MAIN
    )
    fun onMessageEvent(event: MessageEvent<*>) {

        if (event.code == 655365) {

            val wxLoginGuidance = ConfigUtils.mWxLoginGuidance.value

            if (wxLoginGuidance != null && wxLoginGuidance == 2) {

                if (event.data == -1) {

                    hideLoading()

                } else if (event.data == 0) {

                    showMessage("登录中...")

                    event.content?.let { viewModel.loginWithWechatCode(it) }
                }
            }
        }
    }
}
