/*
 * Loads the image at url, sized to size, and turns it into a ThumbnailState. Any exception or
 * missing bitmap becomes Failed. The class is itself a suspend function of CoroutineScope, but its
 * scope is unused.
 */
package app.mine

import android.content.Context
import androidx.compose.ui.graphics.asImageBitmap
import app.image.ImageLoader
import kotlinx.coroutines.CoroutineScope

class QrCodeBitmapLoader(
    private val context: Context,
    private val url: String,
    private val size: Int
) : suspend (CoroutineScope) -> ThumbnailState {

    override suspend fun invoke(scope: CoroutineScope): ThumbnailState {
        // runCatching together with getOrNull folds thrown errors into null, and so does a null
        // bitmap.
        val imageBitmap = runCatching {
            // 同步加载
            val request = ImageLoader.ImageRequestBuilder(context)
                .content(url)
                .size(size)

            val bitmap = request.build().toBitmap()
            bitmap?.asImageBitmap()
        }.getOrNull()

        return if (imageBitmap != null) {
            ThumbnailState.Ready(imageBitmap)
        } else {
            ThumbnailState.Failed
        }
    }
}
