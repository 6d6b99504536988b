/*
 * Asks the server about app updates, stores whether this build is flagged as an audit version, and
 * downloads and installs a new APK. A version check goes from upgradeVersion through mService to a
 * checkHasNewVersion overload, which shows an UpdateDialog or a toast and writes the audit flag to
 * VzanSPUtils. The ad setup runs only when that flag turns from true to false. Downloads use
 * getBody and are saved under the app-specific external Downloads directory, the same folder
 * isFileExistsInPrivateDownload looks in. installAPK shares the saved file with the installer
 * through FileProvider, and the install permission helpers come before it.
 */
package com.norvovia.utils

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.Settings
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import api.ApiService
import app.core.AppInitializer
import app.dialog.UpdateDialog
import app.util2.ActivityManager2
import app.util2.Toaster
import app.util2.VzanSPUtils
import com.vellevik.lib_base.network.BaseResponse
import com.vellevik.lib_base.network.NetWorkHttpManager
import com.vellevik.lib_base.network.requestResponse
import com.norvovia.bean.UpdateVersionEntity
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.ResponseBody

object VersionUpdateUtils {

    /**
     * Created lazily on first use and shared by every version request in this object.
     */
    internal val mService by lazy { NetWorkHttpManager.create(ApiService::class.java) }

    fun getCurrentVersionCode(): Int {
        return try {
            val packageManager = AppInitializer.getAppContext().packageManager
            val packageInfo =
                packageManager.getPackageInfo(AppInitializer.getAppContext().packageName, 0)
            // On API 28+ the long version code is cut to an Int, so only its lower 32 bits
            // survive. If the package lookup fails, the result is 0.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                packageInfo.longVersionCode.toInt()
            } else {
                packageInfo.versionCode
            }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            0
        }
    }

    fun getCurrentVersionName(): String {
        // "1.0" is returned only when the lookup throws. If the package info has a null
        // versionName, toString() turns it into the text "null".
        var versionName: String? = "1.0"
        try {
            val packageManager = AppInitializer.getAppContext().packageManager
            val packageInfo =
                packageManager.getPackageInfo(AppInitializer.getAppContext().packageName, 0)
            versionName = packageInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return versionName.toString()
    }


    suspend fun upgradeVersion(): BaseResponse<UpdateVersionEntity> {
        return requestResponse { mService.upgradeVersion() }
    }

    /**
     * 更新审核版本状态并初始化广告
     */
    private fun updateAuditVersionAndInitializeAds(isAuditVersion: Boolean) {
        // The stored value must be read before it is overwritten, or the transition below could
        // not be detected.
        val previousIsAuditVersion = VzanSPUtils.isAuditVersion()
        VzanSPUtils.setAuditVersion(isAuditVersion)

        // Ads start only on a true-to-false change. Calls that repeat false, or that switch to
        // true, change nothing beyond the stored flag.
        if (previousIsAuditVersion && !isAuditVersion) {
            AppInitUtils.initAdAfterAuditDisabled()
        }
    }

    /**
     * 获取审核版本
     */
    suspend fun checkHasNewVersion(): Boolean = suspendCancellableCoroutine {
        // The request runs in a new IO scope that is not tied to the caller. The caller stays
        // suspended until resume is reached.
        CoroutineScope(Dispatchers.IO).launch {
            val updateVersionEntity = upgradeVersion().dataBean
            // A missing body or detail, or a null auditVersion, counts as not an audit version.
            val isAuditVersion = updateVersionEntity?.detail?.auditVersion == true

            updateAuditVersionAndInitializeAds(isAuditVersion)

            it.resume(isAuditVersion)
        }
    }

    suspend fun checkHasNewVersion(isShow: Boolean) {
        try {
            upgradeVersion().data?.let { data ->
                val canUpgrade = (data.upgradeStatus ?: 0) > 0
                val detail = data.detail

                // auditVersion must be exactly false; null blocks the dialog. With isShow false,
                // updateReminder == 1 still forces the dialog, and any other value shows nothing.
                if (canUpgrade && detail?.auditVersion == false) {
                    if (isShow || detail.updateReminder == 1) {
                        // 处理升级情况，显示更新对话框允许更新
                        val topActivity = ActivityManager2.getTopActivity()
                        // The dialog is shown only when the top activity is a FragmentActivity.
                        // Otherwise the update is silently skipped.
                        if (topActivity is FragmentActivity) {
                            UpdateDialog(topActivity, data).show()
                        }
                    }
                } else if (isShow) {
                    // The toast also appears when an upgrade exists but the build is marked as an
                    // audit version.
                    Toaster.showShort("已是最新版本")
                }

                // Any exception skips this step, so a failed request keeps the previously stored
                // audit flag.
                detail?.let { detail ->
                    updateAuditVersionAndInitializeAds(detail.auditVersion == true)
                }
            }
        } catch (e: Exception) {
            // 忽略异常
        }

    }

    /**
     * 带进度回调的文件下载
     *
     * @param url         url
     * @param fileName    保存的文件名
     * @param onSucceed   成功回调
     * @param onFailure   失败回调
     * @param onProgress  进度回调
     */
    suspend fun downloadFile(
        url: String,
        fileName: String,
        onSucceed: ((File?) -> Unit)? = null,
        onFailure: ((errorMessage: String) -> Unit)? = null,
        onProgress: ((progress: Int) -> Unit)? = null,
        header: Map<String, String>? = null
    ) {
        withContext(Dispatchers.IO) {
            // The failure callback runs on the main thread, like every callback in this method.
            if (url.isEmpty()) {
                withContext(Dispatchers.Main) {
                    onFailure?.invoke("url is empty!")
                }
                return@withContext
            }
            try {
                val body = getBody(url, header) ?: throw IOException("response body is null")
                // The file goes in the app-specific external Downloads folder, so a file with the
                // same name is overwritten.
                val file = File(
                    AppInitializer.getAppContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
                    fileName
                )
                val total = body.contentLength()
                body.byteStream().use { input ->
                    FileOutputStream(file).use { output ->
                        val buffer = ByteArray(8192)
                        var downloaded = 0L
                        var read: Int
                        while (input.read(buffer).also { read = it } != -1) {
                            output.write(buffer, 0, read)
                            downloaded += read
                            // contentLength() is -1 when the length is unknown. In that case no
                            // progress is reported, but the download still finishes.
                            if (total > 0) {
                                // Multiplying before dividing keeps the Long value from truncating
                                // to 0. For example, 4096 of 16384 bytes gives 409600 / 16384 =
                                // 25. The callback runs for every chunk of up to 8192 bytes, so
                                // the same percentage can repeat.
                                val progress = (downloaded * 100 / total).toInt()
                                withContext(Dispatchers.Main) {
                                    onProgress?.invoke(progress)
                                }
                            }
                        }
                    }
                }
                withContext(Dispatchers.Main) {
                    onSucceed?.invoke(file)
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    // If the exception has no message, its toString() is passed instead.
                    onFailure?.invoke(e.message ?: e.toString())
                }
            }
        }
    }

    /**
     * 检查更新版本
     * @param isShow Boolean 是否显示对话框
     */
    fun checkHasNewVersion(
        scope: CoroutineScope,
        isShow: Boolean
    ): Job {
        // The returned Job lets the caller cancel the check. It also ends when the given scope is
        // cancelled.
        return scope.launch {
            checkHasNewVersion(isShow)
        }
    }

    /**
     * 带进度回调的文件下载
     *
     * @param url         url
     * @param fileName    保存的文件名
     * @param onSucceed   成功回调
     * @param onFailure   失败回调
     * @param onProgress  进度回调
     */
    fun downloadFile(
        scope: CoroutineScope,
        url: String,
        fileName: String,
        onSucceed: ((File?) -> Unit)? = null,
        onFailure: ((errorMessage: String) -> Unit)? = null,
        onProgress: ((progress: Int) -> Unit)? = null,
        header: Map<String, String>? = null
    ): Job {
        // Wraps the suspend downloadFile so that callers without a coroutine can start it and
        // cancel it through the Job.
        return scope.launch {
            downloadFile(url, fileName, onSucceed, onFailure, onProgress, header)
        }
    }


    /**
     * Each call builds a new client with 10-second connect, read and write timeouts. The body is
     * returned still open, and downloadFile closes it through byteStream().use.
     */
    @Throws(IOException::class)
    internal fun getBody(url: String, header: Map<String, String>? = null): ResponseBody? {
        val client = OkHttpClient.Builder()
            .readTimeout(10L, TimeUnit.SECONDS)
            .writeTimeout(10L, TimeUnit.SECONDS)
            .connectTimeout(10L, TimeUnit.SECONDS)
            .build()
        // 关闭压缩，以便按实际长度计算下载进度
        val requestBuilder = Request.Builder().url(url).addHeader("Accept-Encoding", "identity")
        header?.forEach { (key, value) ->
            requestBuilder.addHeader(key, value)
        }
        val response = client.newCall(requestBuilder.build()).execute()
        // The response is closed before throwing so that a failed status does not leak the
        // connection. The message carries the HTTP code.
        if (!response.isSuccessful) {
            response.close()
            throw IOException("HTTP " + response.code)
        }
        return response.body
    }


    /**
     * 使用隐式意图启动系统安装程序安装
     *
     * @param file apk文件
     */
    fun installAPK(file: File?) {
        if (file != null && file.exists()) {
            // FLAG_GRANT_READ_URI_PERMISSION lets the installer read the content URI. Without a
            // top activity, or if the file is missing, nothing happens.
            val intent = Intent("android.intent.action.INSTALL_PACKAGE")
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            // The authority must match a FileProvider declared in the manifest whose paths cover
            // this file, otherwise getUriForFile throws.
            val uri = FileProvider.getUriForFile(
                AppInitializer.getAppContext(),
                AppInitializer.getAppContext().packageName + ".fileprovider",
                file
            )
            intent.setDataAndType(uri, "application/vnd.android.package-archive")
            val topActivity = ActivityManager2.getTopActivity()
            if (topActivity != null) {
                topActivity.startActivity(intent)
            }
        }
    }

    /**
     * 是否已获取允许安装未知来源应用权限
     */
    fun hasInstallPermission(): Boolean {
        val packageManager = AppInitializer.getAppContext().packageManager
        // canRequestPackageInstalls exists only from API 26.
        return packageManager.canRequestPackageInstalls()
    }

    /**
     * 跳转到允许安装未知来源设置页面，适用于Android 8.0及以上
     */
    fun goToInstallPermissionSettings() {
        val intent = Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES)
        // The package URI opens the settings page for this app instead of the general list.
        intent.data = Uri.parse("package:" + AppInitializer.getAppContext().packageName)
        val topActivity = ActivityManager2.getTopActivity()
        if (topActivity != null) {
            topActivity.startActivity(intent)
        }
    }

    /**
     * 检测文件是否存在
     */
    fun isFileExistsInPrivateDownload(fileName: String): Boolean {
        // This is the same directory downloadFile writes to, so it checks whether a download with
        // this name is already there.
        val fileDir = AppInitializer.getAppContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
        val file = File(fileDir, fileName)
        return file.exists()
    }
}
