/*
 * Encodes the bitmap as full-quality JPEG into an in-memory buffer. It then wraps those bytes in
 * an input stream and passes them to ImageSaver.saveStream, together with the file name, the
 * directory and all three callbacks.
 */
package app.util2

import android.graphics.Bitmap
import android.net.Uri
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.CoroutineScope

/**
 * 保存图片的作业
 */
class SaveBitmapJob(
    private val bitmap: Bitmap,
    private val fileName: String,
    private val dirPath: String,
    private val onSuccess: ((result: Uri) -> Unit)?,
    private val onFailure: ((message: String) -> Unit)?,
    private val onProgress: ((progress: Int) -> Unit)?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Both streams are closed by use only after saveStream returns or throws, so the whole
        // encoded image stays in memory for the entire save.
        ByteArrayOutputStream().use { outputStream ->
            // 压缩图片
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)

            // 保存图片
            ByteArrayInputStream(outputStream.toByteArray()).use { inputStream ->
                ImageSaver.saveStream(inputStream, fileName, dirPath, onSuccess, onFailure, onProgress)
            }
        }
    }
}
