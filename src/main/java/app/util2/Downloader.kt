/*
 * Runs URL downloads and stream saves through runner objects, which report by success, failure and
 * progress callbacks. download launches the work in the caller's scope and returns at once;
 * downloadFile and saveFile suspend on the IO dispatcher instead.
 */
package app.util2

import android.net.Uri
import android.webkit.MimeTypeMap
import java.io.InputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.ResponseBody

/** 文件下载并保存到公共目录（相册/下载） */
object Downloader {

    /**
     * Built on first use and shared by every requestBody call.
     */
    private val client by lazy { OkHttpClient() }

    fun download(
        scope: CoroutineScope,
        url: String,
        fileName: String,
        onSuccess: (Uri) -> Unit,
        onFailure: (String) -> Unit,
        onProgress: (Int) -> Unit = {},
        subDir: String = "",
        headers: Map<String, String> = emptyMap()
    ) {
        scope.launch(block = DownloadFileRunner(url, fileName, subDir, onSuccess, onFailure, onProgress, headers))
    }

    suspend fun downloadFile(
        url: String, fileName: String, subDir: String, onSuccess: (Uri) -> Unit,
        onError: (String) -> Unit, onProgress: (Int) -> Unit, headers: Map<String, String>
    ) = withContext(Dispatchers.IO) {
        DownloadFileCoroutine(url, fileName, headers, onError, subDir, onProgress, onSuccess).invoke(this)
    }

    suspend fun saveFile(
        inputStream: InputStream, fileName: String, childDirectory: String, onSuccess: (Uri) -> Unit,
        onFailure: (String) -> Unit, onProgress: (Int) -> Unit
    ) = withContext(Dispatchers.IO) {
        SaveFileCoroutine(fileName, childDirectory, inputStream, onFailure, onProgress, onSuccess).invoke(this)
    }

    /**
     * Blocks on the network, so call it off the main thread; on a non-success status the response
     * is closed and null returned, otherwise the caller owns the body and must close it.
     */
    fun requestBody(url: String, headers: Map<String, String>): ResponseBody? {
        val request = Request.Builder().url(url).apply { headers.forEach { (k, v) -> header(k, v) } }.build()
        val response = client.newCall(request).execute()
        return if (response.isSuccessful) response.body else response.close().let { null }
    }

    /**
     * Lowercases the text after the last dot, so "Photo.JPG" gives "image/jpeg"; no dot or an
     * unknown extension gives an empty string.
     */
    fun getMimeType(fileName: String): String =
        MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileName.substringAfterLast('.', "").lowercase()).orEmpty()
}
