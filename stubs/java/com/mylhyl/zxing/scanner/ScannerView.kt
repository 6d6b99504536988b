// Stand-in for the mylhyl camera ScannerView (com.mylhyl.zxing.scanner): an empty view, no camera.
package com.mylhyl.zxing.scanner

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.google.zxing.BarcodeFormat

class ScannerView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    fun setCan(can: Boolean) {}
    /**
     * Keeps no listener, so no scan result ever arrives, unlike the library's view.
     */
    fun setOnScannerCompletionListener(listener: OnScannerCompletionListener) {}
    fun setMediaResId(resId: Int) {}
    fun setDrawText(text: String, isBottom: Boolean) {}
    fun setDrawTextColor(color: Int) {}
    fun setScanBarcodeFormat(formats: Array<BarcodeFormat>) {}
    fun toggleLight(on: Boolean) {}
    fun setLaserLineHeight(dp: Int) {}
    fun setLaserFrameSize(width: Int, height: Int) {}
    fun setLaserFrameCornerWidth(dp: Int) {}
    fun setLaserFrameBoundColor(color: Int) {}
    fun setLaserFrameCornerColor(color: Int) {}
    fun onPause() {}
    fun onResume() {}
}
