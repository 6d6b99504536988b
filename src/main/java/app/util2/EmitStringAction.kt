/*
 * Wraps a single emit of zbid, which may be null, so it can run as a coroutine action.
 */
package app.util2

import kotlinx.coroutines.CoroutineScope

/** 将直播间 ID 发送到 [LiveRoomNotificationUtils] 的流中。 */
class EmitStringAction(private val zbid: String?) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        LiveRoomNotificationUtils.zbidFlow.emit(zbid)
    }
}
