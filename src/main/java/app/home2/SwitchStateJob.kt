/*
 * Copies each zbid emitted by the notification utility's flow into the controller adapter's
 * selectedId, so the selection follows it.
 */
package app.home2

import app.util2.LiveRoomNotificationUtils
import kotlinx.coroutines.CoroutineScope

/**
 * 同步当前选中的直播间
 */
class SwitchStateJob(
    private val controller: ShopLiveQuickSwitchController
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Suspends for as long as the flow keeps emitting.
        LiveRoomNotificationUtils.zbidFlow.collect { zbid ->
            controller.adapter.selectedId = zbid
        }
    }
}
