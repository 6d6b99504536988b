/*
 * Packages a bitmap load as a suspend lambda object that hands the stored activity and URI to
 * QRCodeActivity.
 */
package com.norvovia.ui.activity

import android.graphics.Bitmap
import android.net.Uri
import kotlinx.coroutines.CoroutineScope

/**
 * 图像加载器
 */
class LoadBitmapCoroutine(
    private val activity: QRCodeActivity,
    private val uri: Uri?
) : suspend (CoroutineScope) -> Bitmap? {
    override suspend fun invoke(scope: CoroutineScope): Bitmap? {
        // The scope argument is ignored, and a null uri is passed on unchanged.
        return QRCodeActivity.forwardLoadBitmap(activity, uri)
    }
}
