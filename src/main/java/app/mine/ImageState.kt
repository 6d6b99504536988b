/*
 * Models an image load as loading, a ready bitmap, or failure.
 */
package app.mine

import androidx.compose.ui.graphics.ImageBitmap

sealed interface ImageState {
    data object Loading : ImageState
    data class Ready(val bitmap: ImageBitmap) : ImageState
    data object Failed : ImageState
}
