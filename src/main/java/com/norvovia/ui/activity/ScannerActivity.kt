/*
 * Reads a barcode from the live camera view or from a gallery image and returns its text to the
 * calling activity. Camera results arrive through onScannerCompletion. Gallery images go through a
 * launcher registered in initData, are loaded on the IO dispatcher, are decoded once at original
 * size and are then retried on scaled copies. Both paths end in handleResult, which finishes the
 * activity whether or not a code was found. pickingImage stays true across the pause and resume
 * that the picker causes.
 */
package com.norvovia.ui.activity

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.util.Log
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import com.mylhyl.zxing.scanner.common.UriUtils
import app.util2.Toaster
import com.mylhyl.zxing.scanner.OnScannerCompletionListener
import com.vellevik.lib_base.base.BaseActivity
import com.vellevik.lib_base.base.BaseViewModel
import com.norvovia.R
import com.norvovia.databinding.ActivityScannerBinding
import com.mylhyl.zxing.scanner.decode.QRDecode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result as ScanResult
import com.google.zxing.client.result.ParsedResult
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class ScannerActivity : BaseActivity<BaseViewModel, ActivityScannerBinding>(), OnScannerCompletionListener {

    private var scanType: Int = 0

    // 是否从相册选图
    var pickingImage: Boolean = false

    /**
     * Assigned in initData and launched by openImagePicker, so a photo tap before initData runs
     * would throw for an uninitialized lateinit.
     */
    private lateinit var photoActivityResultLauncher: ActivityResultLauncher<Intent>

    override fun inflateBinding(): ActivityScannerBinding {
        return ActivityScannerBinding.inflate(layoutInflater)
    }

    override fun isFullScreen(): Boolean {
        return false
    }

    override fun showTitleBar(): Boolean {
        return false
    }

    override fun getViewModelClass(): Class<BaseViewModel> {
        return BaseViewModel::class.java
    }

    override fun initData() {
        // 相册选图回调，使用协程在IO线程解码
        photoActivityResultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == RESULT_OK) {
                val data = result.data
                if (data != null) {
                    // Resolving the path and loading the bitmap are file work, so the whole chain
                    // runs on the IO dispatcher rather than the main thread.
                    lifecycleScope.launch(Dispatchers.IO) {
                        val path = UriUtils.getPathFromUri(data.data)
                        val bitmap = path?.let { QRDecode.loadBitmap(it) }
                        // Null means the URI gave no path or the file could not be loaded, and it
                        // goes straight to the failure branch of handleResult.
                        if (bitmap == null) {
                            handleResult(null)
                            return@launch
                        }

                        // 首次尝试解码
                        val qrCodeStr = decodeBitmapSuspend(bitmap)
                        // Counts as a hit only when the text is both non-null and non-empty; null
                        // or "" falls through to the scaled retries.
                        if (qrCodeStr?.text.isNullOrEmpty().not()) {
                            handleResult(qrCodeStr)
                            return@launch
                        }

                        // 扩大图片重试：放大100->1500，步长100，共15次
                        val enlarged = withContext(Dispatchers.IO) {
                            var result: ScanResult? = null
                            for (i in 1 until 16) {
                                // Each pass makes a fresh scaled copy and recycles it after
                                // decoding, so at most one extra bitmap is held at a time. The
                                // loop stops at the first non-empty text, and result stays null if
                                // all fifteen passes fail.
                                val enlargedBitmap = QRDecode.scaleBitmap(bitmap, i * 100)!!
                                val qr = decodeBitmapSuspend(enlargedBitmap)
                                enlargedBitmap.recycle()
                                if (qr?.text.isNullOrEmpty().not()) {
                                    result = qr
                                    break
                                }
                            }
                            result
                        }

                        handleResult(enlarged)
                    }
                }
            }
        }
    }

    override fun initView() {
        val vb = binding
        scanType = intent.getIntExtra("type", 0)

        // 初始化扫码器
        vb.scannerView.setOnScannerCompletionListener(this)
        vb.scannerView.setMediaResId(R.raw.weixin_beep)
        vb.scannerView.setDrawText("", true)
        vb.scannerView.setDrawTextColor(Color.WHITE)

        // 设置支持的条码格式
        vb.scannerView.setScanBarcodeFormat(
            arrayOf(
                BarcodeFormat.QR_CODE,
                BarcodeFormat.CODE_128,
                BarcodeFormat.CODE_39,
                BarcodeFormat.CODABAR,
                BarcodeFormat.CODE_93,
                BarcodeFormat.EAN_13,
                BarcodeFormat.AZTEC,
                BarcodeFormat.DATA_MATRIX,
                BarcodeFormat.EAN_8,
                BarcodeFormat.EAN_13,
                BarcodeFormat.ITF,
                BarcodeFormat.MAXICODE,
                BarcodeFormat.PDF_417,
                BarcodeFormat.RSS_14,
                BarcodeFormat.RSS_EXPANDED,
                BarcodeFormat.UPC_A,
                BarcodeFormat.UPC_E,
                BarcodeFormat.UPC_EAN_EXTENSION
            )
        )

        vb.scannerView.toggleLight(false)
        vb.scannerView.setLaserLineHeight(6)
        vb.scannerView.setLaserFrameSize(250, 250)

        // 扫码框风格设置
        vb.scannerView.setLaserFrameCornerWidth(3)
        vb.scannerView.setLaserFrameBoundColor(Color.parseColor("#ccffffff"))
        vb.scannerView.setLaserFrameCornerColor(Color.parseColor("#ffffff"))

        // 返回
        vb.ivReturn.setOnClickListener { finish() }

        // 相册选图
        vb.llPhoto.setOnClickListener {
            pickingImage = true
            openImagePicker()
        }
    }

    // 处理系统栏内边距
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val sb = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        // Top padding stays 0 so the scanner view extends under the status bar, while the left,
        // right and bottom edges clear the system bars.
        v.setPadding(sb.left, 0, sb.right, sb.bottom)
        return insets
    }

    /**
     * Live camera results share handleResult with gallery decoding, so any completion closes the
     * screen.
     */
    override fun onScannerCompletion(rawResult: ScanResult?, parsedResult: ParsedResult?, barcode: Bitmap?) {
        handleResult(rawResult)
    }

    override fun onPause() {
        val vb = binding
        // pickingImage is true here only when the pause follows a tap on the photo button.
        vb.scannerView.setCan(pickingImage)
        vb.scannerView.onPause()
        super.onPause()
    }

    override fun onResume() {
        val vb = binding
        vb.scannerView.setCan(pickingImage)
        vb.scannerView.onResume()

        // The flag is cleared after the scanner view has resumed, so this resume still passes true
        // and later pauses pass false.
        if (pickingImage) {
            pickingImage = false
        }
        super.onResume()
    }

    // 将识别回调封装为挂起函数
    private suspend fun decodeBitmapSuspend(bitmap: Bitmap?): ScanResult? =
        suspendCoroutine { k ->
            QRDecode.decodeQR(bitmap, object : OnScannerCompletionListener {
                override fun onScannerCompletion(rawResult: ScanResult?, parsedResult: ParsedResult?, barcode: Bitmap?) {
                    // Whatever decodeQR reports, null included, becomes the return value of
                    // decodeBitmapSuspend.
                    k.resume(rawResult)
                }
            })
        }

    // 统一处理结果并返回
    private fun handleResult(result: ScanResult?) {
        if (result?.text != null) {
            Log.e("TAG", "=======" + result.text)
            val resultIntent = Intent().apply {
                putExtra("scan_result", result.text)
            }
            // The caller reads the text from "scan_result". On failure no result is set, so the
            // caller gets the default RESULT_CANCELED.
            setResult(RESULT_OK, resultIntent)
            finish()
        } else {
            Toaster.showShort("未识别到信息")
            finish()
        }
    }

    // 打开相册选择
    private fun openImagePicker() {
        val intent = Intent(Intent.ACTION_PICK).apply {
            type = "image/*"
        }
        photoActivityResultLauncher.launch(intent)
    }
}
