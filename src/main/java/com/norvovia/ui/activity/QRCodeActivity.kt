/*
 * Scans codes from the camera or from a picked gallery image and returns the first decoded text as
 * the scan_result extra. Camera frames go through QRCodeAnalyzer, which turns each frame into NV21
 * luminance and calls detect, and the base scan activity delivers a hit to onScanResultCallback. A
 * gallery image is decoded off the main thread and tried as a list of codes first, then through a
 * single-bitmap pass. Both paths end in handleResult, which always finishes the screen.
 */
package com.norvovia.ui.activity

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.ImageProxy
import androidx.lifecycle.lifecycleScope
import app.util2.Toaster
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.LuminanceSource
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.multi.qrcode.QRCodeMultiReader
import com.king.camera.scan.AnalyzeResult
import com.king.camera.scan.BaseCameraScanActivity
import com.king.camera.scan.FrameMetadata
import com.king.camera.scan.analyze.Analyzer
import com.king.camera.scan.util.ImageUtils
import com.king.zxing.util.CodeUtils
import com.norvovia.databinding.ActivityWechatQrcodeBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** 多码识别扫码页（ConfigUtils.mOpenCVQRCode 打开时替代 ScannerActivity），结果通过 scan_result 返回 */
class QRCodeActivity : BaseCameraScanActivity<List<String>?>() {

    lateinit var binding: ActivityWechatQrcodeBinding

    private val pickPhoto = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val uri = result.data?.data
        // A cancelled pick or a missing URI leaves the screen open and does nothing.
        if (result.resultCode == RESULT_OK && uri != null) {
            lifecycleScope.launch {
                val bitmap = withContext(Dispatchers.IO, LoadBitmapCoroutine(this@QRCodeActivity, uri))
                val codes = bitmap?.let { withContext(Dispatchers.IO, RecognizeListCoroutine(this@QRCodeActivity, it)) }
                // An empty or null code list makes firstOrNull return null, which starts the
                // second recognition pass on the same bitmap.
                handleResult(codes?.firstOrNull() ?: bitmap?.let { withContext(Dispatchers.IO, RecognizeBitmapCoroutine(this@QRCodeActivity, it)) })
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The binding is inflated and set as content before super.onCreate, because the view-id
        // overrides and initUI read this lateinit field, and reading it earlier would throw.
        binding = ActivityWechatQrcodeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        super.onCreate(savedInstanceState)
    }

    override fun isContentView() = false

    override fun getPreviewViewId() = binding.previewView.id

    override fun getFlashlightId() = binding.ivFlashlight.id

    override fun initUI() {
        super.initUI()
        binding.ivReturn.setOnClickListener { finish() }
        binding.llPhoto.setOnClickListener { pickPhoto.launch(Intent(Intent.ACTION_PICK).setType("image/*")) }
    }

    override fun createAnalyzer(): Analyzer<List<String>?> = QRCodeAnalyzer()

    override fun onScanResultCallback(result: AnalyzeResult<List<String>?>) {
        // Frame analysis is stopped first so no further result arrives while the screen is
        // closing.
        cameraScan.setAnalyzeImage(false)
        handleResult(result.result?.firstOrNull())
    }

    private fun handleResult(text: String?) {
        // Null or empty text only shows a toast and leaves the result unset before finishing.
        if (text.isNullOrEmpty()) {
            Toaster.showShort("未识别到信息")
        } else {
            setResult(RESULT_OK, Intent().putExtra("scan_result", text))
        }
        finish()
    }

    /** 相机帧识别：先快速识别，失败后经 ScanCallback 以 TRY_HARDER 再识别一次 */
    class QRCodeAnalyzer : Analyzer<List<String>?> {

        override fun analyze(imageProxy: ImageProxy, listener: Analyzer.OnAnalyzeListener<List<String>?>) {
            decodeFrame(imageProxy, false, ScanCallback(listener, this, imageProxy))
        }

        /**
         * The NV21 buffer holds width*height*3/2 bytes, so 640x480 gives 460800. The luminance
         * source reads only the first width*height Y bytes over the full frame, without mirroring.
         */
        fun decodeFrame(proxy: ImageProxy, tryHarder: Boolean, listener: Analyzer.OnAnalyzeListener<List<String>?>) {
            val nv21 = ByteArray(proxy.width * proxy.height * 3 / 2)
            ImageUtils.yuv_420_888toNv21(proxy, nv21)
            val source = PlanarYUVLuminanceSource(nv21, proxy.width, proxy.height, 0, 0, proxy.width, proxy.height, false)
            val codes = detect(source, tryHarder)
            if (codes.isNullOrEmpty()) {
                listener.onFailure(null)
            } else {
                val metadata = FrameMetadata(proxy.width, proxy.height, proxy.imageInfo.rotationDegrees)
                listener.onSuccess(AnalyzeResult(nv21, ImageFormat.NV21, metadata, codes))
            }
        }

        companion object {
            /**
             * Re-decodes the same frame with tryHarder set.
             */
            fun analyzeFrame(analyzer: QRCodeAnalyzer, proxy: ImageProxy, callback: Analyzer.OnAnalyzeListener<List<String>?>, e: Exception?) {
                analyzer.decodeFrame(proxy, true, callback)
            }
        }
    }

    companion object {

        /**
         * Any decoder exception, including finding no code at all, becomes null. TRY_HARDER is
         * sent only when asked for, and results with no text are dropped.
         */
        fun detect(source: LuminanceSource, tryHarder: Boolean): List<String>? = try {
            val hints = if (tryHarder) mapOf(DecodeHintType.TRY_HARDER to true) else null
            QRCodeMultiReader().decodeMultiple(BinaryBitmap(HybridBinarizer(source)), hints).mapNotNull { it.text }
        } catch (e: Exception) {
            null
        }

        fun forwardLoadBitmap(activity: QRCodeActivity, uri: Uri?): Bitmap? = try {
            // A null URI or an unreadable stream gives null, and use closes the stream after
            // decoding.
            uri?.let { activity.contentResolver.openInputStream(it)?.use(BitmapFactory::decodeStream) }
        } catch (e: Exception) {
            null
        }

        /** 原图识别失败时放大重试：100->1500，步长100 */
        fun forwardScanWithScales(activity: QRCodeActivity, bitmap: Bitmap): String? {
            CodeUtils.parseQRCode(bitmap)?.let { return it }
            for (i in 1 until 16) {
                // The width steps by 100 while the height keeps the aspect ratio, so an 800x600
                // bitmap at i = 3 becomes 300x225. coerceAtLeast guards against dividing by a zero
                // width.
                val scaled = Bitmap.createScaledBitmap(bitmap, i * 100, i * 100 * bitmap.height / bitmap.width.coerceAtLeast(1), true)
                val text = CodeUtils.parseQRCode(scaled)
                // createScaledBitmap can return the source itself when the sizes match, and the
                // caller's bitmap must not be recycled here.
                if (scaled != bitmap) scaled.recycle()
                if (!text.isNullOrEmpty()) return text
            }
            return null
        }

        fun forwardDetectQRCodes(activity: QRCodeActivity, bitmap: Bitmap): List<String>? {
            // Copies the ARGB pixels row by row, with a stride equal to the width, into an RGB
            // luminance source, and always decodes with tryHarder.
            val pixels = IntArray(bitmap.width * bitmap.height)
            bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
            return detect(RGBLuminanceSource(bitmap.width, bitmap.height, pixels), true)
        }
    }
}
