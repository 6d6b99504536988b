/*
 * Holds one download's identity, progress and playback fields, and derives a percentage and
 * readable sizes from the byte counts.
 */
package com.norvovia.videoCache.utils

import download.repository.DownloadStatus

/** 下载任务，由 DownloadRepository 以 JSON 持久化 */
data class DownloadTask(
    val id: String = "",
    var key: String = "",
    val title: String = "",
    val coverUrl: String = "",
    val liveName: String = "",
    val liveImg: String = "",
    var duration: String = "",
    val url: String = "",
    val filePath: String = "",
    var status: DownloadStatus = DownloadStatus.WAITING,
    val createdAt: Long = 0L,
    val type: String = "",
    var downloadedBytes: Long = 0L,
    var totalBytes: Long = 0L,
    var speed: String = "",
    var errorMessage: String? = null,
    var playPosition: Int = 0,
    var playProgress: Int = 0
) {
    /**
     * Multiplies before dividing, e.g. 3 of 8 bytes gives 300 / 8 = 37; a zero total gives 0.
     */
    val progress: Int get() = if (totalBytes > 0) (downloadedBytes * 100 / totalBytes).toInt() else 0
    val downloadedSize: String get() = formatSize(downloadedBytes)
    val totalSize: String get() = formatSize(totalBytes)

    companion object {
        // Uses the largest binary unit reached: 1536 bytes shows as 2KB with no decimals, 1.5 MiB
        // as 1.5MB; the decimal separator follows the default locale.
        fun formatSize(bytes: Long): String = when {
            bytes >= 1L shl 30 -> String.format("%.2fGB", bytes / (1L shl 30).toDouble())
            bytes >= 1L shl 20 -> String.format("%.1fMB", bytes / (1L shl 20).toDouble())
            bytes >= 1L shl 10 -> String.format("%.0fKB", bytes / (1L shl 10).toDouble())
            else -> "${bytes}B"
        }

        fun formatSpeed(bytesPerSecond: Long): String = "${formatSize(bytesPerSecond)}/s"
    }
}
