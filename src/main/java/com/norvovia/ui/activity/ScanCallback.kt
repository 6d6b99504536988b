package com.norvovia.ui.activity

import androidx.camera.core.ImageProxy
import analyzer.ApiService

/**
 * 扫描回调
 */
class ScanCallback(
    private val callback: ApiService.Companion<List<String>?>,
    private val analyzer: QRCodeActivity.QRCodeAnalyzer,
    private val proxy: ImageProxy,
) : ApiService.Companion<List<String>?> {
    override fun onResult(result: com.king.camera.scan.a_2<List<String>?>) {
        callback.onResult(result)
    }

    override fun onFailure(e: Exception?) {
        QRCodeActivity.QRCodeAnalyzer.analyzeFrame(analyzer, proxy, callback, e)
    }
}
