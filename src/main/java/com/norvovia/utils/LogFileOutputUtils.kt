/*
 * Appends colored, timestamped log lines to one file under the app's external cache directory, and
 * also removes old files from there. Each logX call builds a line from an ANSI color code, a level
 * letter and the current time, and writeLog puts it on an unbounded channel. A single coroutine
 * started in init drains that channel in order into a buffered UTF-8 append stream. close() closes
 * the channel, which ends the loop and the stream. getLogFile resolves the path used for writing,
 * reading, sizing and deleting.
 */
package com.norvovia.utils

import app.core.AppInitializer
import app.util2.Logger2
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import java.io.File
import java.io.FileOutputStream
import java.nio.file.Files
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * fileName is cleaned by normalizeFileName before use; a non-empty folderName names a subfolder of
 * the external cache directory.
 */
class LogFileOutputUtils (
    val fileName: String,
    val folderName: String = ""
) {

    companion object {
        private const val TAG = "LogFileOutputUtils ===>"

        /**
         * Appended to every line so the color started by the level prefix ends with that line.
         */
        const val ANSI_RESET = "\u001B[0m"

        // 普通色
        const val LOG_I = "\u001B[32m" // 绿色
        const val LOG_W = "\u001B[33m" // 黄色
        const val LOG_E = "\u001B[31m" // 红色
        const val LOG_V = "\u001B[37m" // 白色
        const val LOG_D = "\u001B[34m" // 蓝色

        /**
         * 清理指定文件夹中超过指定小时数的日志文件
         *
         * @param folderName 存放日志的子文件夹名
         * @param maxAgeHours 文件保留的最大时间，单位小时
         * @return 清理的文件数
         */
        @JvmStatic
        fun cleanOldFiles(folderName: String, maxAgeHours: Int): Int {
            var deletedCount = 0
            try {
                val context = AppInitializer.getAppContext()
                // Without an external cache directory nothing is cleaned and 0 is returned.
                val rootDir = context.externalCacheDir ?: return 0
                val targetDir = if (folderName.isNotEmpty()) {
                    File(rootDir, folderName)
                } else {
                    rootDir
                }

                if (!targetDir.exists() || !targetDir.isDirectory) return 0

                val now = System.currentTimeMillis()
                // The 1000L makes the product a Long; with maxAgeHours = 48 the limit is
                // 48*3600*1000 = 172,800,000 ms.
                val ageLimitMillis = maxAgeHours * 60 * 60 * 1000L

                // 只有全部处理完成后才返回计数，出错时返回 0
                var removedCount = 0
                targetDir.listFiles()?.forEach { file ->
                    try {
                        if (file.isFile) {
                            val lastModified = file.lastModified()
                            // Only plain files strictly older than the limit are removed;
                            // subdirectories are not entered.
                            if (now - lastModified > ageLimitMillis) {
                                if (file.delete()) {
                                    removedCount++
                                    Logger2.f(TAG, "cleanOldFiles deleted: ${file.name}")
                                } else {
                                    Logger2.w(TAG, "cleanOldFiles failed to delete: ${file.name}")
                                }
                            }
                        }
                    } catch (innerEx: Exception) {
                        // A failure on one file is logged and the loop goes on with the next.
                        Logger2.i(TAG, "cleanOldFiles error processing file ${file.name}: ${innerEx.message}")
                    }
                }

                Logger2.f(TAG, "cleanOldFiles folder=$folderName, maxAgeHours=$maxAgeHours, deleted=$removedCount")
                deletedCount = removedCount
            } catch (e: Exception) {
                Logger2.i(TAG, "cleanOldFiles fatal error: ${e.message}")
                e.printStackTrace()
            }
            return deletedCount
        }
    }

    /**
     * One queued line and the separator written after it.
     */
    data class WriteTask(
        val msg: String,
        val lineBreak: String
    )

    /**
     * Built on the first log call and shared by every logX call of this instance.
     */
    private val mSimpleDateFormat : SimpleDateFormat by lazy {
        val format = "yyyy-MM-dd HH:mm:ss"
        SimpleDateFormat(format, Locale.getDefault())
    }

    /**
     * SupervisorJob keeps a failure in the writer coroutine from cancelling the scope;
     * Dispatchers.IO keeps file work off the caller's thread.
     */
    private val queueScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Unbounded, so trySend does not fail for lack of room; it fails once the channel is closed.
     */
    private val writeQueue = Channel<WriteTask>(Channel.UNLIMITED)

    private var isClosed = false


    private fun normalizeFileName(): String{
        // Runs of separators, wildcard characters and whitespace become one underscore, so "app
        // log/1" becomes "app_log_1.log".
        val cleaned = fileName.replace(Regex("[\\\\/:*?\"<>|\\s]+"), "_")
        // An empty name makes getLogFile return null, which disables writing and reading.
        if (cleaned.isEmpty()) return ""
        return if (cleaned.endsWith(".log")) cleaned else "$cleaned.log"
    }

    private fun deleteFileOrDirectoryInternal(file: File): Boolean {
        return runCatching {

            // A missing path counts as deleted.
            if (!file.exists()) return true

            if (file.isDirectory) {
                // 如果是文件夹，递归删除内部内容
                file.listFiles()?.forEach { child ->
                    if (!deleteFileOrDirectoryInternal(child)) {
                        // This return leaves the whole function: the first child that cannot be
                        // removed stops the walk with false.
                        return false
                    }
                }
            }

            // 删除文件或空文件夹
            file.delete()
        }.getOrDefault(false)
    }

    private fun writeLog(msg: String, lineBreak: String = "\n") {
        if(msg.isEmpty()) {
            return
        }
        // Lines are dropped when the message is empty or no file path can be resolved.
        getLogFile() ?: return

        runCatching {
            val result = writeQueue.trySend(WriteTask(msg, lineBreak))
            if(result.isFailure){
                val e = result.exceptionOrNull()
                Logger2.i(TAG, "writeLog enqueue failed: ${e?.message}")
            }
        }
    }




    init {
        queueScope.launch {
            val file = getLogFile() ?: return@launch
            // 确保目录存在
            file.parentFile?.let { parent ->
                if (!parent.exists()) parent.mkdirs()
            }

            // Append mode keeps earlier content; the 8 KB buffer holds lines until the flush
            // below.
            FileOutputStream(file, true).writer(Charsets.UTF_8).buffered(8 * 1024).use { writer ->
                try {
                    // Suspends while the channel is empty and ends after close() once every queued
                    // task is written.
                    for(task in writeQueue){
                        writer.write(task.msg)
                        writer.write(task.lineBreak)
                        // Flushing only when nothing else is queued turns a burst of lines into
                        // one write.
                        if(writeQueue.isEmpty) writer.flush()
                    }
                } catch (e: Exception) {
                    // An I/O error ends the loop, and use still closes the stream.
                    Logger2.i(TAG, "Write task failed: ${e.message}")
                }
            }
        }
    }

    fun close(){
        // A second call does nothing.
        if (isClosed) return
        isClosed = true
        runCatching { writeQueue.close() }
    }

    fun isClosed() : Boolean = isClosed

    suspend fun deleteFileOrDirectory(): Boolean = withContext(Dispatchers.IO) {
        runCatching {
            // An unresolvable or missing path reports success.
            val file = getLogFile() ?: return@withContext true

            if (!file.exists()) return@withContext true

            // Each child's result is ignored; the final delete returns false if anything is left.
            if (file.isDirectory) {
                // 如果是文件夹，递归删除内部内容
                file.listFiles()?.forEach { child ->
                    deleteFileOrDirectoryInternal(child)
                }
            }

            // 删除文件或空文件夹
            file.delete()
        }.onFailure { e ->
            e.printStackTrace()
        }.getOrDefault(false)
    }

    fun getLogFile(): File? {
        return runCatching {
            val baseDir = AppInitializer.getAppContext().externalCacheDir ?: return@runCatching null

            val targetDir = if (folderName.isNotEmpty()) {
                File(baseDir, folderName)
            } else {
                baseDir
            }

            // Resolving the path creates the folder when missing, even for readers such as
            // readLogText.
            if (!targetDir.exists()) {
                targetDir.mkdirs()
            }

            val finalName = normalizeFileName()
            if(finalName.isEmpty()) return@runCatching null
            File(targetDir, finalName)
        }.getOrElse {
            Logger2.i(TAG, "getLogFile fileName: $fileName failed: ${it.message}")
            null
        }
    }

    fun getLogFileSize(): Long {
        return runCatching {
            val file = getLogFile()
            // A missing file or a directory gives 0, as does any error.
            if (file == null || !file.exists() || !file.isFile) 0L else Files.size(file.toPath())
        }.onFailure { e ->
            Logger2.i(TAG, "getLogFileSize: ${e.stackTrace}")
            e.printStackTrace()
        }.getOrDefault(0L)
    }

    fun logI(msg: String, lineBreak: String = "\n") {
        // Queued text is the color code, "[I] ", the time as yyyy-MM-dd HH:mm:ss, a space, msg and
        // the reset code; lineBreak is written after it. The other levels differ only in code and
        // letter.
        writeLog("$LOG_I[I] ${mSimpleDateFormat.format(Date())} $msg$ANSI_RESET", lineBreak)
    }

    fun logW(msg: String, lineBreak: String = "\n") {
        writeLog("$LOG_W[W] ${mSimpleDateFormat.format(Date())} $msg$ANSI_RESET", lineBreak)
    }

    fun logE(msg: String, lineBreak: String = "\n") {
        writeLog("$LOG_E[E] ${mSimpleDateFormat.format(Date())} $msg$ANSI_RESET", lineBreak)
    }

    fun logV(msg: String, lineBreak: String = "\n") {
        writeLog("$LOG_V[V] ${mSimpleDateFormat.format(Date())} $msg$ANSI_RESET", lineBreak)
    }

    fun logD(msg: String, lineBreak: String = "\n") {
        writeLog("$LOG_D[D] ${mSimpleDateFormat.format(Date())} $msg$ANSI_RESET", lineBreak)
    }

    suspend fun readLogText(): String = withContext(Dispatchers.IO){
        runCatching {
            val file = getLogFile() ?: return@runCatching ""
            if(!file.exists() || !file.isFile) return@runCatching ""
            // Lines still held in the writer's buffer are not yet in the file this reads.
            file.readText()
        }.getOrElse { error ->
            Logger2.i(TAG, "readLogText failed: ${error.message}")
            ""
        }
    }


}
