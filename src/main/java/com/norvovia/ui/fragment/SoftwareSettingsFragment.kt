/*
 * Builds a settings screen that loads stored preferences into switches and labels and wires each
 * row to a confirm dialog, an activity launch or a preference write. initData fills the views,
 * then collects TinkerProgressHolder.progressState for the view's lifetime and maps each
 * ProgressState to the tvTinker text and the tinkerBar visibility. Clicking tinkerLl shows a
 * checking state and, after a quiet period, asks for an upgrade only while the state is still
 * Idle. Click counts on that row also unlock a long-press file picker and an internal patch path
 * on the fifth click. onResume fetches message settings and re-tags notifications only when the
 * live-stream alert value has changed.
 */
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
import com.norvovia.utils.HttpParamsUtils
import app.tinker2.CoreUpgradeManager
import app.tinker2.TinkerPatchUpgradeManager
import app.util2.AppToasty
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

    /**
     * Returns the SoftwareSettingsViewModel class to BaseFragment.
     */
    override fun getViewModelClass() = SoftwareSettingsViewModel::class.java
    
    /**
     * Snapshot of the stored live-stream alert value, read when the fragment is constructed and
     * null when no message setting is stored. onResume compares each fetched value against it so
     * preferences and tags are rewritten only on a change, then keeps it in step with what was
     * stored.
     */
    private var liveStreamAlert: String? = VzanSPUtils.getMsgSetting()?.liveStreamAlertEnable
    /**
     * Set true by a tinkerLl click and set back to false by every progress state except Progress.
     */
    private var versionChecking = false
    /**
     * Keeps showCoreUpgradeDialog to one open dialog at a time; the dialog's dismiss listener
     * clears it.
     */
    private var coreUpgradeDialogShown = false

    /**
     * attachToParent is false because the fragment attaches the returned root to the container
     * itself.
     */
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentSoftwareSettingsBinding {
        return FragmentSoftwareSettingsBinding.inflate(inflater, container, false)
    }

    override fun initData() {
        binding.tvVersion.setText(VersionUpdateUtils.getCurrentVersionName())
        binding.tvFilings.setText("苏ICP备2025222360号-4A")

        // The same size lookup runs again after a confirmed clear, so the label shows the size
        // left afterwards.
        binding.cacheTv.setText(CacheClearUtils.getFormattedCacheSize(requireActivity()))
        binding.switchDebug.setChecked(VzanSPUtils.isDebugWebActive())
        binding.switchTbs.setChecked(VzanSPUtils.isWebTbs())

        // The TBS row stays hidden whatever the stored value, although its switch is still checked
        // from preferences above.
        binding.itemOpenTBS.setViewVisible(false)
        binding.llDebug.setViewVisible(!VzanSPUtils.isAuditVersion())
        // The check asks whether the channel name occurs inside the literal, not the reverse. For
        // example, channel "honor" hides the row, and a channel named "other" shows it.
        binding.llTeenager.setViewVisible(!"honor".contains(AppInitUtils.getUMChannelName()))
        binding.cheacUpdateLl.setViewVisible(!VzanSPUtils.isAuditVersion())

        // Collects on the view lifecycle scope, so collection stops when the view is destroyed and
        // binding is not touched after that.
        viewLifecycleOwner.lifecycleScope.launch {
            TinkerProgressHolder.progressState.collect { refresh ->
                when (val state = refresh.getPayload() ?: ProgressState.Idle) {
                    is ProgressState.Idle -> {
                        versionChecking = false
                        binding.tinkerBar.hideViewSafely()
                        binding.tvTinker.text = "26.09.29.170310"
                    }
                    is ProgressState.Progress -> {
                        // The bar appears only above zero percent, so at 0 the text already reads
                        // 0% while the bar stays hidden.
                        binding.tinkerBar.setViewVisible(state.progress > 0)
                        binding.tvTinker.text = "文件下载中... ${state.progress}%"
                    }
                    is ProgressState.Done -> {
                        versionChecking = false
                        binding.tinkerBar.hideViewSafely()
                        binding.tvTinker.text = "下载完成，请重启APP"
                    }
                    is ProgressState.Fail -> {
                        versionChecking = false
                        binding.tinkerBar.hideViewSafely()
                        binding.tvTinker.text = "26.09.29.170310"
                        // After resetting the label, Fail also clears the holder's stored state.
                        TinkerProgressHolder.clearProgressState()
                    }
                    is ProgressState.Os -> {
                        versionChecking = false
                        binding.tinkerBar.hideViewSafely()
                        binding.tvTinker.text = "系统版本过低，升级完成后请手动更新"
                    }
                }
            }
        }
    }

    /**
     * Registered as a property initializer because the Activity Result API needs registration
     * before the fragment reaches STARTED. A null uri means the picker closed without a choice.
     */
    private val apkPickerLauncher = registerForActivityResult(
        ActivityResultContracts.GetContent()
    ) { uri ->
        if (uri == null) {
            return@registerForActivityResult
        }
        lifecycleScope.launch {
            CoreUpgradeManager.installCoreFromUri(requireContext(), uri) { message ->
                AppToasty.success(message)
                // After installCoreFromUri reports success, the toast is followed by the
                // one-at-a-time restart dialog.
                showCoreUpgradeDialog()
            }
        }
    }

    override fun initView() {
        binding.backIv.setOnClickListener {
            requireActivity().finish()
        }

        // 清空缓存
        binding.clearCacheLl.setOnClickListener {
            val activity = requireActivity()
            // The cache is cleared and the size label recomputed only on confirm; cancel does
            // nothing.
            MessageDialogs.showMessageDialogWithColors(
                activity, "提示", "是否清空缓存？", "确定", "取消",
                R.color.checkout_confirm_bg_color,
                R.color.checkout_cancel_bg_color,
                onConfirm = {
                    CacheClearUtils.clearAllCache(requireActivity())
                    binding.cacheTv.setText(CacheClearUtils.getFormattedCacheSize(requireActivity()))
                },
                onCancel = {

                }
            )
        }

        // 应用市场评分
        binding.softwareRatingLl.setOnClickListener {
            // A market: scheme URI built from the running package name, opened through ACTION_VIEW
            // in a new task.
            val uri = "market://details?id=${AppInitializer.getAppContext().packageName}".toUri()
            val intent = Intent(Intent.ACTION_VIEW, uri)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        }

        // 用户协议
        binding.userAgreementLl.setOnClickListener {
            IntentUtils.startPrivacyPolicyActivity(
                requireActivity(),
                "https://app.example/live/page/protocol?id=com.example.app&type=userAgreement"
            )
        }

        // 个人隐私
        binding.privacyPolicyLl.setOnClickListener {
            IntentUtils.startPrivacyPolicyActivity(
                requireActivity(),
                "https://app.example/live/page/protocol?id=com.example.app&type=privacyAgreement"
            )
        }

        // 注销账号
        binding.llDeleteAccount.setOnClickListener {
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

        // Sends the base user params through RemoteApi.clearCache and shows the success toast once
        // the call returns.
        binding.llLogUpload.setOnClickListener {
            lifecycleScope.launch {
                val data = HttpParamsUtils.getBaseUserParams()
                val result = RemoteApi.clearCache(data)
                AppToasty.success("同步成功")
            }
        }

        binding.selfPushSet.setOnClickListener { IntentUtils.startPushSetActivity(requireActivity()) }

        // 退出登录
        binding.logoutLl.setOnClickListener {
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
        binding.tvFilings.setOnClickListener {
            IntentUtils.startPrivacyPolicyActivity(
                requireActivity(),
                "https://beian.miit.gov.cn"
            )
        }

        // 版本更新
        binding.cheacUpdateLl.setOnClickListener {
            // Passes the fragment's lifecycleScope, so the check is bound to this fragment's
            // lifetime.
            VersionUpdateUtils.checkHasNewVersion(lifecycleScope, isShow = true)
        }

        // 调试模式开关（只处理用户主动切换）
        binding.switchDebug.setOnCheckedChangeListener { buttonView, isChecked ->
            if (!buttonView.isPressed) return@setOnCheckedChangeListener
            // The isPressed guard above drops programmatic changes such as setChecked in initData.
            // Only a user toggle stores the flag and emits the cover flag.
            VzanSPUtils.setDebugWebActive(isChecked)
            LiveRoomNotificationUtils.emitCoverFlag()
        }

        // TBS开关（只处理用户主动切换）
        binding.switchTbs.setOnCheckedChangeListener { buttonView, isChecked ->
            if (!buttonView.isPressed) return@setOnCheckedChangeListener
            VzanSPUtils.setWebTbs(isChecked)
            if (isChecked) {
                // X5 is initialised only when the switch is turned on; turning it off only stores
                // the flag.
                AppInitUtils.initX5ByReflection()
            }
            LiveRoomNotificationUtils.emitPushFlag()
        }

        binding.llTeenager.setOnClickListener {
            TeenagerPasswordInputDialog()
                .show(requireActivity().supportFragmentManager, "TeenagerPasswordInputDialog")
        }
        // The export row is shown only when the log file size exceeds 1024, checked once when the
        // view is built.
        binding.llExportLog.setViewVisible(AppCrashMonitorManager.mLogFileOutput.logFileSize > 1024)
        binding.llExportLog.setOnClickListener {
            // Fast repeat taps are ignored, and a null or missing log file is skipped without
            // feedback.
            if (ClickGuard.isFastClick()) return@setOnClickListener
            AppCrashMonitorManager.mLogFileOutput.logFile?.let { file ->
                if (file.exists()) {
                    ShareLogFile2Wechat.shareFile2Wechat(file)
                }
            }
        }
        binding.llDownloadManager.setViewVisible(false)
        binding.llDownloadManager.setOnClickListener {
            IntentUtils.startDownloadManagerActivity(requireActivity()) // 下载管理页面
        }

        binding.tinkerLl.setViewVisible("26.09.29.170310".isNotEmpty())
        binding.tvTinker.setText("26.09.29.170310")
        binding.tinkerBar.hideViewSafely()
        // Locals captured by both tinkerLl listeners, so the count and the pending job live as
        // long as those listeners and start again from zero and null whenever initView runs again.
        var clickCount = 0
        var checkJob: Job? = null
        // Each click cancels the pending job, so a burst of clicks runs only the last job, 800 ms
        // after the final tap. clickCount keeps rising across the burst: five quick taps give one
        // job with count 5, which runs the internal patch upgrade and resets the count to 0.
        binding.tinkerLl.setOnClickListener {
            versionChecking = true
            binding.tvTinker.text = "检查中..."
            binding.tinkerBar.showView()
            clickCount++
            checkJob?.cancel()
            checkJob = lifecycleScope.launch {
                delay(800)
                // The upgrade check runs only when no download is in progress or finished, which
                // means the state must be Idle.
                if (TinkerProgressHolder.progressState.value.getPayload() is ProgressState.Idle) {
                    val ret = TinkerProgressHolder.checkUpgrade()
                    // A false return from checkUpgrade is reported as already being on the latest
                    // version.
                    if (!ret) Toasty.success(requireContext(), "检测到最新版本，无需更新")
                }
                if (clickCount >= 5) {
                    clickCount = 0
                    TinkerPatchUpgradeManager.internalTinkerPatchUpgrade()
                }
            }
        }
        // 连续点击两次后长按可选择本地安装包
        binding.tinkerLl.setOnLongClickListener {
            // The picker opens only when the count is exactly 2. Click, click, long-press opens
            // it, but a third click makes the count 3 and the long-press does nothing. Returning
            // true consumes the long press, so no click follows it.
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
            binding.llUseCache.showView()
        } else {
            // 包含"Prod"时隐藏useCacheLayout
            binding.llUseCache.hideViewSafely()
        }
        // The initial state is set before the listener is attached, and the isPressed check
        // filters later programmatic changes, so only user toggles reach the preference.
        binding.switchUseCache.isChecked = VzanSPUtils.isWebViewUseLocalCache()
        binding.switchUseCache.setOnCheckedChangeListener { buttonView, isChecked ->
            if (!buttonView.isPressed) return@setOnCheckedChangeListener
            VzanSPUtils.setWebViewUseLocalCache(isChecked)
        }

        // 调试二维码入口
        binding.myQRCode.setViewVisible(DebugQrCodeDialog.isDebugMode)
        // Shown with childFragmentManager from the view lifecycle scope, so the dialog belongs to
        // this fragment.
        binding.myQRCode.setDebouncedClickListener {
            viewLifecycleOwner.lifecycleScope.launch {
                DebugQrCodeDialog().show(childFragmentManager, "DebugQrCodeDialog")
            }
        }
    }

    fun refreshData() {

    }

    private fun showCoreUpgradeDialog() {
        val activity = activity
        // Leaves early when the fragment is detached, the activity is finishing, or a dialog is
        // already open.
        if (activity == null || activity.isFinishing || coreUpgradeDialogShown) return
        coreUpgradeDialogShown = true
        val width = AppInitializer.getAppContext().resources.getDimensionPixelOffset(com.vellevik.lib_res.R.dimen.x600)
        if (activity.isFinishing) return
        MsgDialog(
            activity,
            width
        ).apply {
            // Registers the dialog with the activity's lifecycle before it is shown.
            activity.lifecycle.addObserver(this)
            setOnDismissListener {
                // Clearing the flag on dismiss lets a later install show the dialog again.
                coreUpgradeDialogShown = false
            }
            setOnShowListener {
            }
            binding.tvTitle.text = "提示"
            binding.tvTitle.setViewVisible("提示".isNotEmpty())
            binding.tvContent.text = "内核版本升级完成，重启应用后生效。"
            binding.tvContent.setViewVisible("内核版本升级完成，重启应用后生效。".isNotEmpty())
            binding.tvCancel.text = "取消"
            binding.tvCancel.setOnClickListener {
                dismiss()
            }
            binding.tvOk.text = "确定"
            // Both buttons only dismiss; neither one restarts the app.
            binding.tvOk.setOnClickListener {
                dismiss()
            }
            setCancelable(true)
            setCanceledOnTouchOutside(true)
        }.show()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including after returning from the push settings screen, and
        // hideLoading is called whatever the result. If the stored value is "A" and the fetch
        // returns "B", the new setting is stored and tags are set again; if it returns "A",
        // nothing is written.
        lifecycleScope.launch {
            val params = hashMapOf("appid" to "YOUR_APP_ID")
            val result = RemoteApi.fetchMsgSettings(params)
            this@SoftwareSettingsFragment.hideLoading()
            if (result?.isSuccess == true) {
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
