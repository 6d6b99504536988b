/*
 * Shows a consent dialog for the user agreement and privacy policy that back presses and outside
 * touches cannot dismiss. setupViews fills in the welcome texts, turns the two bracketed titles
 * into clickable links, and wires up the exit button, the agree button and the checkbox. Agreeing
 * requires the checkbox to be ticked, then records consent, runs post-consent initialisation,
 * notifies the listener and closes. Exiting requires repeated quick taps; clickCount and
 * lastClickTime keep that state between taps.
 */
package app.dialog

import android.app.Activity
import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import app.util.loadFormattedString
import app.util.loadString
import app.util2.Toaster
import app.util2.VzanSPUtils
import com.norvovia.R
import com.norvovia.databinding.DialogProtocolBinding
import com.norvovia.utils.AppInitUtils
import com.norvovia.utils.IntentUtils
import ui.popup.BaseBindingDialog

/**
 * 用户协议弹窗
 */
class ProtocolDialog(
    mContext: Context,
    private var listener: AgreeListener? = null
) : BaseBindingDialog<DialogProtocolBinding>(mContext, R.style.BaseDialogStyle, -2, -2) {
    
    interface AgreeListener {
        fun onAgreed()
    }
    
    /**
     * Number of exit taps in the current quick-tap run, each within 3 seconds of the previous one.
     */
    var clickCount = 0
    var lastClickTime = 0L
    
    override fun setupViews() {
        setDialogCancelable(false)
        setDialogCanceledOnTouchOutside(false)
        
        // 设置欢迎标题
        binding.tvWelcome.text = loadFormattedString(
            R.string.protocol_welcome_message,
            loadString(R.string.app_name)
        )
        
        // 设置欢迎内容
        binding.tvContent.text = loadFormattedString(
            R.string.protocol_welcome_content,
            loadString(R.string.app_name)
        )
        
        // 设置协议内容（带点击链接）
        val color = mContext.getColor(R.color.color_main)
        val tips = "更多内容, 欢迎您点击查看《用户协议》 与《隐私政策》"
        val ss = SpannableStringBuilder(tips)
        
        // The span ranges depend on each title appearing word for word in tips, brackets included,
        // and the span covers the brackets too.
        val indexUser = tips.indexOf("《用户协议》")
        ss.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                IntentUtils.startPrivacyPolicyActivity(
                    mContext,
                    "https://app.player.example/live/page/protocol?id=com.example.player&type=userAgreement"
                )
            }

            // Draws the link in the main colour instead of the default underlined link style.
            override fun updateDrawState(ds: TextPaint) {
                ds.color = color
                ds.isUnderlineText = false
            }
        }, indexUser, indexUser + "《用户协议》".length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        val indexPrivacy = tips.indexOf("《隐私政策》")
        ss.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                IntentUtils.startPrivacyPolicyActivity(
                    mContext,
                    "https://app.player.example/live/page/protocol?id=com.example.player&type=privacyAgreement"
                )
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = color
                ds.isUnderlineText = false
            }
        }, indexPrivacy, indexPrivacy + "《隐私政策》".length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        
        binding.tvProtocol.text = ss
        // Without LinkMovementMethod, taps on the ClickableSpans are never delivered to onClick.
        binding.tvProtocol.movementMethod = LinkMovementMethod.getInstance()  // 激活超链接
        
        // 设置点击事件
        binding.tvCancel.setOnClickListener { onExitClicked(it) }
        binding.tvAgree.setOnClickListener { onAgreeClicked(it) }
        binding.checkBox.setOnCheckedChangeListener { buttonView, isChecked ->
            onAgreeCheckChanged(buttonView, isChecked)
        }
    }
    
    /**
     * 退出按钮点击
     */
    private fun onExitClicked(view: View) {
        // 快速点击3次才真正退出App
        val time = System.currentTimeMillis()
        // The window is measured from the previous tap. With taps at 0s, 1s and 2s, clickCount
        // goes 1, 2, 3: the first tap shows the consent toast, the second shows the press-again
        // toast, and the third finishes the Activity. A gap of 3s or more restarts the count at 1.
        if (time - lastClickTime < 3 * 1000) {
            clickCount++
            if (clickCount >= 3) {
                // If mContext is not an Activity, nothing finishes, and lastClickTime is not
                // updated on this path.
                val activity = mContext
                if (activity is Activity) {
                    activity.finish()
                }
                return
            }
        } else {
            clickCount = 1
        }
        lastClickTime = time
        
        if (clickCount == 1) {
            Toaster.showShort("需要获取您的同意，才可继续使用。")
            return
        }
        Toaster.showShort("再按一次退出App")
    }
    
    /**
     * 同意按钮点击
     */
    private fun onAgreeClicked(view: View) {
        // The checkbox state is read again here rather than relying on the button's enabled state.
        val isChecked = binding.checkBox.isChecked
        if (!isChecked) {
            Toaster.showShort("请先阅读并勾选同意《用户协议》和《隐私协议》")
            return
        }
        
        // Consent is stored before initialisation runs, and the listener is notified before the
        // dialog is dismissed.
        VzanSPUtils.setProtocolShown()
        
        AppInitUtils.onPrivacyAgreed()
        
        listener?.onAgreed()
        dismiss()
    }
    
    /**
     * 同意复选框变化
     */
    private fun onAgreeCheckChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // The agree button's enabled and selected states both follow the checkbox, and updateState
        // is called on each change.
        if (isChecked) {
            binding.tvAgree.isEnabled = true
            binding.tvAgree.isSelected = true
            binding.tvAgree.updateState()
        } else {
            binding.tvAgree.isEnabled = false
            binding.tvAgree.isSelected = false
            binding.tvAgree.updateState()
        }
    }
    
    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): DialogProtocolBinding {
        // Inflates the layout without attaching it to parent.
        return DialogProtocolBinding.inflate(inflater, parent, false)
    }
    
    override fun onViewDestroyed() {}
}
