/*
 * Downloads a URL into a uniquely named temporary file in the app's external downloads directory,
 * then copies that file into shared storage and reports the resulting Uri. The class is itself a
 * suspend block that takes a CoroutineScope, so a caller can pass it straight to launch. Every
 * outcome, including each progress step, is delivered by launching another block on
 * Dispatchers.Main that wraps the matching callback. Checks run in a fixed order: empty url, empty
 * fileName, null body, non-positive content length, then creation of the temporary file; the first
 * failure ends the work. If the scope is cancelled before all bytes have been read, either copy
 * loop stops early, and the byte-count checks then treat that as a failure.
 */
package app.util2

import android.content.ContentValues
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import app.core.AppInitializer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.OutputStream
import java.util.UUID
import java.util.concurrent.atomic.AtomicReference

/**
 * The callbacks are never called directly: each one is wrapped in a block that is launched on the
 * main dispatcher as a child of the scope passed to invoke.
 */
class DownloadFileCoroutine(
    private val url: String,
    private val fileName: String,
    private val headers: Map<String, String>,
    private val onError: (String) -> Unit,
    private val subDir: String,
    private val onProgress: (Int) -> Unit,
    private val onSuccess: (Uri) -> Unit,
) : suspend (CoroutineScope) -> Unit {
    /**
     * All blocking network and file I/O runs on the caller's dispatcher, and only the callbacks
     * move to the main thread. The launches do not suspend this method, so it can return before
     * the callbacks have run.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        with(scope) {
            try {
                if (url.isEmpty())
                    launch(Dispatchers.Main, block = UrlEmptyError(onError))
                else if (fileName.isEmpty())
                    launch(Dispatchers.Main, block = FileNameEmptyError(onError))
                else {
                    // A null body is reported as its own error instead of being thrown.
                    val body = Downloader.requestBody(url, headers)
                    if (body == null)
                        launch(Dispatchers.Main, block = BodyEmptyError(onError))
                    else {
                        val contentLength = body.contentLength()
                        // Zero and negative lengths are rejected here because both byte-count
                        // checks below compare against this exact value.
                        if (contentLength <= 0)
                            launch(Dispatchers.Main, block = ContentLengthEmptyError(onError))
                        else {
                            // Download into a temporary app-private file first, then copy it to shared storage
                            val dir = AppInitializer.getAppContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
                            if (dir != null)
                                if (!dir.exists())
                                    dir.mkdirs()
                            // The UUID prefix keeps repeated or concurrent downloads of the same
                            // name apart. For fileName "clip.mp4", the temporary file is named
                            // "<random uuid>_clip.mp4".
                            val f = File(dir, String.format("%s_%s", UUID.randomUUID().toString(), fileName))
                            // createNewFile returns false if a file with this name already exists,
                            // and that case is reported as an error.
                            if (!f.createNewFile())
                                launch(Dispatchers.Main, block = CreateFileError(onError))
                            else {
                                body.byteStream().use { stream ->
                                    FileOutputStream(f).use { output ->
                                        var read: Int
                                        // The 100 KB buffer (102400 bytes) is shared by both
                                        // loops. A 1 MB body read in full chunks produces about 11
                                        // progress launches per loop.
                                        val buffer = ByteArray(1024 * 100)
                                        // The same reference is handed to every progress block.
                                        // Each block runs later on the main thread, so it reads
                                        // the total that is current at that time, not the total
                                        // when it was launched.
                                        val alreadyRead = AtomicReference<Long?>(0L)
                                        while (isActive) {
                                            read = stream.read(buffer)
                                            // read returns -1 at the end of the stream, and a zero
                                            // also ends the loop here.
                                            if (read <= 0)
                                                break
                                            alreadyRead.set(alreadyRead.get()!! + read.toLong())
                                            output.write(buffer, 0, read)
                                            launch(Dispatchers.Main, block = DownloadProgress(onProgress, alreadyRead, contentLength))
                                        }
                                        // A mismatch covers cancellation through isActive, a
                                        // truncated stream, or a body longer than its declared
                                        // length. In each case the partial temporary file is
                                        // removed before the error is reported.
                                        if (alreadyRead.get() != contentLength) {
                                            f.delete()
                                            launch(Dispatchers.Main, block = DownloadFileError(onError))
                                        }
                                        else {
                                            // The MIME type decides both the destination
                                            // collection and the directory below.
                                            val mimeType = Downloader.getMimeType(fileName)
                                            var outStream: OutputStream? = null
                                            var uri: Uri? = null
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                                val resolver = AppInitializer.getAppContext().contentResolver
                                                val cValues = ContentValues()
                                                cValues.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                                                cValues.put(MediaStore.MediaColumns.MIME_TYPE, mimeType)

                                                var baseUri: Uri
                                                var relativePath: String

                                                // For example, "image/jpeg" with subDir "MyApp" goes
                                                // into the Images collection under "DCIM/MyApp".
                                                // "application/pdf" with an empty subDir goes into
                                                // the Downloads collection under "Download".
                                                if (mimeType.startsWith("video")) {
                                                    baseUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                                                    relativePath = Environment.DIRECTORY_DCIM
                                                } else if (mimeType.startsWith("image")) {
                                                    baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                                                    relativePath = Environment.DIRECTORY_DCIM
                                                } else {
                                                    baseUri = MediaStore.Downloads.EXTERNAL_CONTENT_URI
                                                    relativePath = Environment.DIRECTORY_DOWNLOADS
                                                }

                                                if (TextUtils.isEmpty(subDir)) {
                                                    relativePath = String.format("%s", relativePath)
                                                } else {
                                                    relativePath = String.format("%s/%s", relativePath, subDir)
                                                }
                                                cValues.put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath)
                                                // insert creates the MediaStore entry. A null result
                                                // means no entry exists, so only the temporary file
                                                // is cleaned up. The return then leaves through the
                                                // enclosing use blocks, which close the network
                                                // stream and the temporary output stream.
                                                uri = resolver.insert(baseUri, cValues)
                                                if (uri == null) {
                                                    f.delete()
                                                    launch(Dispatchers.Main, block = CopyFileMessageError(onError))
                                                    return
                                                }

                                                // openOutputStream can yield null, and that case is
                                                // handled by the null check below.
                                                outStream = resolver.openOutputStream(uri)
                                            }
                                            else {
                                                // Below Android 10 the file is written by path into
                                                // the public DCIM or Download directory, with subDir
                                                // as a child directory. FileOutputStream truncates
                                                // any existing file with the same name.
                                                var dir: File?
                                                if (mimeType.startsWith("video") || mimeType.startsWith("image")) {
                                                    if (TextUtils.isEmpty(subDir))
                                                        dir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).absolutePath)
                                                    else
                                                        dir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), subDir)
                                                }
                                                else {
                                                    if (TextUtils.isEmpty(subDir))
                                                        dir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath)
                                                    else
                                                        dir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), subDir)
                                                }
                                                if (!dir.exists())
                                                    dir.mkdirs()

                                                val file = File(dir, fileName)
                                                uri = Uri.fromFile(file)
                                                outStream = FileOutputStream(file)
                                            }

                                            if (outStream == null || uri == null) {
                                                f.delete()
                                                // If only the stream failed to open, this removes
                                                // the MediaStore entry that was already inserted.
                                                uri?.let { AppInitializer.getAppContext().contentResolver.delete(it, null, null) }
                                                launch(Dispatchers.Main, block = CopyFileError(onError))
                                            }
                                            else {
                                                // The copy pass reuses buffer and read, and reports
                                                // progress through a separate progress block against
                                                // the same contentLength.
                                                FileInputStream(f).use { `is` ->
                                                    outStream.use { os ->
                                                        val alreadyCopied = AtomicReference<Long?>(0L)
                                                        while (isActive) {
                                                            read = `is`.read(buffer)
                                                            if (read <= 0)
                                                                break
                                                            alreadyCopied.set(alreadyCopied.get()!! + read.toLong())
                                                            os.write(buffer, 0, read)
                                                            launch(Dispatchers.Main, block = CopyProgress(onProgress, alreadyCopied, contentLength))
                                                        }
                                                        // The temporary file is deleted once the copy loop
                                                        // ends, whether or not the copy is complete.
                                                        f.delete()
                                                        if (alreadyCopied.get() != contentLength) {
                                                            // An incomplete copy removes the destination entry
                                                            // through the content resolver before the error is
                                                            // reported.
                                                            AppInitializer.getAppContext().contentResolver.delete(uri, null, null)
                                                            launch(Dispatchers.Main, block = CopyFileFailedError(onError))
                                                        }
                                                        else
                                                            launch(Dispatchers.Main, block = UriSuccess(onSuccess, uri))
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            catch (e: Exception) {
                // Any Exception thrown by the request, file or resolver calls is printed and then
                // passed to onError through ExceptionError.
                e.printStackTrace()
                launch(Dispatchers.Main, block = ExceptionError(onError, e))
            }
        }
    }
}
