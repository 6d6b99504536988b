/*
 * Packages detection of several codes in one bitmap as a suspend lambda object forwarding to
 * QRCodeActivity.
 */
package com.norvovia.ui.activity

import android.graphics.Bitmap
import kotlinx.coroutines.CoroutineScope

/**
 * 识别多个二维码
 */
class RecognizeListCoroutine(
    private val activity: QRCodeActivity,
    private val bitmap: Bitmap
) : suspend (CoroutineScope) -> List<String>? {
    override suspend fun invoke(scope: CoroutineScope): List<String>? {
        // Yields a list or null exactly as the delegate returns it; scope is unused.
        return QRCodeActivity.forwardDetectQRCodes(activity, bitmap)
    }
}
