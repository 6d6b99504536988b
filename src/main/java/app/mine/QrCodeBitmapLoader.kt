package app.mine

import android.content.Context
import androidx.compose.ui.graphics.asImageBitmap
import app.image.ImageLoader
import kotlinx.coroutines.CoroutineScope

class QrCodeBitmapLoader(
    private val context: Context,
    private val url: String,
    private val size: Int
) : suspend (CoroutineScope) -> QrState {

    override suspend fun invoke(scope: CoroutineScope): QrState {
        val imageBitmap = runCatching {
            // 同步加载
            val request = ImageLoader.ImageRequestBuilder(context)
                .content(url)
                .size(size)

            val bitmap = request.build().toBitmap()
            bitmap?.asImageBitmap()
        }.getOrNull()

        return if (imageBitmap != null) {
            QrState.Success(imageBitmap)
        } else {
            QrState.Failed
        }
    }
}
