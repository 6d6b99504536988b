/*
 * Finds the pixel size of the first swipe item's image by loading it through Coil's app-wide
 * loader. It runs as a suspend function whose scope argument is unused, and it never reads the
 * other items.
 */
package com.norvovia.components2

import android.content.Context
import com.norvovia.bean.SwipeItemBean
import coil3.BitmapImage
import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import coil3.request.allowHardware
import kotlinx.coroutines.CoroutineScope

class SwipeSizeLoader(
    private val context: Context,
    private val swipeItems: List<SwipeItemBean>
) : suspend (CoroutineScope) -> Pair<Int, Int>? {
    // Loads the first item's image and returns its width and height, or null if unavailable
    override suspend fun invoke(scope: CoroutineScope): Pair<Int, Int>? {
        return try {
            val imageLoader = SingletonImageLoader.get(context)
            // An empty list leaves the request data null; a result without a bitmap and a thrown
            // exception both end in null.
            val item = swipeItems.firstOrNull()
            val request = ImageRequest.Builder(context)
                .data(item?.imgUrl)
                .allowHardware(true)
                .build()
            val bitmap = (imageLoader.execute(request).image as? BitmapImage)?.bitmap
            // A zero width or height also yields null, so a returned pair always has two positive
            // values.
            if (bitmap != null && bitmap.width > 0 && bitmap.height > 0) {
                bitmap.width to bitmap.height
            } else null
        } catch (e: Exception) {
            null
        }
    }
}
