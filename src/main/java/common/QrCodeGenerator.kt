/*
 * Encodes text as a square QR code bitmap of the given size, black for set modules and white
 * elsewhere, on the Default dispatcher.
 */
package common

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object QrCodeGenerator {
    suspend fun createQrCode(content: String, size: Int = 480): Bitmap = withContext(Dispatchers.Default) {
        val matrix = QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size)
        Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).apply {
            // That is size squared setPixel calls, 230,400 for the default 480.
            for (x in 0 until size) for (y in 0 until size) setPixel(x, y, if (matrix[x, y]) Color.BLACK else Color.WHITE)
        }
    }
}
