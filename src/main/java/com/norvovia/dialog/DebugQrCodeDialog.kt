/*
 * Shows a dialog holding a QR code whose payload is QR_TAG followed by the JSON form of the stored
 * encrypted id. initData generates the image in a coroutine, then swaps the loading view for the
 * logo and the picture. The bitmap is kept in a field so that onDestroy can recycle it.
 */
package com.norvovia.dialog

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.norvovia.base.BaseFragmentDialog
import com.norvovia.databinding.DialogDebugMyQrcodeBinding
import app.util2.JsonUtils
import common.QrCodeGenerator
import app.util2.VzanSPUtils
import kotlinx.coroutines.launch
import app.util.hideViewSafely
import app.util.showView

class DebugQrCodeDialog : BaseFragmentDialog<DialogDebugMyQrcodeBinding>() {

    private var qrCodeBitmap: Bitmap? = null

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): DialogDebugMyQrcodeBinding {
        return DialogDebugMyQrcodeBinding.inflate(inflater, container, false)
    }

    override fun initView() {
    }

    override fun initData() {
        // 异步生成二维码
        viewLifecycleOwner.lifecycleScope.launch {
            // The coroutine runs in the view lifecycle scope, so it is cancelled if the view is
            // destroyed before generation finishes.
            val qrCodeBitmapTemp = QrCodeGenerator.createQrCode(
                    QR_TAG + JsonUtils.toJson2(VzanSPUtils.getEncryId())
            )
            qrCodeBitmap = qrCodeBitmapTemp
            binding.logo.showView()
            binding.loadingView.hideViewSafely()
            binding.qrcode.setImageBitmap(qrCodeBitmap)
        }
    }

    companion object {
        /**
         * The literal contains "Prod", so the negation yields false and isDebugMode always returns
         * false.
         */
        private val isDebugBuild = !"demoflavorProd".contains("Prod")

        val isDebugMode: Boolean
            get() {
                return isDebugBuild
            }
        const val QR_TAG = "MyLoginQRcode"
    }

    override fun onDestroy() {
        super.onDestroy()
        // 释放位图资源
        qrCodeBitmap?.recycle()
    }
}
