package com.norvovia.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/**
 * Writes the bitmap as a PNG, taps the album button and answers its ACTION_PICK with the file's
 * URI. It then idles until the activity finishes, for up to 300 × 20 ms (about 6 s).
 */
private fun pick(scanner: Class<out Activity>, bitmap: Bitmap): Activity {
    val activity = Robolectric.buildActivity(scanner).setup().get()
    // PNG is lossless, so the quality of 100 has no effect.
    val file = File(activity.filesDir, "pic.png").apply { outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) } }
    activity.findViewById<android.view.View>(com.norvovia.R.ViewIds.ll_photo)!!.performClick()
    val pick = shadowOf(activity).nextStartedActivityForResult
    assertEquals(Intent.ACTION_PICK, pick.intent.action)
    shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
    repeat(300) {
        shadowOf(Looper.getMainLooper()).idle()
        if (activity.isFinishing) return activity
        Thread.sleep(20)
    }
    // After a timeout the activity is returned unfinished, and the caller's asserts report it.
    return activity
}

/** A picked album picture with a QR code returns its text; one without shows the message. */
internal fun assertAlbumPictureDecoded(scanner: Class<out Activity>) {
    val matrix = QRCodeWriter().encode("https://liveapi.example/bind?id=7", BarcodeFormat.QR_CODE, 240, 240)
    val qr = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888)
    // A true matrix cell is a dark module, so it is drawn black on white.
    for (x in 0 until 240) for (y in 0 until 240) qr.setPixel(x, y, if (matrix[x, y]) Color.BLACK else Color.WHITE)
    val done = pick(scanner, qr)
    assertEquals(Activity.RESULT_OK, shadowOf(done).resultCode)
    assertEquals("https://liveapi.example/bind?id=7", shadowOf(done).resultIntent.getStringExtra("scan_result"))

    // A plain white 60×60 picture holds no code, so decoding finds nothing.
    val blank = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }
    val none = pick(scanner, blank)
    // Nothing found must set no result, only the toast.
    assertNull(shadowOf(none).resultIntent)
    assertEquals("未识别到信息", ShadowToast.getTextOfLatestToast())
}

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScannerActivityTest {
    @Test
    fun albumPictureWithQrCodeReturnsItsTextAndOneWithoutShowsTheMessage() = assertAlbumPictureDecoded(ScannerActivity::class.java)
}
