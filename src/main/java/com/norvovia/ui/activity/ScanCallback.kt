/*
 * Wraps an analysis listener for one camera frame: success results pass straight through, while
 * failures go back to QRCodeAnalyzer.analyzeFrame.
 */
package com.norvovia.ui.activity

import androidx.camera.core.ImageProxy
import com.king.camera.scan.AnalyzeResult
import com.king.camera.scan.analyze.Analyzer

/**
 * 扫描回调
 */
class ScanCallback(
    private val callback: Analyzer.OnAnalyzeListener<List<String>?>,
    private val analyzer: QRCodeActivity.QRCodeAnalyzer,
    private val proxy: ImageProxy,
) : Analyzer.OnAnalyzeListener<List<String>?> {
    override fun onSuccess(result: AnalyzeResult<List<String>?>) {
        callback.onSuccess(result)
    }

    override fun onFailure(e: Exception?) {
        // Hands over the original listener rather than this wrapper, plus the analyzer, the frame
        // and the exception, which may be null.
        QRCodeActivity.QRCodeAnalyzer.analyzeFrame(analyzer, proxy, callback, e)
    }
}
