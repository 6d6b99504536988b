/*
 * Streams an HTTP response body into a named file under the app's external Downloads directory, or
 * the cache directory when that is unavailable, and reports the outcome through callbacks. It
 * checks the URL, file name, response body, content length, directory and file in that order, and
 * stops at the first failed check. Every callback is delivered by launching a coroutine on
 * Dispatchers.Main in the receiver scope, so callbacks run on the main thread and are not awaited.
 * Any exception is printed and routed to onFailure.
 */
package com.norvovia.utils

import android.os.Environment
import app.core.AppInitializer
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

suspend fun CoroutineScope.downloadFileTask(url: String, fileName: String, header: Map<String, String>?, onFailure: (String) -> Unit, onProgress: (Int) -> Unit, onSucceed: (File) -> Unit) {
    try {
        if (url.isEmpty()) {
            launch(Dispatchers.Main) { onFailure("url is empty!") }
            return
        }
        if (fileName.isEmpty()) {
            launch(Dispatchers.Main, block = VersionUpdateUtilsDownloadFileClosure3x2(onFailure))
            return
        }
        val responseBody = VersionUpdateUtils.getBody(url, header)
        if (responseBody == null) {
            launch(Dispatchers.Main, block = VersionUpdateUtilsDownloadFileClosure3x3(onFailure))
            return
        }
        val contentLength = responseBody.contentLength()
        // A length of -1 means the server sent no length; it is rejected because progress divides
        // by it and completion compares against it.
        if (contentLength <= 0) {
            launch(Dispatchers.Main, block = VersionUpdateUtilsDownloadFileClosure3x4(onFailure))
            return
        }
        // getExternalFilesDir returns null when shared storage is unavailable, so the internal
        // cache directory is used instead.
        val appDir = AppInitializer.getAppContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) ?: AppInitializer.getAppContext().cacheDir
        if (!appDir.exists()) {
            if (!appDir.mkdirs() && !appDir.mkdir()) {
                launch(Dispatchers.Main, block = VersionUpdateUtilsDownloadFileClosure3x5(onFailure))
                return
            }
        }
        val outFile = File(appDir, fileName)
        if (!outFile.exists()) {
            if (!outFile.createNewFile()) {
                launch(Dispatchers.Main, block = VersionUpdateUtilsDownloadFileClosure3x6(onFailure))
                return
            }
        }
        // outputStream() opens the file in overwrite mode, so an existing file's old contents are
        // truncated.
        responseBody.byteStream().use { inputStream ->
            outFile.outputStream().use { outFileStream ->
                val buffer = ByteArray(1024 * 100)
                var total: Long = 0
                // Checking isActive lets cancellation stop the read loop, and the length check
                // below then removes the partial file.
                while (isActive) {
                    val count = inputStream.read(buffer)
                    // read returns -1 at end of stream, and 0 cannot occur with this non-empty
                    // buffer.
                    if (count <= 0) { break }
                    total += count
                    outFileStream.write(buffer, 0, count)
                    // For example, 512000 of 1024000 bytes gives 50.0; one update is posted per
                    // chunk of up to 102400 bytes.
                    val progress = total.toFloat() / contentLength * 100
                    launch(Dispatchers.Main, block = VersionUpdateUtilsDownloadFileClosure3x7x1x2(onProgress, progress))
                }
                // A short read (or cancellation) leaves a partial file behind
                if (total != contentLength) {
                    outFile.delete()
                    launch(Dispatchers.Main, block = VersionUpdateUtilsDownloadFileClosure3x7x1x3(onFailure))
                    return
                }
                launch(Dispatchers.Main, block = VersionUpdateUtilsDownloadFileClosure3x7x1x4(onSucceed, outFile))
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
        launch(Dispatchers.Main, block = VersionUpdateUtilsDownloadFileClosure3x8(onFailure, e))
    }
}
