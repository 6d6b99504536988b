/*
 * Suspend block that loads the recent rooms from the view model and passes them, with the selected
 * id, to the callback as a plain nested map.
 */
package com.norvovia.flutter.bridge

import com.norvovia.viewmodel.ShopLiveSwitchViewModel
import kotlinx.coroutines.CoroutineScope
import app.util2.LiveRoomNotificationUtils

/**
 * 获取快捷切换房间列表并回调
 * Fetch quick switch rooms and pass them to the callback
 */
internal class FlutterBridgeHostDelegateGetQuickSwitchRoomsClosure(
    private val viewModel: ShopLiveSwitchViewModel,
    private val callback: (Map<String, Any?>) -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val rooms = viewModel.fetchRecentRooms()
        // The selected room is the first stored zbid, and a missing value becomes an empty string.
        val selectedId = LiveRoomNotificationUtils.loadFirstZbid().orEmpty()
        callback(
            mapOf(
                "enabled" to true,
                "selectedId" to selectedId,
                "rooms" to rooms.map { room ->
                    mapOf(
                        "id" to (room.id ?: ""),
                        "name" to (room.name ?: ""),
                        "logoUrl" to (room.logoImg ?: "")
                    )
                }
            )
        )
    }
}
