package com.norvovia.ui.fragment

import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.net.toUri
import androidx.lifecycle.lifecycleScope
import app.api.RemoteApi
import com.vellevik.lib_base.base.BaseFragment
import com.vellevik.lib_base.base.MsgDialog
import com.vellevik.lib_base.base.NormalActivity
import com.norvovia.R
import com.norvovia.databinding.FragmentSoftwareSettingsBinding
import com.norvovia.dialog.DebugQrCodeDialog
import com.norvovia.dialog.TeenagerPasswordInputDialog
import com.norvovia.utils.AppCrashMonitorManager
import com.norvovia.utils.AppInitUtils
import com.norvovia.utils.IntentUtils
import com.norvovia.utils.JPushNotificationUtils
import com.norvovia.utils.ShareLogFile2Wechat
import com.norvovia.utils.VersionUpdateUtils
import com.norvovia.viewmodel.SoftwareSettingsViewModel
import app.core.AppInitializer
import app.dialog.MessageDialogs
import es.dmoral.toasty.Toasty
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import tinker.ProgressState
import app.tinker2.TinkerProgressHolder
import app.util2.CacheClearUtils
import app.util2.ClickGuard
import app.util2.LiveRoomNotificationUtils
import app.util2.VzanSPUtils
import app.util.hideViewSafely
import app.util.setDebouncedClickListener
import app.util.setViewVisible
import app.util.showView

/**
 * 软件设置页面
 */
class SoftwareSettingsFragment : BaseFragment<SoftwareSettingsViewModel, FragmentSoftwareSettingsBinding>() {

    override fun getViewModelClass() = SoftwareSettingsViewModel::class.java
    
    private var liveStreamAlert: String? = VzanSPUtils.getMsgSetting()?.liveStreamAlertEnable
    private var versionChecking = false
    private var coreUpgradeDialogShown = false

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentSoftwareSettingsBinding {
        return FragmentSoftwareSettingsBinding.inflate(inflater, container, false)
    }

    override fun initData() {
        binding.versionText.setText(VersionUpdateUtils.currentVersionName)
        binding.filingsText.setText("苏ICP备2025222360号-4A")

        binding.cacheText.setText(CacheClearUtils.getFormattedCacheSize(requireActivity()))
        binding.debugSwitch.setChecked(VzanSPUtils.isDebugWebActive())
        binding.tbsSwitch.setChecked(VzanSPUtils.isWebTbs())

        binding.openTbsItem.setViewVisible(false)
        binding.debugLayout.setViewVisible(!VzanSPUtils.isAuditVersion())
        binding.teenagerLayout.setViewVisible(!"honor".contains(AppInitUtils.getUMChannelName()))
        binding.checkUpdateLayout.setViewVisible(!VzanSPUtils.isAuditVersion())

        viewLifecycleOwner.lifecycleScope.launch {
            TinkerProgressHolder.progressState.collect { state ->
                when (state) {
                    is ProgressState.Idle -> {
                        versionChecking = false
                        binding.tinkerProgressBar.hideViewSafely()
                        binding.tinkerText.text = "26.09.29.170310"
                    }
                    is ProgressState.Progress -> {
                        binding.tinkerProgressBar.setViewVisible(state.progress > 0)
                        binding.tinkerText.text = "文件下载中... ${state.progress}%"
                    }
                    is ProgressState.Done -> {
                        versionChecking = false
                        binding.tinkerProgressBar.hideViewSafely()
                        binding.tinkerText.text = "下载完成，请重启APP"
                    }
                    is ProgressState.Fail -> {
                        versionChecking = false
                        binding.tinkerProgressBar.hideViewSafely()
                        binding.tinkerText.text = "26.09.29.170310"
                        TinkerProgressHolder.clearProgressState()
                    }
                    is ProgressState.Os -> {
                        versionChecking = false
                        binding.tinkerProgressBar.hideViewSafely()
                        binding.tinkerText.text = "系统版本过低，升级完成后请手动更新"
                    }
                }
            }
        }
    }

    private val apkPickerLauncher = registerForActivityResult(
        ActivityResultContracts.GetContent()
    ) { uri ->
        if (uri == null) {
            return@registerForActivityResult
        }
        lifecycleScope.launch {
            CoreUpgradeManager.installCoreFromUri(requireContext(), uri) { message ->
                AppToasty.success(message)
                showCoreUpgradeDialog()
            }
        }
    }

    override fun initView() {
        binding.backButton.setOnClickListener {
            requireActivity().finish()
        }

        // 清空缓存
        binding.clearCacheLayout.setOnClickListener {
            val activity = requireActivity()
            MessageDialogs.showMessageDialogWithColors(
                activity, "提示", "是否清空缓存？", "确定", "取消",
                R.color.checkout_confirm_bg_color,
                R.color.checkout_cancel_bg_color,
                onConfirm = {
                    CacheClearUtils.clearAllCache(requireActivity())
                    binding.cacheText.setText(CacheClearUtils.getFormattedCacheSize(requireActivity()))
                },
                onCancel = {

                }
            )
        }

        // 应用市场评分
        binding.rateAppLayout.setOnClickListener {
            val uri = "market://details?id=${AppInitializer.getAppContext().packageName}".toUri()
            val intent = Intent(Intent.ACTION_VIEW, uri)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        }

        // 用户协议
        binding.userAgreementLayout.setOnClickListener {
            IntentUtils.startPrivacyPolicyActivity(
                requireActivity(),
                "https://app.example/live/page/protocol?id=com.example.app&type=userAgreement"
            )
        }

        // 个人隐私
        binding.privacyAgreementLayout.setOnClickListener {
            IntentUtils.startPrivacyPolicyActivity(
                requireActivity(),
                "https://app.example/live/page/protocol?id=com.example.app&type=privacyAgreement"
            )
        }

        // 注销账号
        binding.cancelAccountLayout.setOnClickListener {
            val activity = requireActivity()
            MessageDialogs.showMessageDialogWithColors(
                activity, "提示", "确定注销该账号？", "确定", "取消",
                R.color.checkout_confirm_bg_color,
                R.color.checkout_cancel_bg_color,
                onConfirm = {
                    IntentUtils.logout(requireActivity())
                },
                onCancel = {

                }
            )
        }

        binding.syncSettingsLayout.setOnClickListener {
            lifecycleScope.launch {
                val data = HttpParamsUtils.getBaseUserParams()
                val result = RemoteApi.clearCache(data)
                AppToasty.success("同步成功")
            }
        }

        // 退出登录
        binding.logoutLayout.setOnClickListener {
            val activity = requireActivity()
            MessageDialogs.showMessageDialogWithColors(
                activity, "提示", "您确定要退出登录？", "确定", "取消",
                R.color.checkout_confirm_bg_color,
                R.color.checkout_cancel_bg_color,
                onConfirm = {
                    IntentUtils.logout(requireActivity())
                },
                onCancel = {

                })
        }

        // 备案
        binding.filingsText.setOnClickListener {
            IntentUtils.startPrivacyPolicyActivity(
                requireActivity(),
                "https://beian.miit.gov.cn"
            )
        }

        // 版本更新
        binding.checkUpdateLayout.setOnClickListener {
            VersionUpdateUtils.checkHasNewVersion(lifecycleScope, isManual = true)
        }

        // 调试模式开关（只处理用户主动切换）
        binding.debugSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            if (!buttonView.isPressed) return@setOnCheckedChangeListener
            VzanSPUtils.setDebugWebActive(isChecked)
            LiveRoomNotificationUtils.emitCoverFlag()
        }

        // TBS开关（只处理用户主动切换）
        binding.tbsSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            if (!buttonView.isPressed) return@setOnCheckedChangeListener
            VzanSPUtils.setWebTbs(isChecked)
            if (isChecked) {
                AppInitUtils.initX5ByReflection()
            }
            LiveRoomNotificationUtils.emitPushFlag()
        }

        binding.teenagerLayout.setOnClickListener {
            TeenagerPasswordInputDialog()
                .show(requireActivity().supportFragmentManager, "TeenagerPasswordInputDialog")
        }
        binding.exportLogLayout.setViewVisible(AppCrashMonitorManager.mLogFileOutput.logFileSize > 1024)
        binding.exportLogLayout.setOnClickListener {
            if (ClickGuard.isFastClick()) return@setOnClickListener
            AppCrashMonitorManager.mLogFileOutput.logFile?.let { file ->
                if (file.exists()) {
                    ShareLogFile2Wechat.shareFile2Wechat(file)
                }
            }
        }
        binding.logUploadLayout.setViewVisible(false)
        binding.logUploadLayout.setOnClickListener {
            IntentUtils.startDownloadManagerActivity(requireActivity()) // 下载管理页面
        }

        binding.tinkerLayout.setViewVisible("26.09.29.170310".isNotEmpty())
        binding.tinkerText.setText("26.09.29.170310")
        binding.tinkerProgressBar.hideViewSafely()
        var clickCount = 0
        var checkJob: Job? = null
        binding.tinkerLayout.setOnClickListener {
            versionChecking = true
            binding.tinkerText.text = "检查中..."
            binding.tinkerProgressBar.showView()
            clickCount++
            checkJob?.cancel()
            checkJob = lifecycleScope.launch {
                delay(800)
                if (TinkerProgressHolder.progressState.value is ProgressState.Idle) {
                    val ret = TinkerProgressHolder.checkUpgrade()
                    if (!ret) Toasty.success(requireContext(), "检测到最新版本，无需更新")
                }
                if (clickCount >= 5) {
                    clickCount = 0
                    TinkerPatchUpgradeManager.internalTinkerPatchUpgrade()
                }
            }
        }
        // 连续点击两次后长按可选择本地安装包
        binding.tinkerLayout.setOnLongClickListener {
            if (clickCount == 2) {
                apkPickerLauncher.launch("application/vnd.android.package-archive")
            }
            true
        }

        // 第三方信息收集清单
        binding.itemThirdInformationCollection.setDebouncedClickListener {
            IntentUtils.startPrivacyPolicyActivity(
                requireActivity(),
                "https://static.example/html/datasharinglog.html"
            )
        }

        // 个人信息收集清单
        binding.itemPersonalInformationCollection.setDebouncedClickListener {

            NormalActivity.start(requireActivity(), InfoCollectionPersonalFragment::class.java)
        }

        // WebView本地缓存开关（只处理用户主动切换）
        if (!"sampleProd".contains("Prod")) {
            binding.useCacheLayout.showView()
        } else {
            // 包含"Prod"时隐藏useCacheLayout
            binding.useCacheLayout.hideViewSafely()
        }
        binding.useCacheSwitch.isChecked = VzanSPUtils.isWebViewUseLocalCache()
        binding.useCacheSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            if (!buttonView.isPressed) return@setOnCheckedChangeListener
            VzanSPUtils.setWebViewUseLocalCache(isChecked)
        }

        // 调试二维码入口
        binding.myQRCode.setViewVisible(DebugQrCodeDialog.checkDebugBuild())
        binding.myQRCode.setDebouncedClickListener {
            viewLifecycleOwner.lifecycleScope.launch {
                DebugQrCodeDialog.showQrCodeDialog(this@SoftwareSettingsFragment)
            }
        }
    }

    fun refreshData() {

    }

    private fun showCoreUpgradeDialog() {
        val activity = activity
        if (activity == null || activity.isFinishing || coreUpgradeDialogShown) return
        coreUpgradeDialogShown = true
        val width = AppInitializer.getAppContext().resources.getDimensionPixelOffset(com.vellevik.lib_res.R.dimen.x600)
        if (activity.isFinishing) return
        MsgDialog(
            activity,
            width
        ).apply {
            activity.lifecycle.addObserver(this)
            setOnDismissListener {
                coreUpgradeDialogShown = false
            }
            setOnShowListener {
            }
            binding.titleText.text = "提示"
            binding.titleText.setViewVisible("提示".isNotEmpty())
            binding.contentText.text = "内核版本升级完成，重启应用后生效。"
            binding.contentText.setViewVisible("内核版本升级完成，重启应用后生效。".isNotEmpty())
            binding.cancelButton.text = "取消"
            binding.cancelButton.setOnClickListener {
                dismiss()
            }
            binding.confirmButton.text = "确定"
            binding.confirmButton.setOnClickListener {
                dismiss()
            }
            setCancelable(true)
            setCanceledOnTouchOutside(true)
        }.show()
    }

    override fun onResume() {
        super.onResume()
        lifecycleScope.launch {
            val params = hashMapOf("appid" to "YOUR_APP_ID")
            val result = RemoteApi.fetchMsgSettings(params)
            this@SoftwareSettingsFragment.hideLoading()
            if (result.isSuccess()) {
                result.data?.let { it ->
                    if (it.liveStreamAlertEnable != liveStreamAlert) {
                        liveStreamAlert = it.liveStreamAlertEnable
                        VzanSPUtils.setMsgSetting(it)
                        JPushNotificationUtils.setTags()
                    }
                }
            }
        }
    }
}
