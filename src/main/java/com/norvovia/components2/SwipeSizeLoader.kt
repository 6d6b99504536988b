package com.norvovia.components2

import android.content.Context
import com.norvovia.bean.SwipeItemBean
import imagerequest.ImageRequest
import imagerequest.allowHardware
import imageloading.BitmapImage
import imageloading.ImageLoaderProvider
import kotlinx.coroutines.CoroutineScope

class SwipeSizeLoader(
    private val context: Context,
    private val swipeItems: List<SwipeItemBean>
) : suspend (CoroutineScope) -> Pair<Int, Int>? {
    // Loads the first item's image and returns its width and height, or null if unavailable
    override suspend fun invoke(scope: CoroutineScope): Pair<Int, Int>? {
        return try {
            val imageLoader = ImageLoaderProvider.getImageLoader(context)
            val item = swipeItems.firstOrNull()
            val request = ImageRequest.ImageRequestBuilder(context)
                .url(item?.imgUrl)
                .allowHardware(true)
                .build()
            val bitmap = (imageLoader.execute(request).image as? BitmapImage)?.bitmap()
            if (bitmap != null && bitmap.width > 0 && bitmap.height > 0) {
                bitmap.width to bitmap.height
            } else null
        } catch (e: Exception) {
            null
        }
    }
}
