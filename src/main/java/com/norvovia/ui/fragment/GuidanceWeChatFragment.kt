package com.norvovia.ui.fragment

import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.core.AppInitializer
import app.util.setViewVisible
import app.util2.EventBusHelper
import app.util2.LiveRoomNotificationUtils
import app.util2.Logger2
import app.util2.Toaster
import app.util2.VzanSPUtils
import com.bumptech.glide.Glide
import com.vellevik.lib_base.base.BaseFragment
import com.vellevik.lib_base.bean.MessageEvent
import com.norvovia.databinding.FragmentGuidanceWechatBinding
import com.norvovia.utils.AppInitUtils
import com.norvovia.utils.ConfigUtils
import com.norvovia.utils.IntentUtils
import com.norvovia.utils.LoginUtils
import com.norvovia.viewmodel.LoginViewModel
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 引导页面
 */
class GuidanceWeChatFragment : BaseFragment<LoginViewModel, FragmentGuidanceWechatBinding>() {

    private val TAG = "GuidanceWeChatFragment"

    private var logoView: ImageView? = null

    fun openUserAgreement(view: View) {
        activity?.let {
            if (it.isFinishing) return
            IntentUtils.startPrivacyPolicyActivity(
                it,
                "https://agreement.example/live/page/protocol?id=com.example.player&type=userAgreement"
            )
        }
    }

    fun openPrivacyPolicy(view: View) {
        activity?.let {
            if (it.isFinishing) return
            IntentUtils.startPrivacyPolicyActivity(
                it,
                "https://agreement.example/live/page/protocol?id=com.example.player&type=privacyAgreement"
            )
        }
    }

    fun onAgreeAndLogin(view: View) {
        if (!binding.voiceLockCheckBox.isChecked) {
            Toaster.showShort("请先阅读并勾选同意《用户协议》和《隐私协议》")
            return
        }
        ConfigUtils.mWxLoginGuidance.value = 1
        viewModel.enabled = false
        viewModel.loginWithWeChat()
    }

    fun openLoginScreen(view: View) {
        activity?.let {
            if (it.isFinishing) return
            IntentUtils.startLoginActivity(
                it
            )
        }
    }

    override fun initData() {
        EventBusHelper.registerSubscriber(this)

        binding.userProtocolText.setOnClickListener { openUserAgreement(it) }
        binding.privacyText.setOnClickListener { openPrivacyPolicy(it) }
        binding.wxText.setOnClickListener { onAgreeAndLogin(it) }
        binding.phoneText.setOnClickListener { openLoginScreen(it) }

        binding.wxText.setViewVisible(true)

        val bean = VzanSPUtils.getAppBasicSetting()
        bean.logo?.let {
            if (!TextUtils.isEmpty(it) &&
                AppInitializer.getAppContext().packageName != "com.example.livestream" &&
                AppInitializer.getAppContext().packageName != "com.example.utility") {
                Glide.with(this).load(bean.logo).into(getLogoView())
            }
        }
    }

    /**
     * 是否为指定的应用商店渠道
     */
    private fun isSpecialChannel(): Boolean {
        return "vivo、oppo、xiaomi、yingyongbao、huawei、honor".contains(AppInitUtils.getUMChannelName())
    }

    /**
     * 手机号登录入口显隐
     */
    internal fun setEntryButtonVisible(visible: Boolean) {
        binding.phoneText.setViewVisible(visible)
    }

    /**
     * 微信登录按钮显隐
     */
    internal fun setAgreeButtonVisible(visible: Boolean) {
        binding.wxText.setViewVisible(visible)
    }

    override fun initView() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.countdownFlow.collect(HomeNavigationCollector(this@GuidanceWeChatFragment))
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.userInfoFlow.collect(BindWxPhoneCollector(this@GuidanceWeChatFragment))
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.messageFlow.collect(RefreshCollector(this@GuidanceWeChatFragment))
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.loginInfoFlow.filterNotNull().collect(LoginResultCollector(this@GuidanceWeChatFragment))
        }

        // 渠道配置为空串：当前渠道非空时，审核版本且是指定渠道包则隐藏手机登录入口
        if (!"".contains("all") && !"".contains(AppInitUtils.getUMChannelName())) {
            if (VzanSPUtils.isAuditVersion() && isSpecialChannel()) { // 审核版本，且是指定渠道包
                setEntryButtonVisible(false)
                viewLifecycleOwner.lifecycleScope.launch {
                    LiveRoomNotificationUtils.liveFlagFlow.collect(LoadingStateCollector(this@GuidanceWeChatFragment))
                }
            } else {
                setEntryButtonVisible(true)
            }
        } else {
            setEntryButtonVisible(false)
        }

        viewLifecycleOwner.lifecycleScope.launch {
            LoginUtils.getAppBasicSettingApi()
            // 非审核版本：按后台配置的登录方式设置登录入口
            if (!VzanSPUtils.isAuditVersion()) {
                when (VzanSPUtils.getAppBasicSetting().loginMethod) {
                    1 -> setEntryButtonVisible(true)
                    2 -> setEntryButtonVisible(true)
                    3 -> {
                        setEntryButtonVisible(true)
                        setAgreeButtonVisible(false)
                    }
                    4 -> setEntryButtonVisible(false)
                    else -> viewLifecycleOwner.lifecycleScope.launch(
                        block = LoginMethodLambda(this@GuidanceWeChatFragment)
                    )
                }
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent<*>) {
        Logger2.logWithTag(TAG, "onMessageEvent: $event")
        Logger2.logWithTag(TAG, "event.code: ${event.code} ?= 655365")
        if (event.code == 655365) {
            Logger2.logWithTag(TAG, "CODE_WX_LOGIN: $event")
            if (ConfigUtils.mWxLoginGuidance.value == 1) {
                Logger2.logWithTag(TAG, "event.data: ${event.data}")
                if (event.data == -1) {
                    hideLoading()
                } else if (event.data == 0) { // 返回登录回调监听事件
                    showMessage("登录中...")
                    // 返回登录code
                    event.content?.let { viewModel.loginWithWechatCode(it) }
                }
            }
        }
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentGuidanceWechatBinding {
        return FragmentGuidanceWechatBinding.inflate(inflater, container, false)
    }

    override fun getViewModelClass() = LoginViewModel::class.java

    override fun getViewModelStoreOwner(): FragmentActivity {
        return requireActivity()
    }

    override fun onResume() {
        super.onResume()
        val vzanSpUtils = VzanSPUtils
        val topic = vzanSpUtils.getTopicLoginPath()
        if (!TextUtils.isEmpty(topic) && viewModel.enabled) {
            viewModel.enabled = false
            IntentUtils.showH5TopicInDialog(childFragmentManager, topic)
            return
        }

        if (viewModel.enabled) {
            Logger2.log("==========显示弹窗==1111==")
            // 是否是特殊链接进入的
            if (!IntentUtils.isExternalOpenH5(viewModel.uri)) {
                IntentUtils.getClipboardData()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBusHelper.unregisterSubscriber(this)
        logoView = null
    }

    private fun resizeLogo(iv: ImageView): ImageView {
        val size = getDimenOrDefault("x150", dpToPx(75))
        (iv.layoutParams.also {
            it.width = size
            it.height = size
        })

        iv.layoutParams = iv.layoutParams
        iv.requestLayout()
        return iv
    }

    private fun getLogoView(): ImageView {
        findImageByIdName("iv_logo")?.let { return it }

        val preferredNames = listOf(
            "icon_splash_logo",
            "icon_login_logo",
            "icon_login_logo2",
            "ic_launcher",
            "icon_logo",
            "login_logo",
            "splash_logo"
        )

        // 先在当前View树里按drawable常量状态匹配
        for (name in preferredNames) {
            findImageByResName(binding.root, name)?.let { return resizeLogo(it) }
        }

        // 再按id字符串查找
        for (name in preferredNames) {
            findImageByIdName(name)?.let { return resizeLogo(it) }
        }

        // 已有缓存的logo
        logoView?.let { return it }

        val root = binding.root as? ViewGroup
            ?: error("FragmentGuidanceWechatBinding root must be a ViewGroup")

        // 计算一个兜底的logo尺寸和顶部间距（优先取dimen资源，否则按dp换算为像素）
        val defaultLogoSizePx = getDimenOrDefault("x150", dpToPx(75))
        val defaultTopMarginPx = getDimenOrDefault("x360", dpToPx(180))

        val imageView = android.widget.ImageView(requireContext()).apply {
            layoutParams = RelativeLayout.LayoutParams(
                defaultLogoSizePx,
                defaultLogoSizePx
            ).apply {
                // 居中并设置上边距（作为默认位置）
                addRule(RelativeLayout.CENTER_HORIZONTAL)
                topMargin = defaultTopMarginPx
            }
            scaleType = android.widget.ImageView.ScaleType.FIT_XY
        }

        // 插入位置尽量放在协议复选框所在容器的前面
        val checkboxParent = (binding.voiceLockCheckBox.parent?.parent as? View)
        val insertIndex = if (checkboxParent != null && root.indexOfChild(checkboxParent) >= 0) {
            root.indexOfChild(checkboxParent)
        } else {
            root.childCount
        }

        // 确保不越界
        if (insertIndex in 0..root.childCount) {
            root.addView(imageView, insertIndex)
        } else {
            root.addView(imageView)
        }

        logoView = imageView
        return imageView
    }

    private fun dpToPx(dp: Int): Int {
        val density = resources.displayMetrics.density
        return (dp * density).toInt()
    }

    private fun getDimenOrDefault(name: String, defPx: Int): Int {
        val id = resources.getIdentifier(name, "dimen", requireContext().packageName)
        return if (id == 0) defPx else resources.getDimensionPixelSize(id)
    }

    private fun findImageByIdName(idName: String): ImageView? {
        val id = resources.getIdentifier(idName, "id", requireContext().packageName)
        if (id == 0) return null
        return binding.root.findViewById(id)
    }

    private fun findImageByConstantState(view: View, state: Drawable.ConstantState): ImageView? {
        if (view is ImageView) {
            if (view.drawable?.constantState == state) return view
        }
        (view as? ViewGroup)?.let {
            for (i in 0 until it.childCount) {
                findImageByConstantState(it.getChildAt(i), state)?.let { return it }
            }
        }
        return null
    }

    private fun findImageByResName(root: View, resName: String): ImageView? {
        val id = resources.getIdentifier(resName, "mipmap", requireContext().packageName)
        val drawable = if (id != 0) ContextCompat.getDrawable(requireContext(), id) else null
        val state = drawable?.constantState ?: return null
        return findImageByConstantState(root, state)
    }
}
