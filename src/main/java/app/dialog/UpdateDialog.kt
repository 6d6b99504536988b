/*
 * Shows a non-cancellable update dialog for an UpdateVersionEntity. It can download the APK in
 * place, with a live progress label, and then start installation. It can also open the renew
 * address in an external browser after a confirmation dialog. A companion flag is set when an
 * instance is constructed and cleared by that instance's dismiss listener. When upgradeStatus is
 * 2, outside touch is also blocked and the cancel button closes all activities.
 */
package app.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.vellevik.lib_base.R
import com.norvovia.bean.UpdateVersionEntity
import com.norvovia.databinding.DialogUpdateApkBinding
import com.norvovia.utils.IntentUtils
import com.norvovia.utils.VersionUpdateUtils
import app.util.loadString
import app.util.hideViewSafely
import app.util2.ActivityManager2
import app.util2.Toaster

class UpdateDialog(activity: FragmentActivity,
                   val mUpdateVersionBean: UpdateVersionEntity
) : Dialog(activity, R.style.MsgDialogThemeR16) {
    companion object {
        /**
         * This flag is shared by all instances. It is set in the first init block at construction,
         * even before show, and is reset only on dismiss.
         */
        private var isDialogShowing = false

        private fun onDialogDismissed(di: DialogInterface) {
            isDialogShowing = false
        }

        private fun openBrowserUpdate(activity: FragmentActivity, renewAddress: String) {
            IntentUtils.jumpToBrowserUpdate(activity, renewAddress)
        }

        fun isShowing(): Boolean {
            return isDialogShowing
        }

        private fun inflateBinding(
            activity: FragmentActivity
        ) = DialogUpdateApkBinding.inflate(activity.layoutInflater)
    }

    init {
        isDialogShowing = true
        setCancelable(false)
    }

    /**
     * The binding is lazy, so inflation happens on first access, in the second init block's
     * setContentView.
     */
    private val binding: DialogUpdateApkBinding by lazy { inflateBinding(activity) }

    init {
        setContentView(binding.root)
        setOnDismissListener { di ->
            onDialogDismissed(di)
        }
        binding.tvUpdateNow.setOnClickListener {
            val detail = mUpdateVersionBean.detail
            // A null detail or renewAddress makes the tap do nothing. Otherwise cancel is hidden
            // and the button is disabled, so a second download cannot start.
            val url = detail?.renewAddress ?: return@setOnClickListener
            binding.tvCancel.visibility = View.GONE
            binding.tvUpdateNow.isEnabled = false
            binding.tvUpdateNow.text = "下载中..."
            // The file name embeds the version; for example, 1.2.0 gives
            // sampleapp_update_v1.2.0.apk. The lambdas handle success, error and progress, and a
            // progress of 42 shows 已下载42%.
            VersionUpdateUtils.downloadFile(activity.lifecycleScope,
                url,
                "sampleapp_update_v" + mUpdateVersionBean.detail.version + ".apk",
                { file ->
                    binding.tvUpdateNow.text = "下载完成"
                    VersionUpdateUtils.installAPK(file)
                    dismiss()
                },
                { errorMsg ->
                    Toaster.showShort(errorMsg)
                    // On failure the controls are restored so the user can retry, and for status 2
                    // the same lock and close-app label as in refreshViews are applied again.
                    binding.tvCancel.visibility = View.VISIBLE
                    binding.tvUpdateNow.isEnabled = true
                    binding.tvUpdateNow.text = "立即更新"
                    if (mUpdateVersionBean.upgradeStatus == 2) {
                        setCancelable(false)
                        setCanceledOnTouchOutside(false)
                        binding.tvCancel.text = loadString(com.norvovia.R.string.close_app)
                        binding.tvCancel.hideViewSafely()
                    }
                },
                { progress ->
                    binding.tvUpdateNow.text = "已下载$progress%"
                }
            )
        }

        binding.tvCancel.setOnClickListener {
            if (mUpdateVersionBean.upgradeStatus == 2) {
                dismiss()
                // 退出应用程序
                ActivityManager2.finishAllActivities()
            } else {
                // 用户不强制升级 点击取消按钮
                dismiss()
            }
        }

        // 添加浏览器更新按钮的事件处理
        binding.tvBrowserUpdate.text = SpannableString("更新遇到问题请点击这里").apply {
            // For this 11-character text start is 6, so characters 6 until 11, the last five, get
            // the color and underline.
            val start = indexOf("请点击这里")
            if (start >= 0) {
                setSpan(
                    ForegroundColorSpan(Color.parseColor("#3D7EFF")),
                    start,
                    length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                setSpan(
                    UnderlineSpan(),
                    start,
                    length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
        // The external-browser path asks for confirmation first, and only the confirm button calls
        // openBrowserUpdate with the address captured here.
        binding.tvBrowserUpdate.setOnClickListener {
            val detail = mUpdateVersionBean.detail
            val renewAddress = detail?.renewAddress ?: return@setOnClickListener

            MessageDialogs.showMessageDialog(
                activity, 
                title = "提示", 
                message = "是否打开外部浏览器更新？",
                confirmText = "确定",
                cancelText = "取消",
                onConfirm = {
                    openBrowserUpdate(activity, renewAddress)
                },
                onCancel = ::onUpdateCancelled,
                stableVersion = false
            )
        }


        // 设置版本号段落
        refreshViews()
    }

    private fun onUpdateCancelled() {

    }

    private fun refreshViews() {
        // Runs once at construction. Status 2 blocks outside-touch cancelling and relabels cancel
        // as close-app.
        if (mUpdateVersionBean.upgradeStatus == 2) {
            setCancelable(false)
            setCanceledOnTouchOutside(false)

            // 退出应用程序
            binding.tvCancel.text = loadString(com.norvovia.R.string.close_app)
            binding.tvCancel.hideViewSafely()
        }
        // If detail is null, the version and content views keep their layout values.
        mUpdateVersionBean.detail?.apply {
            binding.tvVersionName.text = "${loadString(com.norvovia.R.string.version)} $version"
            binding.tvContent.text = renewContent
        }
    }
}
