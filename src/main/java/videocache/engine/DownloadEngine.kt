/*
 * Downloads video files over HTTP into local files, running at most five at once and resuming from
 * an existing file's length with a Range header. startTask either hands a DownloadRunnable to the
 * thread pool or, when five are running, marks the task WAITING and queues it in pendingTasks.
 * Every runnable ends in a finally block that removes it from runnables and calls
 * startPendingTasks to pull the next queued task. Pause and cancel are flags the worker checks
 * between buffer reads. Status changes are saved to the repository and published on the main
 * thread through two StateFlows, and non-2xx responses are also emitted on errors.
 */
package videocache.engine

import android.media.MediaMetadataRetriever
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.norvovia.videoCache.utils.DownloadTask
import download.repository.DownloadRepository
import download.repository.DownloadStatus
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.InputStream
import java.io.RandomAccessFile
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * 视频下载引擎
 *
 * 处理并发下载、断点续传、暂停/恢复、等待任务分发及任务变更推送。
 */
class DownloadEngine private constructor(
    private val repository: DownloadRepository
) {
    private val TAG = "DownloadEngine"

    /**
     * Each timeout is 30 seconds; a read that stalls longer throws, and run() records that as
     * FAILED unless the task was paused or cancelled.
     */
    private val httpClient = OkHttpClient.Builder()
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .writeTimeout(30, TimeUnit.SECONDS)
        .build()

    /**
     * The pool size equals the cap that startTask enforces on the size of runnables.
     */
    private val executor: ExecutorService = Executors.newFixedThreadPool(MAX_CONCURRENT_DOWNLOADS)
    /**
     * Running downloads keyed by task id, from startTask until the runnable exits; its size is the
     * concurrency count checked by startTask and startPendingTasks.
     */
    private val runnables = ConcurrentHashMap<String, DownloadRunnable>()
    /**
     * Tasks waiting for a free slot, kept unique by id; startPendingTasks takes from the front.
     */
    private val pendingTasks = mutableListOf<DownloadTask>()
    private val mainHandler = Handler(Looper.getMainLooper())

    // 主线程安全的数据分发源
    private val mutableTaskUpdates = MutableStateFlow<DownloadTask?>(null)
    /**
     * Progress stream: a copy about every 200 ms per running download, plus pause, completion and
     * failure; as a StateFlow it keeps only the latest value, so updates from different tasks can
     * replace each other before a collector sees them.
     */
    val taskUpdates: StateFlow<DownloadTask?> = mutableTaskUpdates

    private val mutableTaskSnapshots = MutableStateFlow<DownloadTask?>(null)
    /**
     * Status-change stream covering waiting, downloading, paused, failed and completed
     * transitions.
     */
    val taskSnapshots: StateFlow<DownloadTask?> = mutableTaskSnapshots

    /**
     * One buffered slot lets tryEmit succeed without suspending; a newer event evicts an unread
     * older one.
     */
    private val mutableErrors = MutableSharedFlow<DownloadErrorEvent>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    val errors: SharedFlow<DownloadErrorEvent> = mutableErrors

    data class DownloadErrorEvent(
        val taskId: String,
        val httpCode: Int,
        val message: String
    )

    companion object {
        const val MAX_CONCURRENT_DOWNLOADS = 5
        const val BUFFER_SIZE = 8192

        @Volatile
        private var instance: DownloadEngine? = null

        /**
         * Double-checked locking; the repository argument is used only when the instance is first
         * created, and later calls return the existing engine.
         */
        fun getOrCreate(repository: DownloadRepository): DownloadEngine {
            return instance ?: synchronized(this) {
                instance ?: DownloadEngine(repository).also { instance = it }
            }
        }
    }

    /**
     * 启动指定任务的下载
     */
    @Synchronized
    fun startTask(task: DownloadTask) {
        // A task that is already running or already completed is left untouched.
        if (runnables.containsKey(task.id) || task.status == DownloadStatus.COMPLETED) return

        // With all slots taken, the task is marked WAITING and queued once; for example, a sixth
        // call while five run ends here.
        if (runnables.size >= MAX_CONCURRENT_DOWNLOADS) {
            task.status = DownloadStatus.WAITING
            repository.updateTask(task)
            postSnapshot(task)
            if (pendingTasks.none { it.id == task.id }) {
                pendingTasks.add(task)
            }
            return
        }

        // Clears any queued copy so startPendingTasks cannot start the same task a second time.
        pendingTasks.removeAll { it.id == task.id }

        task.status = DownloadStatus.DOWNLOADING
        repository.updateTask(task)
        postSnapshot(task)

        val runnable = DownloadRunnable(task)
        // Registered before execute so the runnable's own removal in finally can never come before
        // this put.
        runnables[task.id] = runnable
        executor.execute(runnable)
    }

    /**
     * 暂停指定任务
     */
    @Synchronized
    fun pauseTask(taskId: String) {
        // Only a DOWNLOADING task is marked PAUSED here, so a queued WAITING task keeps that
        // status in the repository while being dropped from the queue below.
        val task = repository.findTask(taskId)
        if (task != null && task.status == DownloadStatus.DOWNLOADING) {
            task.status = DownloadStatus.PAUSED
            repository.updateTask(task)
            postSnapshot(task)
        }

        // The worker sees this flag only after its next read returns, then saves PAUSED again and
        // frees its slot.
        runnables[taskId]?.apply { paused = true }
        pendingTasks.removeAll { it.id == taskId }
    }

    /**
     * 继续指定任务
     */
    fun resumeTask(taskId: String) {
        val task = repository.findTask(taskId) ?: return
        if (task.status == DownloadStatus.COMPLETED) return
        // Goes through startTask, so with five running the task is queued as WAITING instead.
        startTask(task)
    }

    /**
     * 暂停所有
     */
    @Synchronized
    fun pauseAll() {
        // Running downloads stop at their next read; queued tasks have no runnable, so they are
        // marked PAUSED here directly.
        runnables.values.forEach { it.paused = true }
        pendingTasks.forEach {
            // Prefers the repository's copy so its current fields are saved, falling back to the
            // queued object.
            val waiting = repository.findTask(it.id) ?: it
            waiting.status = DownloadStatus.PAUSED
            repository.updateTask(waiting)
            postSnapshot(waiting)
        }
        pendingTasks.clear()
    }

    /**
     * 继续所有未完成任务
     */
    fun resumeAll() {
        // Only PAUSED and FAILED tasks are restarted; anything beyond five running is queued by
        // startTask.
        repository.getUnfinishedTasks().filter {
            it.status == DownloadStatus.PAUSED || it.status == DownloadStatus.FAILED
        }.forEach { startTask(it) }
    }

    /**
     * 删除任务
     */
    @Synchronized
    fun removeTask(taskId: String) {
        // Both flags are set, and cancelled is checked first in the loop, so the worker exits
        // without writing any status for a task whose record is being removed.
        runnables[taskId]?.apply {
            cancelled = true
            paused = true
        }
        // Frees the slot immediately; the worker's later removal then finds nothing.
        runnables.remove(taskId)
        pendingTasks.removeAll { it.id == taskId }

        val task = repository.findTask(taskId)
        task?.filePath?.let {
            // Deletes the partial or finished file, ignoring any exception.
            try { File(it).delete() } catch (e: Exception) {}
        }
        repository.removeTask(taskId)
    }

    /**
     * 批量删除任务
     */
    fun removeTasks(taskIds: List<String>) {
        taskIds.forEach { removeTask(it) }
    }

    fun hasActiveTasks(): Boolean = runnables.isNotEmpty() || pendingTasks.isNotEmpty()

    /**
     * True when every unfinished task is PAUSED or COMPLETED, including when there are none;
     * FAILED, WAITING or DOWNLOADING tasks make it false.
     */
    fun isIdle(): Boolean = repository.getUnfinishedTasks().all {
        it.status == DownloadStatus.PAUSED || it.status == DownloadStatus.COMPLETED
    }

    fun isTaskActive(taskId: String): Boolean = runnables.containsKey(taskId)

    /** 任务下载进度（0..1），按任务 ID */
    fun getDownloadingProgress(): Flow<Map<String, Float>> = taskUpdates.filterNotNull().map {
        // One-entry map per update; 25 of 100 bytes gives 0.25, and a totalBytes of 0 or less
        // gives 0.
        mapOf(it.id to if (it.totalBytes > 0) it.downloadedBytes.toFloat() / it.totalBytes else 0f)
    }

    /**
     * 从任务队列启动等待中的任务
     */
    @Synchronized
    private fun startPendingTasks() {
        // Starts at most one task per call, matching the single slot freed by the runnable that
        // called it.
        if (pendingTasks.isNotEmpty() && runnables.size < MAX_CONCURRENT_DOWNLOADS) {
            val next = pendingTasks.removeAt(0)
            // 根据最新状态校验
            val latest = repository.findTask(next.id) ?: next
            if (latest.status != DownloadStatus.COMPLETED) {
                startTask(latest)
            }
        }
    }

    private fun postTaskUpdate(task: DownloadTask) {
        // The copy is taken now, so the posted value reflects the task at this call rather than
        // later worker writes.
        val snapshot = task.copy()
        mainHandler.post { mutableTaskUpdates.value = snapshot }
    }

    private fun postSnapshot(task: DownloadTask) {
        // Here the copy is taken when the main thread runs the block, so it reflects the task's
        // state at that later time.
        mainHandler.post { mutableTaskSnapshots.value = task.copy() }
    }

    /**
     * 下载核心线程执行体
     */
    private inner class DownloadRunnable(val task: DownloadTask) : Runnable {
        /**
         * Written by engine methods on other threads and read by the worker between reads, hence
         * volatile.
         */
        @Volatile
        var paused = false
        @Volatile
        var cancelled = false

        override fun run() {
            try {
                // 检查断点续传
                val file = File(task.filePath)
                // The length of an existing file is the resume offset.
                val existingBytes = if (file.exists()) file.length() else 0L

                task.downloadedBytes = existingBytes

                val requestBuilder = Request.Builder()
                    .url(task.url)

                if (existingBytes > 0) {
                    // An open-ended range asks for the bytes from the offset to the end of the
                    // resource.
                    requestBuilder.header("Range", "bytes=$existingBytes-")
                }

                val request = requestBuilder.build()
                val response = httpClient.newCall(request).execute()

                // A non-2xx response leaves the task PAUSED, not FAILED, with the HTTP code in its
                // message; 403 adds an extra prefix.
                if (!response.isSuccessful && response.code != 206) {
                    val code = response.code
                    val is403 = code == 403
                    val errorPrefix = if (is403) "链接已失效 " else ""
                    val errorMsg = "下载失败: ${errorPrefix}HTTP $code"
                    Log.e(TAG, "Download failed: ${task.url}, $errorMsg")

                    task.status = DownloadStatus.PAUSED
                    task.errorMessage = errorMsg
                    repository.updateTask(task)
                    postSnapshot(task)
                    // The finally block runs again after this return, repeating the removal and
                    // startPendingTasks.
                    runnables.remove(task.id)
                    startPendingTasks()

                    mutableErrors.tryEmit(DownloadErrorEvent(task.id, code, errorMsg))
                    return
                }

                // A 206 means the range was honoured, so writing continues at existingBytes; any
                // other success status restarts at 0.
                val startOffset = if (response.code == 206) existingBytes else 0L
                task.downloadedBytes = startOffset

                val contentLength = response.body?.contentLength() ?: 0L
                // For a 206 the body length is only the remaining part, so 4,000 bytes on disk
                // plus 6,000 remaining gives 10,000; an unknown length of -1 leaves totalBytes as
                // it was.
                if (task.totalBytes <= 0 && contentLength > 0) {
                    task.totalBytes = contentLength + startOffset
                }

                val inputStream: InputStream = response.body?.byteStream() ?: run {
                    val errorMsg = "Response body is null"
                    Log.e(TAG, "Download failed: ${task.url}, $errorMsg")
                    task.status = DownloadStatus.FAILED
                    task.errorMessage = errorMsg
                    repository.updateTask(task)
                    postSnapshot(task)
                    runnables.remove(task.id)
                    startPendingTasks()
                    return
                }

                // Mode "rwd" writes content to storage synchronously; setLength truncates to
                // startOffset, discarding the old file on a full restart.
                val raf = RandomAccessFile(file, "rwd")
                raf.setLength(startOffset)
                raf.seek(startOffset)

                val buffer = ByteArray(BUFFER_SIZE)
                var bytesRead: Int
                var lastUpdateTime = System.currentTimeMillis()
                var bytesSinceLastUpdate = 0L

                // read blocks, so pause and cancel take effect only when the next chunk arrives or
                // the read times out.
                while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                    // A cancelled task saves no status, because removeTask deletes its record.
                    if (cancelled) {
                        inputStream.close()
                        raf.close()
                        runnables.remove(task.id)
                        startPendingTasks()
                        return
                    }

                    if (paused) {
                        inputStream.close()
                        raf.close()
                        task.status = DownloadStatus.PAUSED
                        repository.updateTask(task)
                        postTaskUpdate(task)
                        postSnapshot(task)
                        runnables.remove(task.id)
                        startPendingTasks()
                        return
                    }

                    raf.write(buffer, 0, bytesRead)
                    task.downloadedBytes = task.downloadedBytes + bytesRead
                    bytesSinceLastUpdate += bytesRead

                    val now = System.currentTimeMillis()
                    val elapsed = now - lastUpdateTime

                    // Throttles updates to about every 200 ms; 100,000 bytes in 250 ms gives
                    // 400,000 bytes per second passed to formatSpeed.
                    if (elapsed >= 200) {
                        val elapsedSeconds = elapsed / 1000.0
                        if (elapsedSeconds > 0) {
                            task.speed = DownloadTask.formatSpeed((bytesSinceLastUpdate / elapsedSeconds).toLong())
                        }
                        task.status = DownloadStatus.DOWNLOADING

                        repository.updateTask(task)
                        postTaskUpdate(task)

                        lastUpdateTime = now
                        bytesSinceLastUpdate = 0L
                    }
                }

                inputStream.close()
                raf.close()

                // 下载完成
                task.status = DownloadStatus.COMPLETED
                task.downloadedBytes = task.totalBytes
                task.speed = ""

                // 尝试从下载的文件中获取时长
                try {
                    // The duration in milliseconds becomes whole seconds, so 125,400 gives "125";
                    // any failure leaves duration unchanged.
                    val retriever = MediaMetadataRetriever()
                    retriever.setDataSource(task.filePath)
                    val durationStr =
                        retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                    val durationMs = durationStr?.toLongOrNull() ?: 0L
                    if (durationMs > 0) {
                        task.duration = (durationMs / 1000).toString()
                    }
                    retriever.release()
                } catch (e: Exception) {}

                repository.updateTask(task)
                postTaskUpdate(task)
                postSnapshot(task)

            } catch (e: Exception) {
                // Exceptions after a pause or cancel, such as reading a closed stream, are not
                // reported as failures.
                if (!paused && !cancelled) {
                    val errorMsg = "${e.javaClass.simpleName}: ${e.message}"
                    Log.e(TAG, "Download exception: ${task.url}, $errorMsg", e)
                    task.status = DownloadStatus.FAILED
                    task.errorMessage = errorMsg
                    repository.updateTask(task)
                    postTaskUpdate(task)
                    postSnapshot(task)
                }
            } finally {
                // Runs on every exit path, freeing the slot and starting the next waiting task.
                runnables.remove(task.id)
                startPendingTasks()
            }
        }
    }
}
