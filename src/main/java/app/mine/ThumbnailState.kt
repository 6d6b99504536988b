/*
 * Mirrors ImageState's three cases for thumbnails: loading, a ready bitmap, or failure.
 */
package app.mine

import androidx.compose.ui.graphics.ImageBitmap

sealed interface ThumbnailState {
    data object Loading : ThumbnailState
    data class Ready(val bitmap: ImageBitmap) : ThumbnailState
    data object Failed : ThumbnailState
}
