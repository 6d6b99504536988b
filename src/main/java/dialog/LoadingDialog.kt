/*
 * Shows a transparent-themed dialog with one text line that can be set from a string or resource
 * and read back; tapping outside never closes it.
 */
package dialog

import android.app.Activity
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatDialog
import com.vellevik.lib_base.R
import com.vellevik.lib_base.databinding.DialogCustomLoadingBinding

/**
 * 等待窗
 */
class LoadingDialog(activity: Activity) : AppCompatDialog(activity, R.style.MsgDialogThemeTransparent) {

    private val binding = DialogCustomLoadingBinding.inflate(layoutInflater)

    init {
        setContentView(binding.root)
        setCanceledOnTouchOutside(false)
    }

    fun setMessage(msg: String) {
        binding.text.text = msg
    }

    fun setMessageRes(@StringRes resId: Int) {
        binding.text.setText(resId)
    }

    /**
     * BaseActivity compares this with new text to skip redisplaying the same message.
     */
    fun getMessage(): String = binding.text.text.toString()
}
