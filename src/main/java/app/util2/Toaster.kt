/*
 * Shows text toasts on the main thread and cancels the previous toast before each new one. All
 * public methods funnel into showToast or showCustomToast. Each launches on Dispatchers.Main,
 * cancels the toast held in currentToast and stores the new one there, so cancel() can dismiss it
 * later. Bottom-gravity requests use the platform text toast. Any other gravity is rerouted to a
 * custom inflated layout.
 */
package app.util2

import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.RequiresApi
import androidx.annotation.StringRes
import com.vellevik.lib_base.R
import app.core.AppInitializer
import app.util.loadString
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object Toaster {
    const val TAG = "Toast==>"
    /**
     * Last toast shown, kept so the next show or cancel() can dismiss it first.
     */
    private var currentToast: Toast? = null

    @JvmStatic
    fun showMessage(message: String, longShow: Boolean, gravity: Int) {
        showToast(message, longShow, gravity)
    }

    @JvmStatic
    fun show(@StringRes resId: Int) {
        showToast(loadString(resId), true, Gravity.BOTTOM)
    }

    @JvmStatic
    fun showIfNotNull(message: String?) {
        if (null != message) showToast(message, true, Gravity.BOTTOM)
    }

    @JvmStatic
    fun showLong(message: String) {
        // CENTER gravity sends this through showToast's custom-layout branch rather than the
        // platform toast.
        showToast(message, true, Gravity.CENTER)
    }

    @JvmStatic
    fun showShort(message: String) {
        showToast(message, false, Gravity.BOTTOM)
    }

    @JvmStatic
    fun showShortCentered(message: String) {
        showToast(message, false, Gravity.CENTER)
    }

    fun cancel() {
        currentToast?.cancel()
        currentToast = null
    }

    fun showToastCustomCenter(message: String) {
        showCustomToast(message, true, Gravity.CENTER)
    }

    private fun showCustomToast(message: CharSequence?, longShow: Boolean, gravity: Int) {
        Logger2.debug(TAG, "toastCustomMessage: $message")
        // A fresh main-dispatcher scope per call keeps inflation and Toast calls on the UI thread
        // whatever thread the caller is on.
        CoroutineScope(Dispatchers.Main).launch {
            // Cancelling first makes the new toast replace the old one instead of waiting behind
            // it.
            cancel()
            val view = LayoutInflater.from(AppInitializer.getAppContext())
                .inflate(R.layout.toast_custom, null)
            val textView = view.findViewById<TextView>(R.id.tv_msg)
            textView!!.text = message
            val toast = Toast(AppInitializer.getAppContext())
            val duration = if (longShow) Toast.LENGTH_LONG else Toast.LENGTH_SHORT
            toast.setView(view)
            toast.duration = duration
            currentToast = toast
            // Zero offsets place the toast exactly at the requested gravity.
            currentToast?.setGravity(gravity, 0, 0)
            currentToast?.show()
        }
    }

    fun showCustomToastCenterShort(message: String) {
        showCustomToast(message, false, Gravity.CENTER)
    }


    //显示toast message
    private fun showToast(message: String?, longShow: Boolean, gravity: Int) {
        Logger2.debug(TAG, "toastMessage: $message")
        CoroutineScope(Dispatchers.Main).launch {
            // 非底部位置改用自定义布局的toast
            if (gravity != Gravity.BOTTOM) {
                showCustomToast(message, longShow, gravity)
                return@launch
            }
            currentToast?.cancel()
            currentToast = null
            currentToast = Toast.makeText(
                AppInitializer.getAppContext(),
                message,
                if (longShow) Toast.LENGTH_LONG else Toast.LENGTH_SHORT
            )
            // The view can be null, in which case the text centering is skipped.
            currentToast?.view?.also {
                it.findViewById<TextView>(android.R.id.message)?.also { textView ->
                    //居中
                    textView.gravity = Gravity.CENTER
                }
            }

            // Toast.Callback exists only from API 30, hence the version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                currentToast?.addCallback(ToastCallback())
            }
            currentToast?.show()
        }
    }

}

/**
 * Only logs when the toast is hidden.
 */
@RequiresApi(30)
private class ToastCallback : Toast.Callback() {
    override fun onToastHidden() {
        Logger2.debug(Toaster.TAG, "onToastHidden")
    }
}
