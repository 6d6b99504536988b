/*
 * Suspend block that waits for the Flutter engine to finish initializing, then preloads home for
 * zbId.
 */
package com.norvovia.flutter.bridge

import com.norvovia.flutter.engine.FlutterEngineManager
import kotlinx.coroutines.CoroutineScope
import app.util2.LiveRoomNotificationUtils

/**
 * 等待 FlutterEngine 初始化完成后，若 [zbId] 仍是当前选中的房间则 preloadHome
 */
internal class FlutterBridgeHostDelegateRoomListLauncherClosure1x2x1(
    private val zbId: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        FlutterEngineManager.awaitInitialization()

        // The check runs after the wait, so if the stored room changed during initialization, the
        // preload is skipped.
        val isSelected = LiveRoomNotificationUtils.loadFirstZbid() == zbId
        if (isSelected) {
            FlutterEngineManager.preloadHome(zbId)
        }
    }
}
