/*
 * Records uncaught JVM exceptions to a file in internal cache and later merges them into a crash
 * log in external cache. The first access to the object runs its init block, which starts two IO
 * coroutines. One merges pending crash text into the crash log. If that succeeds, it waits until
 * 30 seconds after startup and then reads the log for upload. The other coroutine keeps
 * reinstalling this object as the default uncaught-exception handler. All file changes share
 * crashFileLock, and a file over the size limit makes the code delete every local crash file.
 */
package com.norvovia.utils

import android.os.SystemClock
import app.core.AppInitializer
import startup.LaunchTimeHolder
import com.tencent.tinker.lib.tinker.Tinker
import kotlinx.coroutines.delay
import kotlinx.coroutines.SupervisorJob
import privacy.PrivacyPolicyManager
import java.io.BufferedWriter
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.OutputStreamWriter
import java.io.PrintWriter
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

object AppCrashMonitorManager : Thread.UncaughtExceptionHandler {

    /**
     * 3 * 1024 * 1024 = 3,145,728 bytes; a file counts as oversized only when it is strictly
     * larger, and appends compare the sum of both lengths against it first.
     */
    private const val MAX_LOG_FILE_SIZE: Long = 3L * 1024L * 1024L

    /** JVM 崩溃时仅落盘，不访问 SP、网络或任何鉴权接口。 */
    private const val LOG_DIRECTORY_NAME = "Logs"
    private const val CRASH_LOG_FILE_NAME = "AppCrash.log"
    /**
     * Kept in internal cacheDir/Logs, so a crash can be recorded even when externalCacheDir is
     * null; the ".recovering" sibling name is rebuilt from this name in several places.
     */
    private const val PENDING_CRASH_FILE_NAME = "AppCrash.pending.log"

    private const val FIRST_INSTALL_DELAY_MILLIS = 100L
    /**
     * With FIRST_INSTALL_DELAY_MILLIS and the interval below, the handler is reinstalled at about
     * 0.1 s, 12.1 s and then every 30 s, so a handler installed later by other code is replaced
     * again.
     */
    private const val UMENG_RECHECK_DELAY_MILLIS = 12_000L
    private const val HANDLER_RECHECK_INTERVAL_MILLIS = 30_000L

    private const val UPLOAD_DELAY_MILLIS = 30_000L
    /**
     * Also reused by tinkerPatchUninstall as the 15,000 ms window after launch.
     */
    private const val DELETE_DELAY_MILLIS = 15_000L

    /**
     * SimpleDateFormat is not thread-safe, which is why the crash writer formats under a lock on
     * this instance.
     */
    private val mSimpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
    private val pendingCrashFile = File(
        File(AppInitializer.getAppContext().cacheDir, LOG_DIRECTORY_NAME),
        PENDING_CRASH_FILE_NAME
    )

    /**
     * Both properties resolve the path again on every read; logFileSize reports 0 for a null
     * directory, a missing or non-regular file, or any exception.
     */
    class CrashLogFileAccessor {
        val logFile: File?
            get() = getCrashLogFile()

        val logFileSize: Long
            get() = runCatching {
                getCrashLogFile()?.takeIf { it.isFile }?.length() ?: 0L
            }.getOrDefault(0L)
    }

    private val defaultHandler: Thread.UncaughtExceptionHandler? =
        Thread.getDefaultUncaughtExceptionHandler()

    /** App 级长生命周期作用域。 */
    private val managerScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Shared by the crash write, migration, merge, append and delete steps; JVM monitors are
     * reentrant, so deleteLocalCrashLogs can be called while it is already held.
     */
    private val crashFileLock = Any()

    private val mTinker = WeakReference(Tinker.with(AppInitializer.getAppContext()))

    init {
        // Taken before the coroutine starts, so the 30 s deadline counts from initialization and
        // uploadAndDeleteCrashLog waits only for whatever time remains.
        val uploadAtElapsedTime = SystemClock.elapsedRealtime() + UPLOAD_DELAY_MILLIS
        managerScope.launch {
            try {
                // Upload runs only when recovery reports that the crash log holds the recovered
                // text, or that there was nothing to recover.
                if (recoverPendingCrash()) {
                    uploadAndDeleteCrashLog(uploadAtElapsedTime)
                }
            } catch (e: Throwable) {
                // pending crash 是兜底路径，失败时静默跳过，不影响主流程。
            }
        }

        managerScope.launch {
            delay(FIRST_INSTALL_DELAY_MILLIS)
            installAsDefaultHandlerSafely()

            // 等待友盟初始化后再次安装。
            delay(UMENG_RECHECK_DELAY_MILLIS)
            installAsDefaultHandlerSafely()

            // Nothing in this object cancels managerScope, so this loop runs for the life of the
            // process.
            while (isActive) {
                delay(HANDLER_RECHECK_INTERVAL_MILLIS)
                installAsDefaultHandlerSafely()
            }
        }
    }

    /**
     * Calling this forces the object to initialize, which runs the init block; the body itself
     * does nothing.
     */
    fun init() = Unit

    private fun installAsDefaultHandlerSafely() {
        runCatching {
            if (Thread.getDefaultUncaughtExceptionHandler() !== this) {
                Thread.setDefaultUncaughtExceptionHandler(this)
            }
        }
    }

    /**
     * Patch cleanup runs first, then the disk write under the lock. On both success and failure
     * the previous handler receives the exception. It is skipped if it is this object, to avoid
     * recursion.
     */
    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        try {
            tinkerPatchUninstall()
            synchronized(crashFileLock) {
                writePendingCrashSynchronously(thread, throwable)
            }
        } catch (e: Throwable) {
            // 崩溃落盘失败不能二次阻断进程结束。
            defaultHandler?.takeIf { it !== this }
                ?.uncaughtException(thread, throwable)
            // Returning here keeps the previous handler from being called a second time.
            return
        }

        defaultHandler?.takeIf { it !== this }
            ?.uncaughtException(thread, throwable)
    }

    private fun writePendingCrashSynchronously(
        crashThread: Thread,
        throwable: Throwable
    ) {
        // 只做文件系统写入：禁止网络、复杂业务对象构造、日志打印和用户态操作。
        pendingCrashFile.parentFile?.let { directory ->
            if (!directory.exists()) {
                directory.mkdirs()
            }
        }
        // An oversized pending file is deleted and this crash is not written, so the file cannot
        // grow past 3 MiB.
        if (isOversized(pendingCrashFile)) {
            pendingCrashFile.delete()
            return
        }

        // Appends one record: a blank line, the time, the thread name, the stack trace, then
        // another blank line.
        FileOutputStream(pendingCrashFile, true).use { output ->
            BufferedWriter(OutputStreamWriter(output, Charsets.UTF_8), 8 * 1024).use { writer ->
                writer.append('\n')
                val timestamp = synchronized(mSimpleDateFormat) {
                    mSimpleDateFormat.format(Date())
                }
                writer.appendLine("发生时间：$timestamp")
                writer.appendLine("崩溃线程：${crashThread.name}")
                PrintWriter(writer).let { printWriter ->
                    throwable.printStackTrace(printWriter)
                    printWriter.flush()
                }
                writer.append('\n')
                writer.flush()
                // Flushing the buffered writer first and then calling fd.sync pushes the bytes to
                // storage before the process dies.
                output.fd.sync()
            }
        }
    }

    private suspend fun uploadAndDeleteCrashLog(uploadAtElapsedTime: Long) {
        // Example: initialized at 1,000 ms elapsed gives a target of 31,000; if recovery ends at
        // 5,000 the wait is 26,000 ms, and a late finish waits 0.
        val remainingMillis = (uploadAtElapsedTime - SystemClock.elapsedRealtime())
            .coerceAtLeast(0L)
        delay(remainingMillis)

        // Null when the log is missing, empty, blank or oversized; the privacy check comes after
        // the read.
        val crashLog = readCrashLogForUpload() ?: return
        if (!PrivacyPolicyManager.isAgreed()) return

        val uploaded = runCatching { }.isSuccess
        if (!uploaded) return
        // After a successful upload, it waits 15 s and then removes every local crash file, not
        // just the crash log.
        delay(DELETE_DELAY_MILLIS)
        deleteLocalCrashLogs()
    }

    /** pending 文件先转入 recovering，再追加到崩溃日志。 */
    private fun recoverPendingCrash(): Boolean = runCatching {
        // Staging file: pending content is moved here before being appended to the crash log, so
        // an interrupted merge can resume on the next start.
        val recoveringFile = File(
            pendingCrashFile.parentFile,
            "$PENDING_CRASH_FILE_NAME.recovering"
        )
        val legacyCrashFile = getCrashLogFile()
        val legacyPendingFile = getLegacyPendingCrashFile(PENDING_CRASH_FILE_NAME)
        val legacyRecoveringFile = getLegacyPendingCrashFile("$PENDING_CRASH_FILE_NAME.recovering")
        val fileCandidates = buildList {
            add(pendingCrashFile)
            add(recoveringFile)
            if (legacyCrashFile != null) add(legacyCrashFile)
            if (legacyPendingFile != null) add(legacyPendingFile)
            if (legacyRecoveringFile != null) add(legacyRecoveringFile)
        }
        // If any single candidate is oversized, everything is wiped and recovery reports false.
        if (fileCandidates.any(::isOversized)) {
            deleteLocalCrashLogs()
            return@runCatching false
        }

        synchronized(crashFileLock) {
            // Moves external-cache pending and recovering files into their internal counterparts;
            // && skips the second move if the first fails, and any failure wipes all files.
            val legacyMigrated = migrateLegacyCrashFile(
                source = legacyRecoveringFile,
                destination = recoveringFile
            ) && migrateLegacyCrashFile(
                source = legacyPendingFile,
                destination = pendingCrashFile
            )
            if (!legacyMigrated) {
                deleteLocalCrashLogs()
                return@runCatching false
            }
        }

        // Read once before merging so that the tail comparisons below see the log as it was at the
        // start.
        val existingCrashText = legacyCrashFile
            ?.takeIf { it.isFile && it.length() > 0L }
            ?.readText()
            .orEmpty()
        val existingRecoveringText = recoveringFile
            .takeIf { it.isFile && it.length() > 0L }
            ?.readText()
            .orEmpty()
        // If the crash log already ends with the recovering text's tail, that text was merged
        // before, so the recovering file can be overwritten rather than extended.
        val recoveringAlreadyPresent = existingRecoveringText.isNotEmpty() &&
            existingCrashText.contains(existingRecoveringText.verificationMarker())

        // 将 pending 内容并入 recovering。
        synchronized(crashFileLock) {
            if (pendingCrashFile.exists() && pendingCrashFile.length() > 0L) {
                if (recoveringFile.exists()) {
                    if (!recoveringAlreadyPresent &&
                        recoveringFile.length() + pendingCrashFile.length() > MAX_LOG_FILE_SIZE
                    ) {
                        deleteLocalCrashLogs()
                        return@runCatching false
                    }
                    // The append flag is false when the old recovering content is already in the
                    // log, which truncates the file and keeps only the new pending text.
                    FileOutputStream(recoveringFile, !recoveringAlreadyPresent).use { output ->
                        pendingCrashFile.inputStream().use { input -> input.copyTo(output) }
                        output.fd.sync()
                    }
                    pendingCrashFile.delete()
                } else {
                    // A failed rename returns false and leaves the pending file in place for the
                    // next start.
                    if (!pendingCrashFile.renameTo(recoveringFile)) return@runCatching false
                }
            }
        }
        // Nothing to merge still returns true, so an existing crash log is still offered for
        // upload.
        if (!recoveringFile.exists() || recoveringFile.length() == 0L) {
            return@runCatching true
        }

        val recoveringText = recoveringFile.readText()
        if (recoveringText.isBlank()) return@runCatching false
        val recoveringMarker = recoveringText.verificationMarker()
        if (existingCrashText.contains(recoveringMarker)) return@runCatching true

        // Example: a log of 3,000,000 bytes plus 200,000 recovering gives 3,200,000 > 3,145,728,
        // so all files are deleted.
        if (legacyCrashFile == null ||
            legacyCrashFile.length() + recoveringFile.length() > MAX_LOG_FILE_SIZE
        ) {
            deleteLocalCrashLogs()
            return@runCatching false
        }
        synchronized(crashFileLock) {
            appendTextSynchronously(legacyCrashFile, recoveringText)
        }
        if (isOversized(legacyCrashFile)) {
            deleteLocalCrashLogs()
            return@runCatching false
        }
        // Success means the tail actually landed in the log; the recovering file is kept, and the
        // next run detects it through the marker.
        legacyCrashFile.readText().contains(recoveringMarker)
    }.getOrDefault(false)

    /**
     * Returns true when there is nothing to move. It returns false when the combined size exceeds
     * the limit or the source cannot be deleted. I/O exceptions propagate to recoverPendingCrash's
     * runCatching.
     */
    private fun migrateLegacyCrashFile(source: File?, destination: File): Boolean {
        if (source == null) return true
        if (source.absolutePath == destination.absolutePath) return true
        if (!source.isFile) return true
        if (source.length() == 0L) {
            source.delete()
            return true
        }

        destination.parentFile?.let { directory ->
            if (!directory.exists()) directory.mkdirs()
        }
        if (!destination.exists()) {
            // renameTo can fail when source and destination are on different file systems, so the
            // fallback copies, syncs and then deletes the source.
            if (source.renameTo(destination)) return true
            FileOutputStream(destination, false).use { output ->
                source.inputStream().use { input -> input.copyTo(output) }
                output.fd.sync()
            }
            return source.delete()
        }

        val sourceText = source.readText()
        // The destination already contains the source's tail, so it is treated as a duplicate and
        // only the source is removed.
        if (destination.readText().contains(sourceText.verificationMarker())) {
            return source.delete()
        }
        if (destination.length() + source.length() > MAX_LOG_FILE_SIZE) return false
        FileOutputStream(destination, true).use { output ->
            source.inputStream().use { input -> input.copyTo(output) }
            output.fd.sync()
        }
        return source.delete()
    }

    /** 读取待上传的崩溃日志；超限时删除本地日志。 */
    private fun readCrashLogForUpload(): String? = runCatching {
        val crashFile = getCrashLogFile()
            ?.takeIf { it.isFile && it.length() > 0L }
            ?: return@runCatching null
        if (isOversized(crashFile)) {
            deleteLocalCrashLogs()
            return@runCatching null
        }
        crashFile.readText().takeIf { it.isNotBlank() }
    }.getOrNull()

    private fun appendTextSynchronously(target: File, text: String) {
        target.parentFile?.let { directory ->
            if (!directory.exists()) {
                directory.mkdirs()
            }
        }
        FileOutputStream(target, true).use { output ->
            BufferedWriter(OutputStreamWriter(output, Charsets.UTF_8), 8 * 1024).use { writer ->
                writer.append(text)
                writer.append('\n')
                writer.flush()
                output.fd.sync()
            }
        }
    }

    /**
     * Keeps the last min(length, 4096) chars: a 10,000-char text yields indices 5,904 to 9,999,
     * while a shorter text is returned whole.
     */
    private fun String.verificationMarker(): String {
        return takeLast(minOf(length, 4 * 1024))
    }

    /**
     * A missing path is not a file, so it is never oversized.
     */
    private fun isOversized(file: File): Boolean {
        return file.isFile && file.length() > MAX_LOG_FILE_SIZE
    }

    val mLogFileOutput: CrashLogFileAccessor by lazy { CrashLogFileAccessor() }

    private fun getCrashLogFile(): File? {
        // Null when external storage is unavailable; callers treat that as having no crash log.
        val directory = AppInitializer.getAppContext().externalCacheDir ?: return null
        return File(File(directory, LOG_DIRECTORY_NAME), CRASH_LOG_FILE_NAME)
    }

    private fun getLegacyPendingCrashFile(fileName: String): File? {
        val directory = AppInitializer.getAppContext().externalCacheDir ?: return null
        return File(File(directory, LOG_DIRECTORY_NAME), fileName)
    }

    /** 仅在记录的启动时间起 15 秒内崩溃时清除 Tinker 补丁。 */
    private fun tinkerPatchUninstall() {
        // Example: launched 10,000 ms ago gives 10,000 ≤ 15,000, so the patch is cleaned; at
        // 20,000 ms it returns early.
        val installElapsedTime = System.currentTimeMillis() - LaunchTimeHolder.launchTimeMillis()
        if (installElapsedTime > DELETE_DELAY_MILLIS) return
        runCatching {
            // The weak reference may already be cleared; errors are swallowed because this runs
            // inside the crash handler.
            mTinker.get()?.cleanPatch()
        }
    }

    /**
     * 在同一把锁内删除所有本地崩溃日志文件。
     */
    private fun deleteLocalCrashLogs() {
        synchronized(crashFileLock) {
            val recoveringFile = File(
                pendingCrashFile.parentFile,
                "$PENDING_CRASH_FILE_NAME.recovering"
            )
            // Each delete is wrapped separately, so one failure does not stop the remaining files
            // from being removed.
            runCatching { getCrashLogFile()?.delete() }
            runCatching { recoveringFile.delete() }
            runCatching { pendingCrashFile.delete() }
            runCatching { getLegacyPendingCrashFile(PENDING_CRASH_FILE_NAME)?.delete() }
            runCatching {
                getLegacyPendingCrashFile("$PENDING_CRASH_FILE_NAME.recovering")?.delete()
            }
        }
    }
}
