/*
 * Turns text into an ImageState by running an ImageLoader request built from the context, text and
 * size, then wrapping the Compose ImageBitmap in Ready.
 */
package app.mine

import android.content.Context
import androidx.compose.ui.graphics.asImageBitmap
import app.image.ImageLoader
import kotlinx.coroutines.CoroutineScope

// Builds the bitmap for [text]; any failure or a missing bitmap yields ImageState.Failed.
internal class QrBitmapLoader(
    private val context: Context,
    private val text: String,
    private val size: Int,
) : suspend (CoroutineScope) -> ImageState {
    override suspend fun invoke(scope: CoroutineScope): ImageState {
        // A thrown exception and a null bitmap both become null through getOrNull, which the elvis
        // then maps to Failed.
        return runCatching {
            ImageLoader.ImageRequestBuilder(context)
                .text(text)
                .size(size)
                .build()
                .toBitmap()
                ?.asImageBitmap()
        }.getOrNull()?.let { ImageState.Ready(it) } ?: ImageState.Failed
    }
}
