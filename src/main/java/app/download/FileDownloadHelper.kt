/*
 * Downloads a file from a URL into storage and then offers it to other apps to open or share. On
 * Android versions before 10, downloadFromUrl first asks for write-storage permission, and
 * onPermissionResult carries on only if it is granted. downloadAndOpen builds a timestamped file
 * name and passes success and failure callbacks to Downloader. A successful save leads to
 * openFileWithThirdParty, which turns the result into a shareable content URI, resolves a display
 * name and MIME type, and launches a chooser. Every step after a delay checks again that the
 * activity is not finishing or destroyed.
 */
package app.download

import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.OpenableColumns
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.util2.Downloader
import app.util2.Logger2
import app.util2.Toaster
import com.norvovia.R
import java.io.File
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import permission.PermissionRequester
import permission.PermissionRationale

@StabilityInferred(parameters = 1)
object FileDownloadHelper {

    const val logTag = "FileDownloadHelper ==>"

    /**
     * Appended to the package name to form the authority passed to FileProvider.getUriForFile, so
     * it must match the authority of a FileProvider registered for this app.
     */
    const val FILE_PROVIDER_SUFFIX = ".fileprovider"

    /**
     * Runs as Downloader's success callback: shows the saved URI, then hands the same URI and
     * generated name to openFileWithThirdParty.
     */
    fun onSaveSuccess(activity: FragmentActivity, fileName: String, uri: Uri) {
        Toaster.showShort("保存成功：$uri")
        openFileWithThirdParty(activity = activity, uri = uri, fileName = fileName)
    }

    /**
     * Posting through lifecycleScope shows the toast on the main thread, and the toast is dropped
     * once the activity's lifecycle is destroyed and the scope is cancelled.
     */
    fun onDownloadFailure(activity: FragmentActivity, message: String) {
        activity.lifecycleScope.launch {
            Toaster.showShort("下载失败：$message")
        }
    }

    /**
     * Entry point: a finishing activity or a null or empty URL stops here, and only pre-Q devices
     * go through the permission request before downloading.
     */
    fun downloadFromUrl(activity: FragmentActivity, url: String?) {
        if (activity.isFinishing || activity.isDestroyed) return

        Logger2.f(tag = logTag, content = "downloadAndOpen fileUrl = $url")


        if (url.isNullOrEmpty()) {
            activity.lifecycleScope.launch {
                Toaster.showShort("文件链接不能为空")
            }

            return
        }
        // Android 10（API 29）及以上不需要写外部存储权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            downloadAndOpen(activity, url)
            return
        }

        //检查WRITE_EXTERNAL_STORAGE权限
        PermissionRequester
            .with(activity)
            .permission("android.permission.WRITE_EXTERNAL_STORAGE")
            .rationale(PermissionRationale(msgResId = R.string.writePermission_permission_request))
            .request { permissions, allGranted ->
                onPermissionResult(activity, url, permissions, allGranted)
            }
    }

    /**
     * Any denial ends the flow without a message, and the activity is checked again because it may
     * have closed while the permission dialog was showing.
     */
    private fun onPermissionResult(
        activity: FragmentActivity,
        url: String,
        permissions: List<String>,
        allGranted: Boolean
    ) {
        if (!allGranted || activity.isFinishing || activity.isDestroyed) {
            return
        }

        downloadAndOpen(activity, url)
    }


    fun downloadAndOpen(activity: FragmentActivity, url: String) {


        // The millisecond prefix keeps repeated downloads of the same URL apart, e.g.
        // ".../docs/report.pdf" becomes "<millis>_report.pdf", while ".../files/123" becomes
        // "<millis>_file_<millis>".
        val fileName: String = "${System.currentTimeMillis()}_${extractFileName(url)}"



        Logger2.f(tag = logTag, content = "downloadAndOpen fileName = $fileName")


        activity.lifecycleScope.launch(context = Dispatchers.Main) {
            Toaster.showShort("开始下载...")
        }

        // Both callbacks capture fileName, so the later open step falls back to the same generated
        // name when no better display name is found.
        Downloader.download(
            scope = activity.lifecycleScope,
            url = url,
            fileName = fileName,
            onSuccess = { uri: Uri ->
                onSaveSuccess(
                    activity = activity,
                    fileName = fileName,
                    uri = uri

                )
            },
            onFailure = { message ->
                onDownloadFailure(
                    activity = activity,
                    message = message
                )
            }
        )
    }

    /**
     * Runs in lifecycleScope: it validates the scheme, wraps file paths in a FileProvider URI,
     * reads the name and type on the IO dispatcher, and then starts a chooser with VIEW as the
     * main action and SEND as an alternate, each with read permission granted.
     */
    fun openFileWithThirdParty(activity: FragmentActivity, uri: Uri, fileName: String) {
        activity.lifecycleScope.launch {
            try {

                if (activity.isFinishing || activity.isDestroyed) return@launch

                val scheme: String? = uri.scheme

                // A null scheme is let through, so a bare path such as "/sdcard/a.pdf" is handled
                // by the file branch below.
                if (scheme != "file" && scheme != "content" && scheme != null) {
                    Toaster.showShort("不支持的文件地址")
                    return@launch
                }

                val fileUri:Uri = if (uri.scheme == "content") {
                    uri
                }else{
                    val filePath:String?= uri.path

                    if (filePath.isNullOrBlank()) {
                        Toaster.showShort("文件路径为空")
                        return@launch
                    }

                    val file: File = File(filePath)

                    // Directories and unreadable files are rejected before FileProvider is asked
                    // for a URI.
                    if (!file.isFile || !file.canRead()) {
                        Toaster.showShort("文件不存在或无法读取")
                        return@launch
                    }

                    FileProvider.getUriForFile(
                        activity,
                        activity.packageName + FILE_PROVIDER_SUFFIX,
                        file
                    )
                }

                val (shareDisplayName: String, mimeType: String) = withContext(context = Dispatchers.IO) {


                    // For content URIs the provider's DISPLAY_NAME is preferred, and a missing
                    // column, an empty cursor, an exception or a blank value falls back to the
                    // generated fileName.
                    val displayName = (if (uri.scheme == "content") {
                        try {
                            activity.contentResolver.query(
                                    uri,
                                    arrayOf(OpenableColumns.DISPLAY_NAME),
                                    null,
                                    null,
                                    null
                                )?.use { cursor ->
                                    val columnIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                                    if (columnIndex >= 0 && cursor.moveToFirst()) {
                                        cursor.getString(columnIndex)
                                    } else {
                                        null
                                    }
                                }
                        } catch (e: Exception) {
                            Logger2.f(tag = logTag, content = "读取文件名失败：${e.message}")
                            null
                        }
                    } else {
                        null
                    })?.takeIf { it.isNotBlank() } ?: fileName

                    // Keeps only the last path part, so "a/b\\c.pdf" becomes "c.pdf", and a blank
                    // result, "." or ".." becomes "download_file".
                    val safeDisplayName = displayName
                        .substringAfterLast('/')
                        .substringAfterLast('\\')
                        .takeIf { it.isNotBlank() && it != "." && it != ".." }
                        ?: "download_file"
                        val detectedMimeType = if (uri.scheme == "content") {
                            try {
                                activity.contentResolver.getType(uri)
                            } catch (e: Exception) {
                                Logger2.f(tag = logTag, content = "读取文件类型失败：${e.message}")
                                null
                            }
                        } else {
                            null
                        }

                    val finalMimeType = Downloader
                            .getMimeType(safeDisplayName.lowercase())
                            .ifBlank { detectedMimeType.orEmpty() }
                            .ifBlank { Downloader.getMimeType(fileName.lowercase()) }
                            .ifBlank { "*/*" }
                            .trim()
                        .lowercase()


                    safeDisplayName to finalMimeType
                }

               // 页面已关闭则不启动系统界面
                if (activity.isFinishing || activity.isDestroyed) return@launch

                // Putting the URI in ClipData lets FLAG_GRANT_READ_URI_PERMISSION reach whichever
                // target is chosen, the SEND alternate included.
                val shareClipData = ClipData.newRawUri(shareDisplayName, fileUri)

                // 构建系统默认的 VIEW 意图（打开文件）
                val viewIntent = Intent(Intent.ACTION_VIEW).apply {
                    setDataAndType(fileUri, mimeType)
                    clipData = shareClipData
                    // 授予目标应用URI读取权限
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                }

                // 构建SEND意图（用于在选择器里提供“分享”入口）
                val sendIntent = Intent(Intent.ACTION_SEND).apply {
                    // SEND targets read the file from EXTRA_STREAM, not from the intent's data.
                    type = mimeType
                    putExtra(Intent.EXTRA_STREAM, fileUri)
                    clipData = shareClipData
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                }

                // 创建选择器，将 VIEW 设为主意图，将 SEND 作为替代提供
                val chooserIntent = Intent.createChooser(viewIntent, "打开或分享文件").apply {
                    // Alternate intents show share targets in the same chooser next to the VIEW
                    // handlers.
                    putExtra(
                        Intent.EXTRA_ALTERNATE_INTENTS,
                        arrayOf<android.os.Parcelable>(sendIntent)
                    )
                    clipData = shareClipData
                    // The chooser carries the clip and the grant flag as well, so the permission
                    // is kept when it forwards to the chosen app.
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                }


                // 启动选择器
                activity.startActivity(chooserIntent)
            } catch (  _ :CancellationException){

            } catch (e: ActivityNotFoundException) {
                // Raised when no installed app accepts the chooser intent.
                Toaster.showShort("没有可用于打开或分享文件的应用")
            } catch (_: SecurityException) {
                Toaster.showShort("无法读取或分享文件，请重新下载后重试")
            }catch (e: Exception) {
                e.printStackTrace()
                Toaster.showShort("无法打开文件：${e.message}")
            }
        }
    }

    /**
     * 从 URL 提取文件名
     * 优先使用带扩展名的路径末尾片段；若 URL 无效或无路径，回退到时间戳生成唯一文件名
     */
    fun extractFileName(url: String): String {
        try {
            val uri = Uri.parse(url)
            val pathSegment = uri.lastPathSegment
            // 确保片段有效且包含扩展名（例如 "abc.jpg"）
            if (!pathSegment.isNullOrEmpty() && pathSegment.contains(".")) {
                return pathSegment
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // 回退方案：使用当前时间戳生成唯一文件名
        return "file_${System.currentTimeMillis()}"
    }

}
