// Stand-in for the mylhyl picture QR decoder (com.mylhyl.zxing.scanner.decode): decodes with the real zxing core.
package com.mylhyl.zxing.scanner.decode

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.Result
import com.google.zxing.client.result.ResultParser
import com.google.zxing.common.HybridBinarizer
import com.mylhyl.zxing.scanner.OnScannerCompletionListener

object QRDecode {
    fun loadBitmap(path: String?): Bitmap? = path?.let { java.io.File(it).inputStream().use(BitmapFactory::decodeStream) }

    /** Enlarges the picture by [size] pixels of width, keeping its aspect. */
    fun scaleBitmap(bitmap: Bitmap, size: Int): Bitmap? =
        Bitmap.createScaledBitmap(bitmap, bitmap.width + size, bitmap.height + size * bitmap.height / bitmap.width, true)

    fun decodeQR(bitmap: Bitmap?, listener: OnScannerCompletionListener) {
        val result: Result? = bitmap?.let {
            val pixels = IntArray(it.width * it.height)
            it.getPixels(pixels, 0, it.width, 0, 0, it.width, it.height)
            val source = BinaryBitmap(HybridBinarizer(RGBLuminanceSource(it.width, it.height, pixels)))
            try {
                MultiFormatReader().decode(source, mapOf(DecodeHintType.TRY_HARDER to true))
            } catch (e: Exception) {
                null
            }
        }
        listener.onScannerCompletion(result, result?.let { ResultParser.parseResult(it) }, bitmap)
    }
}
