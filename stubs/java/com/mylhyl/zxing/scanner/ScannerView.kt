// Stand-in for the mylhyl camera ScannerView (com.mylhyl.zxing.scanner): an empty view, no camera.
package com.mylhyl.zxing.scanner

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class ScannerView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    fun setCan(can: Boolean) {}
}
