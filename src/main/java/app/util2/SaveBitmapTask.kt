/*
 * When invoked, passes the bitmap, file name, directory and callbacks unchanged to
 * ImageSaver.saveBitmap, so any encoding is left to that method instead of being done here as in
 * SaveBitmapJob.
 */
package app.util2

import android.graphics.Bitmap
import android.net.Uri
import kotlinx.coroutines.CoroutineScope

/**
 * 保存图片的任务
 */
class SaveBitmapTask(
    private val bitmap: Bitmap,
    private val fileName: String,
    private val dirPath: String,
    private val onSuccess: ((result: Uri) -> Unit)?,
    private val onFailure: ((message: String) -> Unit)?,
    private val onProgress: ((progress: Int) -> Unit)?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        ImageSaver.saveBitmap(bitmap, fileName, dirPath, onSuccess, onFailure, onProgress)
    }
}
