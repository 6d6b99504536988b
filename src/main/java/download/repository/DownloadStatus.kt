package download.repository

/** 下载任务状态（序号即推送给 H5 的状态值） */
enum class DownloadStatus {
    WAITING, DOWNLOADING, PAUSED, FAILED, COMPLETED
}
