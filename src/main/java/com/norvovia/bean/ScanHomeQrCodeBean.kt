package com.norvovia.bean

/**
 * 扫描首页二维码
 */
data class ScanHomeQrCodeBean(
    val region: String? = null
)
