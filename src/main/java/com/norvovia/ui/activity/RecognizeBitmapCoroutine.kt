/*
 * Packages QR code recognition of one bitmap as a suspend lambda object that delegates to
 * QRCodeActivity.
 */
package com.norvovia.ui.activity

import android.graphics.Bitmap
import kotlinx.coroutines.CoroutineScope

/**
 * 二维码识别器
 */
class RecognizeBitmapCoroutine(
    private val activity: QRCodeActivity,
    private val bitmap: Bitmap
) : suspend (CoroutineScope) -> String? {
    override suspend fun invoke(scope: CoroutineScope): String? {
        // Yields one String or null exactly as the delegate returns it; scope is unused.
        return QRCodeActivity.forwardScanWithScales(activity, bitmap)
    }
}
