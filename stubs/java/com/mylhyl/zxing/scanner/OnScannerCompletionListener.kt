// Stand-in for the mylhyl scan-result listener (com.mylhyl.zxing.scanner).
package com.mylhyl.zxing.scanner

import android.graphics.Bitmap
import com.google.zxing.Result
import com.google.zxing.client.result.ParsedResult

interface OnScannerCompletionListener {
    fun onScannerCompletion(rawResult: Result?, parsedResult: ParsedResult?, barcode: Bitmap?)
}
