package app.tinker2

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import app.core.AppInitializer
import app.core.ForcedRefresh
import app.receiver.TinkerLogReceiver
import app.util2.VzanSPUtils
import app.util2.Logger2
import com.norvovia.BuildConfig
import com.tencent.tinker.lib.tinker.Tinker
import com.tencent.tinker.lib.tinker.TinkerApplicationHelper
import com.tencent.tinker.lib.tinker.TinkerInstaller
import com.tencent.tinker.loader.shareutil.SharePatchFileUtil
import com.tinker.TinkerAPPLike
import app.util2.JsonUtils
import tinker.ProgressState
import com.norvovia.uploadtool.LogUploadInfoUtils
import com.norvovia.uploadtool.VZanSDKLogBean
import kotlinx.coroutines.delay
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.ResponseBody
import org.json.JSONObject
import app.common.RandomUtils

object TinkerUtils {
    private const val TAG = "UtilsTinker===>"
    private const val BUFFER_SIZE = 32 * 1024 // 缓冲区大小：32KB
    private const val DEBUG_MODE = false // 是否调试模式
    private var checkJob: Job? = null

    private const val TINKER_ID = "26.09.29.170310"
    private const val PATCH_VERSION = "26.09.29.170310"

    /**
     * This preference file holds only the install-complete flag.
     */
    private val mSP : SharedPreferences by lazy {
        AppInitializer.getAppContext().getSharedPreferences("TINKER_START", Context.MODE_PRIVATE)
    }

    private val httpClient : OkHttpClient by lazy {
        OkHttpClient.Builder()
            .readTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .connectTimeout(10, TimeUnit.SECONDS)
            .build()
    }

    private val logReceiverIntent: Lazy<Intent?> = lazy {
        val intentFilter = IntentFilter("com.tinker.broadcast_receiver.TINKER_LOG")
        val receiver = TinkerLogReceiver()
        ContextCompat.registerReceiver(AppInitializer.getAppContext(), receiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED)
    }

    init {
        val tinker = TinkerDebugInfo.buildTinkerInfo()
        Logger2.info(TAG,"Tinker = $tinker")

        // The flag set after a patch was handled is reported here as loaded, then cleared so that
        // update checks run again in this launch.
        if (isInstallComplete()) {
            LogUploadInfoUtils.uploadInfo(7202, "0", 0L, "&event=load&\nmsg=启动加载补丁\n&Tinker=${tinker}")
            setInstallComplete(false)
        }

        // Runs until a patch has been handled, waiting a random 3 to 8 minutes (180,000 to 480,000
        // ms) each round. It only triggers a check while the state is Idle, so it never overlaps a
        // running check.
        CoroutineScope(Dispatchers.Unconfined).launch {
            while (!isInstallComplete()){
                val time = RandomUtils.randomLong(3 * 60 * 1000L, 8 * 60 * 1000L)
                delay(time)
                if (TinkerProgressHolder.progressState.value.getPayload() == ProgressState.Idle) {
                    Logger2.info(TAG,"checkUpdate 随机检查热更新包~")
                    scheduleUpdateCheck(0)
                }
            }
        }
    }

    // 先按完整格式解析版本时间，解析结果不大于 0 时再按日期格式解析
    internal fun parseVersionTime(versionName: String): Long {
        val fullTime = runCatching {
            SimpleDateFormat("yy.MM.dd.HHmmss", Locale.CHINA).parse(versionName)?.time
        }.getOrNull() ?: 0L
        // A date-only name fails the full pattern, and the exception becomes 0, so the shorter
        // pattern is tried next. If neither matches the result is 0, which never counts as newer
        // than a parseable current version.
        if (fullTime > 0L) {
            return fullTime
        }
        return runCatching {
            SimpleDateFormat("yy.MM.dd", Locale.CHINA).parse(versionName)?.time
        }.getOrNull() ?: 0L
    }

    private fun setInstallComplete(isComplete: Boolean) {
        mSP.edit {
            putBoolean("isInstallComplete", isComplete)
        }
    }

    private fun isInstallComplete(): Boolean {
        return mSP.getBoolean("isInstallComplete", false)
    }

    fun scheduleUpdateCheck(delayMillis: Long = 5000) {
        val tinkerProgress = TinkerProgressHolder.progressState.value.getPayload()
        Logger2.info(TAG, "TINKER_ID = $TINKER_ID ,PATCH_VERSION = $PATCH_VERSION TinkerProgress = ${tinkerProgress?.javaClass?.simpleName}")
        // Any non-Idle state means a check, download or install is already underway in this
        // process.
        if (TinkerProgressHolder.progressState.value.getPayload() != ProgressState.Idle){
            return
        }
        if (VzanSPUtils.isAuditVersion() || isInstallComplete()) {
            TinkerProgressHolder.reset()
            return
        }

        val isActive = checkJob?.isActive
        Logger2.info(TAG, "isActive = $isActive")
        // 关键：如果检查没有在运行，才启动新任务
        if (checkJob == null || checkJob?.isActive == false) {
            checkJob = CoroutineScope(Dispatchers.IO).launch {
                // Checked again because the flag may have been set between scheduling and the
                // start of the job.
                if (isInstallComplete()) {
                    return@launch
                }
                Logger2.info(TAG, "checkUpdate 开始~")
                // 根据 delayMillis 决定是否先增加延迟
                if (delayMillis > 0) {
                    delay(delayMillis)
                }

                // Leaving Idle here keeps the random loop and other callers from starting a second
                // check.
                TinkerProgressHolder.updateProgress(ProgressState.Progress(0))
                LogUploadInfoUtils.uploadInfo(StatusCode.TINKER_LOG,"0", 0L, "&event=check-version&\n&version:$TINKER_ID&tinker111")

                try {
                    val updateInfo = requestUpdateInfo()
                    if (updateInfo.update) {
                        LogUploadInfoUtils.uploadInfo(StatusCode.TINKER_LOG,"0", 0L,
                            "&event=start-patch&\n" + "&tinkerId:${updateInfo.tinkerId}&tinker111" + "\n&patchMd5:${updateInfo.patchMd5}" + "\n&patchUrl:${updateInfo.patchUrl}"
                        )
                        // 处理补丁下载和安装
                        val patchLocation = ensureTinkerDir()?.absolutePath + "/${TINKER_ID}.apk"
                        TinkerProgressHolder.updateProgress(
                            if (updateInfo.patchUrl.isUrl()) {
                                ProgressState.Progress(100)
                            } else {
                                ProgressState.Progress(0)
                            }
                        )

                        //有补丁才下载
                        if (updateInfo.patchUrl.isUrl()) {
                            // 下载补丁
                            val patchFile = downloadPatch(
                                updateInfo.patchUrl,
                                updateInfo.patchMd5,
                                3
                            )
                            val patchSize = patchFile.length()
                            // If the rename fails, the file is copied instead. copyTo refuses to
                            // overwrite an existing target and throws, which the catch below turns
                            // into Idle.
                            if (!patchFile.renameTo(File(patchLocation))) {
                                patchFile.copyTo(File(patchLocation))
                                File(patchFile.parentFile, patchFile.name + ".temp").delete()
                            }
                            // An equal length is the only completeness check before installing.
                            if (File(patchLocation).length() == patchSize) {
                                //仅在下载成功才统计
                                LogUploadInfoUtils.uploadInfo(
                                    StatusCode.STATUS_ONLY,
                                    "1",
                                    patchSize,
                                    updateInfo.patchUrl
                                )
                                installPatch(patchLocation)
                            }else{
                                //统计出现下载部分数据后断开的情况
                                LogUploadInfoUtils.uploadInfo(
                                    StatusCode.Failed_DES,
                                    "0",
                                    0L,
                                    "&getPatchloc:downloadApk&msg=$patchLocation"
                                )
                            }
                        } else {
                            Tinker.with(AppInitializer.getAppContext()).cleanPatch()
                        }

                        // This is set even when the size check failed or the patch was cleaned. It
                        // stops the periodic loop and further checks in this process until the
                        // next launch clears it at startup.
                        setInstallComplete(true)
                        return@launch
                    }

                    // 无更新，释放锁
                    TinkerProgressHolder.updateProgress(ProgressState.Idle)

                    // 设置下次检查时间（1天后）-----仅在没有检查到新补丁才会进行下一次检查
                    val nextCheckTime = System.currentTimeMillis() + 24 * 60 * 60 * 1000
                    VzanSPUtils.setTinkerCheckTime(nextCheckTime)
                    Logger2.info(TAG, "No update available. Next check scheduled at $nextCheckTime")
                } catch (e: Exception) {
                    TinkerProgressHolder.updateProgress(ProgressState.Idle)
                    // 处理异常
                    LogUploadInfoUtils.uploadInfo(StatusCode.TINKER_LOG,"0", 0L, "&emsg=${e.message}&event=update-fail&tinker311")
                    Logger2.error(TAG, "Update check failed: ${e.message}")
                }
            }
        }
    }

    /**
     * 下载补丁文件，支持断点续传和多次重试（使用本地缓存目录）
     */
    private suspend fun downloadPatch(patchUrl: String, patchMd5: String, retry: Int = 5): File = withContext(Dispatchers.IO) {
        // 1. 使用 getExternalCacheDir() - 本地缓存目录，不需要权限
        val tinkerCacheDir = ensureTinkerDir() ?: error("无法访问存储目录")

        // 2. 定义目标文件
        val patchFile = File(tinkerCacheDir, "${BuildConfig.VERSION_CODE}-$patchMd5.apk")
        // The file name carries VERSION_CODE and the MD5, so a non-empty file from an earlier
        // download of the same patch on the same base build is reused.
        if (patchFile.isFile && patchFile.length() > 0L) {
            return@withContext patchFile
        }

        // 3. 定义临时文件
        val tempFile = File(tinkerCacheDir, "${patchFile.name}.temp")

        // 4. 获取断点位置
        var downloadedSize = tempFile.takeIf { it.exists() }?.length() ?: 0L

        // 5. 重试逻辑
        repeat(retry) { attempt ->
            try {
                val connection = URL(patchUrl).openConnection() as HttpURLConnection
                connection.requestMethod = "GET"
                // Asking for identity encoding keeps the Range offsets and byte counts in terms of
                // the raw file bytes.
                connection.setRequestProperty("Accept-Encoding", "identity")
                connection.connectTimeout = 15000
                connection.readTimeout = 30000

                // 断点续传
                if (downloadedSize > 0) {
                    connection.setRequestProperty("Range", "bytes=$downloadedSize-")
                    connection.connect()
                    // 206 means the range was honoured and data is appended. Any other code
                    // restarts from zero with a fresh temp file, because a 200 body is the whole
                    // file.
                    when (connection.responseCode) {
                        HttpURLConnection.HTTP_PARTIAL -> { /* 继续 */
                        }

                        HttpURLConnection.HTTP_OK -> {
                            downloadedSize = 0
                            tempFile.delete()
                        }

                        else -> {
                            downloadedSize = 0
                            tempFile.delete()
                        }
                    }
                } else {
                    connection.connect()
                }


                // 下载数据
                connection.inputStream.use { input ->
                    FileOutputStream(tempFile, downloadedSize > 0).use { output ->
                        val buffer = ByteArray(BUFFER_SIZE)
                        var bytesRead : Int
                        while (input.read(buffer).also { bytesRead = it } != -1) {
                            output.write(buffer, 0, bytesRead)
                            // The count follows the bytes written, so a failed attempt resumes
                            // from what is on disk.
                            downloadedSize += bytesRead
                        }
                    }
                }

                // 重命名临时文件为最终文件
                check(tempFile.renameTo(patchFile)) { "临时文件重命名补丁信息失败" }

                return@withContext patchFile

            } catch (e: Exception) {
                Logger2.error(TAG, "补丁下载失败（第${attempt + 1}次重试）: ${e::class.java.simpleName}:${e.message}")
            }
            // A 1-second pause is taken between attempts, with none after the last.
            if (attempt < retry - 1) {
                delay(1000)
            }
        }

        // 6. 所有重试失败，清理文件
        if (tempFile.exists()) tempFile.delete()
        throw DownloadException("补丁下载失败，已达到最大重试次数")
    }

    /**
     * 获取（必要时创建）Tinker 缓存目录
     */
    fun getTinkerDir(): File? = ensureTinkerDir()

    /**
     * The lazy value registers the log receiver only once per process, and the result is what
     * registerReceiver returned.
     */
    fun getLogReceiverIntent() = logReceiverIntent.value

    private fun ensureTinkerDir(): File? = runCatching {
        val tinkerDir = File(AppInitializer.getAppContext().externalCacheDir, "tinker")
        if (!tinkerDir.exists()) tinkerDir.mkdirs()
        tinkerDir
    }.getOrNull()

    // OkHttp 同步请求，返回响应体
    internal fun fetchResponseBody(url: String, headers: Map<String, String>? = null): ResponseBody? {
        val request = Request.Builder()
            .url(url)
            .addHeader("Accept-Encoding", "identity")
            .apply {
                headers?.forEach { (key, value) -> addHeader(key, value) }
            }
            .build()

        // This call blocks, so it must run off the main thread. The caller owns the body, and
        // string() reads and closes it.
        return httpClient.newCall(request).execute().body
    }

    /**
     * Tinker补丁异常类
     */
    private class DownloadException(message: String) : Exception(message)

    /**
     * 请求补丁数据
     */
    private suspend fun requestUpdateInfo(retry: Int = 2): PatchCheck = withContext(Dispatchers.IO) {

        // 确定实际请求的URL
        val url = BuildConfig.TINKER_URL

        /**
         * A network failure yields an empty string. JSONObject("") then throws, and the catch in
         * the check job resets the state to Idle.
         */
        val result = runCatching {
            fetchResponseBody(url, mapOf("Content-Type" to "application/json"))
                ?.string()
        }.getOrElse { "" }

        // 解析JSON字符串
        val jsonObject = JSONObject(result)
        val patchsArray = jsonObject.getJSONArray("patchsinfo")
        /**
         * Only the exact string "True" counts as forced.
         */
        val isForce = jsonObject.getString("isForce") == "True"

        var patchInfo: PaInfo? = null

        if (patchsArray.length() <= 0  && DEBUG_MODE) {
            //强制更新
            patchInfo = PaInfo(versionName = BuildConfig.VERSION_NAME,PatchUrl = "https://cdn.example/source/app/patch.Tinker.apk")
        } else {
            // 遍历patchesArray
            for (i in 0 until patchsArray.length()) {
                val patchInfo2 = patchsArray.getJSONObject(i)
                // The first entry with this app id and a non-empty versionName wins.
                if (patchInfo2.getString("appid") == BuildConfig.BUGLY_APPID && patchInfo2.getString("versionName").isNotEmpty()) {
                    patchInfo = JsonUtils.getGson().fromJson(patchInfo2.toString(), PaInfo::class.java)
                    break
                }
            }
        }

        // 如果找到匹配的补丁信息
        patchInfo?.let { info ->
            val currentVersionTime = parseVersionTime(PATCH_VERSION)
            val filterVersionTime = parseVersionTime(info.versionName)

            // A non-http(s) PatchUrl leaves the lambda and falls through to the no-update result
            // below.
            if (!info.PatchUrl.isUrl()) {
                return@let
            }
            // The remote name must parse to a strictly later time than PATCH_VERSION. Equal or
            // unparseable names give no update.
            val needUpdate = DEBUG_MODE || filterVersionTime > currentVersionTime
            if (needUpdate) {
                LogUploadInfoUtils.uploadInfo(StatusCode.TINKER_LOG,
                    "0",
                    0L, "&event=update-version&\n&startUrl:${url}\n&check version [$currentVersionTime] >>> [$filterVersionTime] success&" +
                            "\n&patch Url is ${info.PatchUrl}"
                )
            }
            return@withContext PatchCheck(
                update = needUpdate,
                tinkerId = filterVersionTime.toString(),
                isForce = isForce,
                baseUrl = BuildConfig.TINKER_BAS_URL,
                patchUrl = info.PatchUrl,
                patchMd5 = info.patchmd5
            )
        }

        PatchCheck(update = false, tinkerId = "", isForce = false)
    }

    // 应用补丁
    fun installPatch(patchLocation: String) {
        Logger2.info(TAG, "patchLocation = $patchLocation")
        // The receiver is registered before the install starts.
        getLogReceiverIntent()
        TinkerProgressHolder.updateProgress(ProgressState.Progress(100))
        runCatching {
            // On success the state stays at Progress(100), so no further check starts in this
            // process.
            TinkerInstaller.onReceiveUpgradePatch(AppInitializer.getAppContext(), patchLocation)
        }.getOrElse { e ->
            TinkerProgressHolder.updateProgress(ProgressState.Idle)
            Logger2.error(TAG, "patchLocation = $patchLocation , error =${e.message}")
        }
    }

    // 加载 so 库：基准包与补丁中都存在时加载较新的一个
    fun loadNativeLibrary(libName: String): Boolean {
        // The ABI is used only for logging.
        val deviceAbi = Build.SUPPORTED_ABIS.firstOrNull() ?: "arm64-v8a"
        Logger2.info(TAG, "loadLibrary: $libName, device abi=$deviceAbi")

        return runCatching {
            val appInfo = AppInitializer.getAppContext().applicationInfo

            // 1. 基准包的 so
            val baseFile = File(appInfo.nativeLibraryDir, "lib$libName.so")
            val baseExists = baseFile.exists()
            Logger2.info(TAG, "Base so: ${baseFile.absolutePath}, exists=$baseExists")

            // 2. 补丁中的 so（直接从 Tinker 目录查找）
            val patchFile = findPatchSoFile(libName)
            val patchExists = patchFile?.exists() ?: false
            Logger2.info(TAG, "Patch so: ${patchFile?.absolutePath}, exists=$patchExists")

            // 3. 按时间戳加载（仅在两者都存在时比较）
            when {
                // 两者都存在，比较时间戳
                baseExists && patchExists -> {
                    val baseTime = baseFile.lastModified()
                    val patchTime = patchFile!!.lastModified()
                    Logger2.info(TAG, "Base time=$baseTime, Patch time=$patchTime")

                    // When the timestamps are equal, the base library is preferred.
                    if (patchTime > baseTime) {
                        Logger2.info(TAG, "Load patch so (newer): $libName")
                        System.load(patchFile.absolutePath)
                    } else {
                        Logger2.info(TAG, "Load base so (newer or same): $libName")
                        System.loadLibrary(libName)
                    }
                }
                // 只有补丁存在
                patchExists -> {
                    Logger2.info(TAG, "Load patch so (only exists): $libName")
                    System.load(patchFile!!.absolutePath)
                }
                // 只有基包存在
                baseExists -> {
                    Logger2.info(TAG, "Load base so (only exists): $libName")
                    System.loadLibrary(libName)
                }
                // 都不存在
                else -> {
                    Logger2.error(TAG, "Library $libName not found in base or patch")
                    // This returns from loadNativeLibrary itself, because runCatching is inline.
                    return false
                }
            }
            true
        }.getOrElse {
            Logger2.error(TAG, "loadLibrary failed: ${it.message}")
            false
        }
    }

    // 辅助方法：直接从 Tinker 生成目录查找补丁中的 so 文件
    private fun findPatchSoFile(libraryName: String): File? {
        try {
            // 1. 获取 Tinker 当前版本（补丁目录名通常包含版本信息）
            val version = TinkerApplicationHelper.getCurrentVersion(TinkerAPPLike.getApplicationLike())
            val patchDir = SharePatchFileUtil.getPatchVersionDirectory(version)
            Logger2.info(TAG, "patchDir: $patchDir")

            // 获取补丁目录
            val patchDirectory =
                Tinker.with(AppInitializer.getAppContext()).getPatchDirectory() ?: return null

            if (!patchDirectory.exists()) return null

            // 2. 遍历目录查找匹配的 so 文件（递归查找）
            patchDirectory.listFiles()?.forEach { file ->
                if (file.isDirectory && file.name.contains(patchDir.toString())) {
                    file.walkTopDown().forEach { soFile ->
                        if (soFile.name == "lib$libraryName.so") {
                            return soFile
                        }
                    }
                }
            }
        } catch (e: Exception) {
            Logger2.error(TAG, "findPatchSoFile failed: ${e.message}")
        }
        return null
    }
}

/**
 * The empty defaults serve the no-update result.
 */
private data class PatchCheck(
    val update: Boolean, val tinkerId: String, val isForce: Boolean,
    val baseUrl: String = "", val patchUrl: String = "", val patchMd5: String = ""
)

/**
 * The property names match the JSON keys that Gson maps from.
 */
private data class PaInfo(val versionName: String = "", val PatchUrl: String = "", val patchmd5: String = "")

/**
 * This is false for null and for anything other than an http or https scheme.
 */
private fun String?.isUrl() = this != null && (startsWith("http://") || startsWith("https://"))

object StatusCode {
    const val TINKER_LOG = VZanSDKLogBean.EVENT_TYPE_TINKER_ERROR
    const val STATUS_ONLY = VZanSDKLogBean.EVENT_TYPE_TINKER_DOWNLOAD
    const val Failed_DES = VZanSDKLogBean.EVENT_TYPE_TINKER_ERROR
}
