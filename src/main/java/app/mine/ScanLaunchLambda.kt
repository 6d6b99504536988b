/*
 * A suspend function object that passes a scanned value to ScanController.handleLink, tagged "1",
 * with the first stored zbid.
 */
package app.mine

import androidx.fragment.app.FragmentActivity
import app.scan.ScanController
import kotlinx.coroutines.CoroutineScope
import app.util2.LiveRoomNotificationUtils

class ScanLaunchLambda(
    private val scannedValue: String,
    private val activity: FragmentActivity?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A missing zbid becomes an empty string, so handleLink always gets a non-null value.
        val zbidToUse = LiveRoomNotificationUtils.loadFirstZbid() ?: ""
        ScanController.handleLink(scannedValue, "1", zbidToUse, activity)
    }
}
