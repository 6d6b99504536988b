/*
 * Opens the QR scan screen through the given result launcher once the requested permissions come
 * back granted.
 */
package app.mine

import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.fragment.app.FragmentActivity
import com.norvovia.utils.IntentUtils
import permission.PermissionCallback

class QrScanPermissionListener(
    private val launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val activity: FragmentActivity
) : PermissionCallback {

    override fun onPermissionsGranted(permissions: List<String>, isAll: Boolean) {
        // A partial grant returns here without scanning, so only a full grant reaches the
        // launcher.
        if (!isAll) return
        launcher.launch(IntentUtils.startQRCodeScan(activity))
    }

    /**
     * Denial, with or without do-not-ask-again, does nothing here.
     */
    override fun onPermissionsDenied(permissions: List<String>, doNotAskAgain: Boolean) = Unit
}
