/*
 * Wraps a nullable background config as a suspend function that takes a coroutine scope but never
 * uses it. Calling it fetches the config's image through Coil's app-wide loader and converts the
 * decoded Android bitmap into a Compose ImageBitmap.
 */
package com.norvovia.components2

import android.content.Context
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import com.norvovia.bean.ComBgConfigBean
import coil3.BitmapImage
import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import coil3.request.allowHardware
import kotlinx.coroutines.CoroutineScope

class BgImageLoader(
    private val context: Context,
    private val bean: ComBgConfigBean?
) : suspend (CoroutineScope) -> ImageBitmap? {
    // Loads the background image and returns it as an ImageBitmap, or null on any failure
    override suspend fun invoke(scope: CoroutineScope): ImageBitmap? {
        return try {
            val imageLoader = SingletonImageLoader.get(context)
            // With a null bean, the !! throws, and the catch below turns that into the same null
            // result as a failed load.
            val request = ImageRequest.Builder(context)
                .data(bean!!.imageUrl)
                .allowHardware(true)
                .build()
            val result = imageLoader.execute(request)
            (result.image as? BitmapImage)?.bitmap?.asImageBitmap()
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
