/*
 * Copies an input stream into shared external storage and reports the outcome through callbacks,
 * which are launched on the main dispatcher. The class is itself a suspending function of a
 * CoroutineScope. The copy runs on whichever dispatcher the caller invokes it from, and that same
 * scope is used to check for cancellation and to launch every callback. On Android Q and later the
 * target is a MediaStore row whose collection is picked by MIME type. Older versions write a plain
 * file under the public DCIM or Downloads directory.
 */
package app.util2

import android.content.ContentValues
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import app.core.AppInitializer
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 *    desc   :
 *    视频
 *    MediaStore.Video.Media.EXTERNAL_CONTENT_URI, Environment.DIRECTORY_DCIM
 *    图片
 *    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Environment.DIRECTORY_DCIM
 *    其它下载文件
 *    MediaStore.Downloads.EXTERNAL_CONTENT_URI, Environment.DIRECTORY_DOWNLOADS
 */
class SaveFileCoroutine(
        private val fileName: String,
        private val childDirectory: String,
        private val inputStream: InputStream,
        private val onFailure: (String) -> Unit,
        private val onProgress: (Int) -> Unit,
        private val onSuccess: (uri: Uri) -> Unit
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            if (fileName.isEmpty()) {
                scope.launch(Dispatchers.Main, block = FileNameEmptyCallback(onFailure))
                return
            }
            // A MIME type starting with "video" or "image" selects DCIM in both branches; every
            // other type goes to Downloads.
            val mimeType = Downloader.getMimeType(fileName)
            var uri: Uri
            var outputStream: OutputStream? = null
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val resolver = AppInitializer.getAppContext().contentResolver
                val contentValues = ContentValues()
                contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
                val collection: Uri
                val directoryType: String
                when {
                    mimeType.startsWith("video") -> {
                        collection = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        directoryType = Environment.DIRECTORY_DCIM
                    }
                    mimeType.startsWith("image") -> {
                        collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        directoryType = Environment.DIRECTORY_DCIM
                    }
                    else -> {
                        collection = MediaStore.Downloads.EXTERNAL_CONTENT_URI
                        directoryType = Environment.DIRECTORY_DOWNLOADS
                    }
                }
                // For an image with childDirectory "MyApp", RELATIVE_PATH becomes "DCIM/MyApp"; an
                // empty childDirectory leaves just "DCIM".
                val directory = if (TextUtils.isEmpty(childDirectory)) directoryType else String.format(
                    "%s/%s",
                    directoryType,
                    childDirectory
                )
                contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, directory)
                // When insert returns null, no row was created, so the failure path returns
                // without any delete.
                val uriT = resolver.insert(collection, contentValues)
                if (uriT == null) {
                    scope.launch(Dispatchers.Main, block = CopyFailedCallback(onFailure))
                    return
                }
                uri = uriT
                // openOutputStream may return null; that case is handled after the branches, where
                // the freshly inserted row is deleted.
                outputStream = resolver.openOutputStream(uri)
            } else {
                val directoryType = if (mimeType.startsWith("video") || mimeType.startsWith("image")) {
                    Environment.DIRECTORY_DCIM
                } else {
                    Environment.DIRECTORY_DOWNLOADS
                }
                val directory = Environment.getExternalStoragePublicDirectory(directoryType)
                val saveFileDir = if (TextUtils.isEmpty(childDirectory)) {
                    File(directory.absolutePath)
                } else {
                    File(directory, childDirectory)
                }
                if (!saveFileDir.exists()) {
                    // The result of mkdirs is ignored; if the directory cannot be created, the
                    // FileOutputStream constructor throws and the catch block reports it.
                    saveFileDir.mkdirs()
                }
                val saveFile = File(saveFileDir, fileName)
                uri = Uri.fromFile(saveFile)
                outputStream = FileOutputStream(saveFile)
            }
            // In practice only the Q branch can arrive here with null, because the
            // FileOutputStream constructor either returns a stream or throws.
            if (outputStream == null) {
                AppInitializer.getAppContext().contentResolver.delete(uri, null, null)
                scope.launch(Dispatchers.Main, block = SaveFailedCallback(onFailure))
                return
            }
            inputStream.use { ins ->
                val all = ins.available().toLong()
                outputStream.use { out ->
                    // shared with the progress callbacks, which read it on the main thread
                    val curr = AtomicReference<Long?>(0L)
                    val buffer = ByteArray(100 * 1024)
                    var length = 0
                    // The loop ends when the scope is no longer active or when read returns 0 or
                    // -1; length keeps the last value read.
                    while (scope.isActive && ins.read(buffer).also { length = it } > 0) {
                        curr.set(curr.get()!! + length)
                        out.write(buffer, 0, length)
                        scope.launch(Dispatchers.Main, block = ProgressCallback(onProgress, curr, all))
                    }
                    // Reaching end of stream leaves length at -1, which is the only case treated
                    // as success. Stopping on cancellation leaves a positive length, and a zero
                    // read leaves 0; either way the partly written entry is deleted and a failure
                    // is reported.
                    if (length >= 0) {
                        AppInitializer.getAppContext().contentResolver.delete(uri, null, null)
                        scope.launch(Dispatchers.Main, block = SaveFailedNotifier(onFailure))
                        return
                    }
                    scope.launch(Dispatchers.Main, block = SaveSuccessCallback(onSuccess, uri))
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Any exception from the resolver or the streams is printed and passed to onFailure;
            // the catch block does not delete a partly written entry.
            scope.launch(Dispatchers.Main, block = ExceptionCallback(onFailure, e))
        }
    }

}
