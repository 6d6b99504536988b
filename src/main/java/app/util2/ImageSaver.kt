/*
 * Saves a bitmap or a stream on the IO dispatcher; bitmaps go to SaveBitmapJob, streams to
 * Downloader.saveFile.
 */
package app.util2

import android.graphics.Bitmap
import android.net.Uri
import java.io.InputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** 保存图片到公共目录 */
object ImageSaver {

    suspend fun saveBitmap(
        bitmap: Bitmap, fileName: String, dirPath: String, onSuccess: ((Uri) -> Unit)?,
        onFailure: ((String) -> Unit)?, onProgress: ((Int) -> Unit)?
    ) = withContext(Dispatchers.IO, SaveBitmapJob(bitmap, fileName, dirPath, onSuccess, onFailure, onProgress))

    /**
     * Nullable callbacks are wrapped in lambdas, so a null callback becomes a no-op for
     * Downloader.saveFile.
     */
    suspend fun saveStream(
        inputStream: InputStream, fileName: String, dirPath: String, onSuccess: ((Uri) -> Unit)?,
        onFailure: ((String) -> Unit)?, onProgress: ((Int) -> Unit)?
    ) = Downloader.saveFile(inputStream, fileName, dirPath, { onSuccess?.invoke(it) }, { onFailure?.invoke(it) }, { onProgress?.invoke(it) })
}
