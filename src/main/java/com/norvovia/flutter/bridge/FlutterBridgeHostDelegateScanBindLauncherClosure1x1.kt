/*
 * Suspend block that hands the scan result, the region, the current room id and the delegate's
 * activity to ScanController.handleLink.
 */
package com.norvovia.flutter.bridge

import kotlinx.coroutines.CoroutineScope
import app.scan.ScanController
import app.util2.LiveRoomNotificationUtils

/**
 * 绑定扫描结果
 * Bind scan result
 */
internal class FlutterBridgeHostDelegateScanBindLauncherClosure1x1(
    private val scanResult: String,
    private val region: String,
    private val delegate: FlutterBridgeHostDelegate
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The id is read when the block runs rather than when it is built, and null becomes empty.
        val zbid = LiveRoomNotificationUtils.loadFirstZbid().orEmpty()
        ScanController.handleLink(
            scanResult,
            region,
            zbid,
            delegate.activity
        )
    }
}
