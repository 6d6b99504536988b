/*
 * Shows a bottom sheet asking the user to confirm watching a rewarded video, with optional points
 * text and the number of episodes unlocked. Callers open it through showWithOkClick so the OK
 * callback is stored before showing. On any dismissal, the confirmed flag decides whether the top
 * activity is finished.
 */
package vzan.live.chuan_shan_jia.dialog

import android.content.Context
import android.view.LayoutInflater

import com.google.android.material.bottomsheet.BottomSheetDialog

import ads.PangolinLoginUtils
import app.util.setViewVisible
import app.util2.ActivityManager2
import app.util2.ClickGuard

import vzan.live.chuan_shan_jia.R
import vzan.live.chuan_shan_jia.bean.PangolinPointsConfigBean
import vzan.live.chuan_shan_jia.databinding.DialogAdvertisementInquiryViewBinding

class AdvertisementInquiryDialog(
    context: Context,
    val data: PangolinPointsConfigBean
) : BottomSheetDialog(
    context,
    R.style.PangolinTransparentBottomSheetStyle
) {
    private val binding by lazy { DialogAdvertisementInquiryViewBinding.inflate(LayoutInflater.from(context)) }

    private var onOkClick: () -> Unit = { }

    /**
     * Set on OK taps before the fast-click check, so even a dropped tap counts as confirmed.
     */
    private var confirmed = false

    fun showWithOkClick(onOkClick: () -> Unit) {
        this.onOkClick = onOkClick
        show()
    }

    init {
        setContentView(binding.root)

        setOnDismissListener {
            if (!confirmed) {
                // Cancel, back or an outside tap without confirming closes the topmost activity.
                ActivityManager2.getTopActivity()?.finish()
            }
        }

        binding.tvCancel.setOnClickListener {
            if (ClickGuard.isFastClick()) return@setOnClickListener
            dismiss()
        }
        binding.tvOk.setOnClickListener {
            // 注意点击 才算确认了广告  取消不算
            confirmed = true
            if (ClickGuard.isFastClick()) return@setOnClickListener
            onOkClick()
            dismiss()
        }

        // 更新免广告  和 解锁免广集数
        binding.tvContent.text = String.format("还可获得 %s %s", data.integralCount, data.title)
        binding.tvContent.setViewVisible(data.isOpenIntegral == true)

        // Shows 2 episodes when sign or its adversEpisodes is null.
        binding.tvDesc.text = String.format("看激励视频解锁 %s 集剧情", PangolinLoginUtils.sign?.adversEpisodes ?: 2)
    }

}
