/*
 * Starts a QR scan through an activity-result launcher once the permission callback reports every
 * permission granted, and ignores denials. The scan's result goes back to whoever registered the
 * launcher.
 */
package app.mine

import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.fragment.app.FragmentActivity
import com.norvovia.utils.IntentUtils
import permission.PermissionCallback

class QrPermissionCallback(
    private val launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val activity: FragmentActivity
) : PermissionCallback {
    override fun onPermissionGranted(permissions: List<String>, allPermissionsGranted: Boolean) {
        // Partial grants do nothing, so the scan never starts without all permissions.
        if (allPermissionsGranted) {
            launcher.launch(IntentUtils.startQRCodeScan(activity))
        }
    }

    override fun onPermissionDenied(permissions: List<String>, allPermissionsGranted: Boolean) = Unit
}
