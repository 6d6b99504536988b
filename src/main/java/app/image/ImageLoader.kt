/*
 * ImageRequestBuilder collects text and a pixel size, and build freezes them into an ImageRequest.
 * toBitmap encodes that text as a QR code, black on white, in a square ARGB bitmap.
 */
package app.image

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter

/** Builds QR code bitmaps for the mine dialogs. */
object ImageLoader {
    class ImageRequestBuilder(private val context: Context) {
        private var text = ""
        private var size = 0

        fun content(value: String) = apply { text = value }
        fun text(value: String) = apply { text = value }
        fun size(px: Int) = apply { size = px }
        fun build() = ImageRequest(text, size)
    }

    class ImageRequest(private val text: String, private val size: Int) {
        fun toBitmap(): Bitmap? {
            // Blank text or a size of zero or less gives null without calling the encoder.
            if (text.isBlank() || size <= 0) return null
            val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size)
            // Pixels are row-major: with size 4, index 5 reads column 1 of row 1.
            val pixels = IntArray(size * size) { if (matrix[it % size, it / size]) Color.BLACK else Color.WHITE }
            return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888)
        }
    }
}
