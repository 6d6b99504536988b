/*
 * Wraps a download request as a suspend block that takes a CoroutineScope. Invoking it ignores the
 * scope and forwards every argument to Downloader.downloadFile. The constructor takes subDir and
 * the callbacks before headers.
 */
package app.util2

import android.net.Uri
import kotlinx.coroutines.CoroutineScope

class DownloadFileRunner(
    private val url: String,
    private val fileName: String,
    private val subDir: String,
    private val onSuccess: (uri: Uri) -> Unit,
    private val onError: (errMsg: String) -> Unit,
    private val onProgress: (progress: Int) -> Unit,
    private val headers: Map<String, String>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        Downloader.downloadFile(url, fileName, subDir, onSuccess, onError, onProgress, headers)
    }
}
