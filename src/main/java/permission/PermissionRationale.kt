package permission

import android.view.Gravity
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentActivity
import com.vellevik.lib_base.databinding.BasePermissionDescriptionPopupBinding

/** Tells the user why a permission is asked: shown at the top of the screen while the system dialog is up. */
class PermissionRationale(@StringRes private val msgResId: Int = 0, private val message: String? = null) {
    /**
     * Uses 0 as the resource id so show() falls back to this message.
     */
    constructor(message: String) : this(0, message)

    fun show(activity: FragmentActivity): PopupWindow? {
        // A non-null message wins over msgResId; with neither set, nothing is shown and null is
        // returned.
        val text = message ?: if (msgResId != 0) activity.getString(msgResId) else return null
        val binding = BasePermissionDescriptionPopupBinding.inflate(activity.layoutInflater)
        binding.message.text = text
        val popup = PopupWindow(binding.root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Returned so the caller can dismiss the popup.
        popup.showAtLocation(activity.window.decorView, Gravity.TOP, 0, 0)
        return popup
    }
}
