/*
 * Builds a settings screen that shows the version, stored nickname, avatar, cache size and a debug
 * switch, and connects each row to a dialog, an in-app web page, an update check, a cache clear or
 * logout. The view model is shared with the host activity. initView fills the views from stored
 * preferences, starts collecting the view model's resultFlow, and only then calls loadUserInfo.
 * When that flow emits true, the nickname and avatar are re-read from the same preferences.
 * initData only attaches click and switch listeners.
 */
package com.norvovia.ui.fragment.manage

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.vellevik.lib_base.base.BaseFragment
import com.norvovia.R
import com.norvovia.databinding.FragmentManageSettingsBinding
import com.norvovia.utils.GlideCircleTransform
import com.norvovia.utils.IntentUtils
import com.norvovia.utils.VersionUpdateUtils
import com.norvovia.viewmodel.SoftwareSettingsViewModel
import app.dialog.MessageDialogs
import kotlinx.coroutines.launch
import app.util2.CacheClearUtils
import app.util2.LiveRoomNotificationUtils
import app.util2.PrefsHelper
import app.util2.VzanSPUtils

class ManageSettingsFragment : BaseFragment<SoftwareSettingsViewModel, FragmentManageSettingsBinding>() {

    companion object {
        fun newInstance(): ManageSettingsFragment = ManageSettingsFragment()
    }

    override fun getViewModelClass(): Class<SoftwareSettingsViewModel> = SoftwareSettingsViewModel::class.java

    /**
     * The view model is scoped to the activity, so fragments of the same activity that request it
     * get this instance and its resultFlow.
     */
    override fun getViewModelStoreOwner(): ViewModelStoreOwner = requireActivity()

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentManageSettingsBinding =
        FragmentManageSettingsBinding.inflate(inflater, container, false)

    override fun onResume() {
        super.onResume()
        // Insets are applied on every resume rather than once during view setup, so they are set
        // again whenever the screen comes back to the front.
        initWindowInsets(true)
    }

    override fun initView() {
        binding.tvVersion.text = VersionUpdateUtils.getCurrentVersionName()
        binding.tvNickname.text = VzanSPUtils.getNickname()
        // The size is computed once here and again only after a cache clear, so files written
        // while the screen is open are not reflected.
        binding.tvCache.text = CacheClearUtils.getFormattedCacheSize(requireActivity())
        binding.tvFilings.text = "苏ICP备2025222360号-4A"
        // The switch starts from the stored debug flag. The listener below ignores changes made in
        // code.
        binding.switchDebug.isChecked = VzanSPUtils.isDebugWebActive()

        // 加载头像
        val headImgUrl = PrefsHelper.getString("vz_headimgurl", "")
        // A missing or empty stored URL falls back to the launcher icon. Otherwise Glide loads the
        // URL into the avatar with a circular transform.
        if (headImgUrl.isNullOrEmpty()) {
            binding.ivAvatar.setImageResource(R.mipmap.ic_launcher)
        } else {
            Glide.with(requireActivity())
                .load(headImgUrl)
                .transform(GlideCircleTransform(requireActivity()))
                .into(binding.ivAvatar)
        }
        // 监听头像同步结果
        lifecycleScope.launch {
            // The flow carries only a flag. A false value is ignored, so the values loaded above
            // stay. The collector is tied to the fragment's lifecycleScope.
            viewModel.resultFlow.collect { value ->
                if (value) {
                    // The new nickname and avatar URL are read back from the preference keys used
                    // above, not from the emitted value.
                    binding.tvNickname.text = VzanSPUtils.getNickname()
                    // 加载头像
                    val syncedHeadImgUrl = PrefsHelper.getString("vz_headimgurl", "")
                    if (syncedHeadImgUrl.isNullOrEmpty()) {
                        binding.ivAvatar.setImageResource(R.mipmap.ic_launcher)
                    } else {
                        Glide.with(requireActivity())
                            .load(syncedHeadImgUrl)
                            .transform(GlideCircleTransform(requireActivity()))
                            .into(binding.ivAvatar)
                    }
                }
            }
        }

        // Starts the load whose outcome reaches the collector above through resultFlow.
        viewModel.loadUserInfo()
    }

    override fun initData() {
        // 返回
        binding.ivBack.setOnClickListener { requireActivity().finish() }

        // 修改头像（目前不支持）
        binding.llAvatar.setOnClickListener {
            // The avatar and nickname rows only show an informational dialog. Neither button
            // changes anything.
            MessageDialogs.showMessageDialogWithColors(
                requireActivity(),
                "提示",
                "暂不支持修改头像",
                confirmText = "确定",
                cancelText = "取消",
                confirmBgColor = R.color.checkout_confirm_bg_color,
                cancelBgColor = R.color.checkout_cancel_bg_color
            )
        }

        // 修改昵称（目前不支持）
        binding.llNickname.setOnClickListener {
            MessageDialogs.showMessageDialogWithColors(
                requireActivity(),
                "提示",
                "暂不支持修改昵称",
                confirmText = "确定",
                cancelText = "取消",
                confirmBgColor = R.color.checkout_confirm_bg_color,
                cancelBgColor = R.color.checkout_cancel_bg_color
            )
        }

        // 检查更新
        binding.llCheckUpdate.setOnClickListener {
            VersionUpdateUtils.checkHasNewVersion(lifecycleScope, isShow = true)
        }

        // 清空缓存
        binding.llClearCache.setOnClickListener {
            // After the directories are cleared, the label is recomputed rather than set to zero,
            // so it shows whatever size remains.
            MessageDialogs.showMessageDialogWithColors(
                requireActivity(),
                "提示",
                "是否清空缓存？",
                confirmText = "确定",
                cancelText = "取消",
                confirmBgColor = R.color.checkout_confirm_bg_color,
                cancelBgColor = R.color.checkout_cancel_bg_color,
                onConfirm = {
                    CacheClearUtils.clearAllCacheDirs(requireActivity())
                    binding.tvCache.text = CacheClearUtils.getFormattedCacheSize(requireActivity())
                }
            )
        }

        // 用户协议
        binding.llUserAgreement.setOnClickListener {
            IntentUtils.startPrivacyPolicyActivity(
                requireActivity(),
                "https://app.example/live/page/protocol?id=com.example.app&type=userAgreement"
            )
        }

        // 隐私政策
        binding.llPrivacyPolicy.setOnClickListener {
            IntentUtils.startPrivacyPolicyActivity(
                requireActivity(),
                "https://app.example/live/page/protocol?id=com.example.app&type=privacyAgreement"
            )
        }

        // 退出登录
        binding.llLogout.setOnClickListener {
            // Logout runs only from the confirm button. Cancelling keeps the user signed in.
            MessageDialogs.showMessageDialogWithColors(
                requireActivity(),
                "提示",
                "您确定要退出登录？",
                confirmText = "确定",
                cancelText = "取消",
                confirmBgColor = R.color.checkout_confirm_bg_color,
                cancelBgColor = R.color.checkout_cancel_bg_color,
                onConfirm = { IntentUtils.logout(requireActivity()) }
            )
        }

        // 备案
        binding.tvFilings.setOnClickListener {
            // The filing number opens the public registration site in the same in-app page used
            // for the agreements.
            IntentUtils.startPrivacyPolicyActivity(
                requireActivity(),
                "https://beian.miit.gov.cn"
            )
        }

        // 调试模式
        binding.switchDebug.setOnCheckedChangeListener { buttonView, isChecked ->
            if (buttonView.isPressed) {
                // The isPressed check means only a user's touch saves the flag. Setting isChecked
                // in code does not save it.
                VzanSPUtils.setDebugWebActive(isChecked)
                // The flag is emitted after the preference is written, so anything reacting to it
                // reads the new value.
                LiveRoomNotificationUtils.emitCoverFlag()
            }
        }
    }
}
