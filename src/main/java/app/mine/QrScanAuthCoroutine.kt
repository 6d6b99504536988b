/*
 * Passes a scanned link to ScanController.handleLink with region "1" and the first stored zbid.
 * When the callback reports success, it runs onSuccess. Its scope argument is never used.
 */
package app.mine

import androidx.fragment.app.FragmentActivity
import app.scan.ScanController
import app.util2.LiveRoomNotificationUtils
import kotlinx.coroutines.CoroutineScope

class QrScanAuthCoroutine(
    private val link: String,
    private val activity: FragmentActivity?,
    private val onSuccess: () -> Unit
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // When no zbid is stored, an empty string is passed instead of null.
        val zbid = LiveRoomNotificationUtils.loadFirstZbid().orEmpty()

        // 将 Callback 逻辑传入
        ScanController.handleLink(
            link = link,
            region = "1",
            zbId = zbid,
            activity = activity,
            callback = ActionCallbackAdapter(onSuccess)
        )
    }
}
