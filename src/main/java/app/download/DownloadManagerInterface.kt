/*
 * Lets a web page hosted in a fragment start media downloads, read a task's status, and open the
 * download list through JavaScript-callable methods. addDownload parses the page's JSON, rejects
 * empty or http URLs, and looks up any task with the same key. It then shows a bottom sheet on the
 * UI thread, and the sheet's main button drives start, pause and resume. Starting a task adds its
 * key to pendingKeys and starts a single status observer. That observer turns engine progress into
 * stored statuses and pushes changes back to the page through evaluateStatusScript, while the open
 * sheet polls the repository every second for its own display.
 */
package app.download

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Environment
import android.os.StatFs
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.webkit.JavascriptInterface
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.tencent.smtt.sdk.WebView
import com.norvovia.R
import com.norvovia.ui.web.BaseWebViewFragment
import com.norvovia.ui.web.tbs.BaseTbsWebViewFragment
import com.norvovia.videoCache.ui.DownloadActivity
import com.norvovia.videoCache.utils.DownloadTask
import com.norvovia.viewmodel.BaseWebViewViewModel
import download.DownloadHelper
import download.repository.DownloadRepository
import download.repository.DownloadStatus
import videocache.engine.DownloadEngine
import app.bridge.JsBridgeHost
import app.util2.Logger2
import kotlinx.coroutines.SupervisorJob
import java.io.File
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * The fragment is held only weakly, so every accessor below yields null once it is gone, and each
 * entry point returns early in that case.
 */
class DownloadManagerInterface(fragment: Fragment) {
    /**
     * Only assigned in startStatusObserver; once it is non-null, later calls to that method do
     * nothing.
     */
    private var statusJob: Job? = null
    private val fragmentRef: WeakReference<Fragment> = WeakReference(fragment)
    /**
     * Lazy caches whatever it gets on first access, including null, so an instance first touched
     * while detached keeps a null activity for its whole life.
     */
    private val activityLazy = lazy { fragmentRef.get()?.activity }
    private val activity: FragmentActivity? by activityLazy
    val fragment: Fragment?
        get() = fragmentRef.get()
    /**
     * Keys of tasks started from the sheet by this instance; pushTaskStatus forwards observer
     * updates only for these, and re-adding a key has no effect.
     */
    private val pendingKeys = mutableSetOf<String>()
    /**
     * Resolved through ViewModelProvider on every access, so it returns the fragment-scoped
     * instance and null after the fragment is collected.
     */
    val viewModel: BaseWebViewViewModel?
        get() = fragment?.let { ViewModelProvider(it).get(BaseWebViewViewModel::class.java) }
    /**
     * Each of these two is null unless the fragment extends the matching base class;
     * evaluateStatusScript sends to whichever is present.
     */
    val bridgeWebView: JsBridgeHost? get() = (fragment as? BaseWebViewFragment<*, *>)?.sonicSession
    val tbsWebView: WebView? get() = (fragment as? BaseTbsWebViewFragment<*, *>)?.webView
    /**
     * Expects a JSON object whose missing fields fall back to defaults. JavaScript interface calls
     * do not arrive on the main thread, which is why the dialogs are posted with runOnUiThread.
     */
    @JavascriptInterface
    fun addDownload(jsonParam: String) {
        Logger2.log(LOG_TAG, "addDownload: $jsonParam")
        val act = activity ?: return
        try {
            val json = JSONObject(jsonParam)
            val url = json.optString("url", "")
            val key = json.optString("key", "")
            val title = json.optString("title", "视频下载")
            val cover = json.optString("cover", "")
            val liveImg = json.optString("liveImg", "")
            val liveName = json.optString("liveName", "")
            val duration = json.optString("duration", "")
            val type = json.optString("type", "")
            // An empty URL ends the call with only a log line; the page gets no reply.
            if (url.isEmpty()) {
                Logger2.log(LOG_TAG, "URL 为空，无法下载")
                return
            }
            // Plain http URLs get a warning dialog and nothing else; https and any other scheme
            // continue.
            if (url.startsWith("http://") && !url.startsWith("https://")) {
                fragment?.activity?.runOnUiThread {
                    showHttpWarning(act)
                }
                return
            }
            // 查询现有任务
            val allTasks = DownloadHelper.getTasks(act)
            // Only the first task with the same key is examined. A null result covers three cases:
            // no such task, a completed task whose file was deleted, or an unfinished task with a
            // different URL.
            val existingTask = allTasks.find { it.key == key }?.let { task ->
                // 处理已存在的任务
                handleExistingTask(task, key, url, act)
            }
            Logger2.log(LOG_TAG, "addDownload >>> existing: $existingTask")

            // The sheet receives the classified task, which may be null, and is built on the UI
            // thread.
            fragment?.activity?.runOnUiThread {
                showDownloadConfirm(act, title, cover, key, url, liveImg, liveName, duration, existingTask, type)
            }
        } catch (e: Exception) {
            Logger2.log(LOG_TAG, "addDownload 异常: ${e.message}")
        }
    }

    // 处理现有任务，决定是复用还是新建
    private fun handleExistingTask(
        task: DownloadTask,
        newKey: String,
        newUrl: String,
        act: FragmentActivity
    ): DownloadTask? {
        // Traced cases: a completed task whose file is missing is deleted and gives null. A
        // completed task with its file present is reused even if the URL changed. An unfinished
        // task with the same URL is reused. An unfinished task with a new URL gives null and is
        // left as is here; resolveTask detaches it later.
        return when {
            // a. 任务已完成但文件不存在 → 删除任务，重新创建
            task.status == DownloadStatus.COMPLETED && !File(task.filePath).exists() -> {
                DownloadHelper.deleteTask(act, task.id)
                null
            }

            // b. 任务已完成或 URL 未发生变化 → 继续使用现有任务
            task.status == DownloadStatus.COMPLETED || task.url == newUrl -> task

            // c. URL 变化且任务未完成：保留旧任务（确认下载时改key）并新建任务
            else -> {
                null  // 返回null，后续会创建新任务
            }
        }
    }

    /**
     * Renames the task's key to key_<millis>, for example "abc" becomes "abc_" plus the current
     * time in milliseconds. The rename is persisted before pausing, so later lookups by the
     * original key find only the new task.
     */
    private fun detachOldTask(task: DownloadTask, act: FragmentActivity) {
        // 生成新key（加时间戳后缀）
        val suffix = System.currentTimeMillis().toString()
        val newTaskKey = "${task.key}_$suffix"
        task.key = newTaskKey  // 更新旧任务的key，使其与新key脱钩
        DownloadRepository.getInstance(act).updateTask(task)  // 持久化修改

        DownloadHelper.pauseTask(act, task.id)  // 暂停旧任务
        Logger2.log(LOG_TAG, "addDownload: key存在但url变化，旧任务key改为$newTaskKey，暂停旧任务，创建新任务")
    }

    private fun showHttpWarning(act: FragmentActivity) {
        AlertDialog.Builder(act)
            .setTitle("安全提示")
            .setMessage("HTTP 链接不安全，暂不支持下载。请使用 HTTPS 链接。")
            .setPositiveButton("确定", null)
            .show()
    }

    /**
     * Returns null with no side effects when start is false. Reuse happens only for an unfinished
     * task with the same URL. Every other case, including a completed existing task, creates a
     * fresh task next to any old one.
     */
    private fun resolveTask(
        existingTask: DownloadTask?, url: String, act: FragmentActivity,
        key: String, title: String, cover: String, liveImg: String, liveName: String, duration: String, type: String,
        start: Boolean
    ): DownloadTask? {
        if (!start) return null
        val task = if (existingTask != null && existingTask.url == url && existingTask.status != DownloadStatus.COMPLETED) {
            // 继续已有任务
            DownloadHelper.startTask(act, existingTask)
            pendingKeys.add(key)
            startStatusObserver()
            // 显示 Toast
            fragment?.activity?.runOnUiThread {
                showSuccessToast(act)
            }
            existingTask
        } else {
            // Handles the unfinished, changed-URL case that handleExistingTask mapped to null;
            // only the first such match is detached.
            DownloadHelper.getTasks(act)
                .find { it.key == key && it.url != url && it.status != DownloadStatus.COMPLETED }
                ?.let { detachOldTask(it, act) }
            // The id is the millisecond time, an underscore, and the URL's hash code, which can be
            // negative, for example "…_-12345".
            val taskId = System.currentTimeMillis().toString() + "_${url.hashCode()}"
            val filePath = buildDownloadPath(act, taskId, url)
            val status = DownloadStatus.WAITING
            val timestamp = System.currentTimeMillis()
            val task = DownloadTask(
                id = taskId, key = key, title = title, coverUrl = cover,
                liveName = liveName, liveImg = liveImg, duration = duration,
                url = url, filePath = filePath, status = status, createdAt = timestamp, type = type
            )
            DownloadHelper.startTask(act, task)
            // Registering the key is what lets the observer's status changes for this task reach
            // the page.
            pendingKeys.add(key)
            startStatusObserver()
            fragment?.activity?.runOnUiThread {
                showSuccessToast(act)
            }
            task
        }
        return task
    }

    /**
     * Uses a custom layout centred on screen instead of the default toast text.
     */
    private fun showSuccessToast(act: FragmentActivity) {
        val inflater = LayoutInflater.from(act)
        val layout = inflater.inflate(R.layout.toast_download_success, null)
        val toast = Toast(act)
        toast.view = layout
        toast.duration = Toast.LENGTH_SHORT
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.show()
    }

    /**
     * Returns the enum ordinal of the first task with this key. With no activity or no matching
     * task it returns 0, the same number as the first declared status.
     */
    @JavascriptInterface
    fun getDownloadStatus(key: String): Int {
        Logger2.log(LOG_TAG, "getDownloadStatus $key")
        val act = activity ?: return 0
        val task = DownloadHelper.getTasks(act).find { it.key == key }
        // Computed only for the log line below.
        val status = task?.status?.ordinal
        Logger2.log(LOG_TAG, "getDownloadStatus $status")
        return task?.status?.ordinal ?: 0
    }

    /**
     * 供 JS 调用：跳转到下载列表页面
     */
    @JavascriptInterface
    fun openDownloadPage() {
        val act = activity ?: return
        act.startActivity(Intent(act, DownloadActivity::class.java))
    }

    /**
     * 获取设备可用存储空间（格式化显示）
     */
    private fun getAvailableSpaceText(context: Context): String {
        // Measures free bytes on the primary external storage root; any exception shows a dash
        // instead.
        return try {
            val path = Environment.getExternalStorageDirectory().path
            val stat = StatFs(path)
            val availableBytes = stat.availableBytes
            DownloadTask.formatSize(availableBytes)
        } catch (e: Exception) {
            "—"
        }
    }

    /**
     * 构建下载文件路径
     */
    private fun buildDownloadPath(context: Context, taskId: String, url: String): String {
        // Files go under the app-specific external "downloads" directory, which is created on
        // first use.
        val dir = File(context.getExternalFilesDir(null), "downloads")
        if (!dir.exists()) dir.mkdirs()
        // The extension comes only from the URL's end, so a query string defeats the match:
        // "…/a.mp3?t=1" ends in "1" and gets "mp4".
        val ext = when {
            url.endsWith(".mp4", ignoreCase = true) -> "mp4"
            url.endsWith(".mp3", ignoreCase = true) -> "mp3"
            url.endsWith(".m4a", ignoreCase = true) -> "m4a"
            url.endsWith(".mov", ignoreCase = true) -> "mov"
            url.endsWith(".avi", ignoreCase = true) -> "avi"
            else -> "mp4"
        }
        return File(dir, "$taskId.$ext").absolutePath
    }

    // ========== 内部：启动观察协程 ==========

    fun startStatusObserver() {
        // Enforces one observer per instance regardless of how many tasks are started.
        if (statusJob != null) return
        val act = activity ?: return
        val repository = DownloadRepository.getInstance(act)
        val engine = DownloadEngine.getOrCreate(repository)
        // Runs in the fragment's lifecycleScope, so collection stops when that lifecycle is
        // destroyed.
        statusJob = fragment?.lifecycleScope?.launch {
            // Launched as a child coroutine next to the collector below, receiving the engine and
            // this instance.
            launch(block = StatusCollectionRunner(engine, this@DownloadManagerInterface))
            // Re-emits whenever either the progress map or the task list changes, pairing each
            // task id's progress with that task's stored status, or null if the repository has no
            // such id.
            combine(
                engine.getDownloadingProgress(),
                repository.tasksFlow
            ) { progressMap, allTasks ->
                progressMap.mapValues { (taskId, progress) ->
                    val existing = allTasks.find { it.id == taskId }
                    Pair(progress, existing?.status)
                }
            }.collect { progressMap ->
                progressMap.forEach { (taskId, pair) ->
                    val (progress, existingStatus) = pair
                    // Examples: progress 1.0 gives COMPLETED even for a paused task. Progress 0.4
                    // on a PAUSED task stays PAUSED, and 0.4 otherwise gives DOWNLOADING. Progress
                    // 0 on a task that is not paused is skipped.
                    val newStatus = when {
                        progress == 1f -> DownloadStatus.COMPLETED
                        existingStatus == DownloadStatus.PAUSED -> DownloadStatus.PAUSED
                        progress > 0f -> DownloadStatus.DOWNLOADING
                        else -> return@forEach
                    }
                    // The task is re-read from the repository, and it is written and pushed only
                    // when the status actually differs, so repeated emissions do not flood the
                    // page.
                    val current = repository.findTask(taskId)
                    if (current != null && current.status != newStatus) {
                        current.status = newStatus
                        repository.updateTask(current)
                        pushTaskStatus(current)
                    }
                }
            }
        }
    }


    /**
     * 推送单个任务状态到 H5
     */
    fun pushTaskStatus(task: DownloadTask) {
        // Empty keys and keys not started by this instance are never pushed.
        val key = task.key
        if (key.isEmpty()) return
        if (!pendingKeys.contains(key)) return

        val json = JSONObject().apply {
            put("url", task.url)
            put("key", key)
            put("status", task.status.ordinal)
        }
        evaluateStatusScript(json.toString())
    }


    /**
     * The JSON is embedded in a single-quoted JavaScript string after escaping single quotes; for
     * example {"title":"a'b"} becomes onDownloadStatus('{"title":"a\'b"}'). The callers in this
     * class run on the main thread, through lifecycleScope's main dispatcher and the sheet's click
     * listeners.
     */
    fun evaluateStatusScript(jsonParam: String) {
        Logger2.log(LOG_TAG, "onDownloadStatus $jsonParam")
        val escaped = jsonParam.replace("'", "\\'")
        val script = "javascript:onDownloadStatus('$escaped')"
        bridgeWebView?.webView?.evaluateJavascript(script, null)
        tbsWebView?.evaluateJavascript(script, null)
    }

    // ========== 内部：显示确认弹窗（BottomSheet） ==========

    private fun showDownloadConfirm(
        act: FragmentActivity,
        title: String,
        cover: String,
        key: String,
        url: String,
        liveImg: String,
        liveName: String,
        duration: String,
        existingTask: DownloadTask?,
        type: String
    ) {
        // The `!!` calls require the layout to contain every one of these ids.
        val dialogView = LayoutInflater.from(act).inflate(R.layout.bottom_sheet_download_confirm, null)
        val tvTitle = dialogView.findViewById<TextView>(R.id.tv_title)!!
        val tvProgressInfo = dialogView.findViewById<TextView>(R.id.tv_progress_info)!!
        val tvStatus = dialogView.findViewById<TextView>(R.id.tv_status)!!
        val tvAvailable = dialogView.findViewById<TextView>(R.id.tv_available)!!
        val ivCover = dialogView.findViewById<ImageView>(R.id.iv_cover)!!
        val btnViewDownloads = dialogView.findViewById<TextView>(R.id.btn_view_downloads)!!
        val btnStartDownload = dialogView.findViewById<TextView>(R.id.btn_start_download)!!

        // 保存当前任务引用，便于按钮切换时使用
        var currentTask: DownloadTask? = existingTask

        // An empty title falls back to the live name, and an empty cover falls back to liveImg
        // below; with neither image set, the layout's own image stays.
        tvTitle.text = if (title.isNotEmpty()) title else liveName
        tvAvailable.text = "可用内存 ${getAvailableSpaceText(act)}"

        // 加载封面
        val coverUrl = if (cover.isNotEmpty()) cover else liveImg
        if (coverUrl.isNotEmpty()) {
            Glide.with(act).load(coverUrl)
                .placeholder(R.drawable.moren_pic)
                .error(R.drawable.moren_pic)
                .into(ivCover)
        }

        // 根据已有任务状态设置UI
        val initialTask = currentTask
        // The initial button label comes from the existing task's status; the click handler later
        // reads that same label to decide what to do.
        if (initialTask != null) {
            when (initialTask.status) {
                DownloadStatus.DOWNLOADING -> {
                    tvProgressInfo.text = "${initialTask.downloadedSize}/${initialTask.totalSize}"
                    tvStatus.text = "下载中"
                    tvStatus.setTextColor(act.getColor(R.color.download_status_blue)) // 蓝色
                    tvStatus.visibility = View.VISIBLE


                    btnStartDownload.text = "点击暂停"
                    btnStartDownload.background = act.getDrawable(R.drawable.shape_btn_theme_r16)
                    btnStartDownload.setTextColor(act.getColor(android.R.color.white))
                }

                DownloadStatus.COMPLETED -> {
                    tvProgressInfo.text = initialTask.totalSize
                    tvStatus.text = "✓ 下载完成"
                    tvStatus.setTextColor(act.getColor(R.color.download_complete))
                    tvStatus.visibility = View.VISIBLE
                    btnStartDownload.text = "已下载"
                    btnStartDownload.background = act.getDrawable(R.drawable.bg_f5f6f7_radius_30)
                    btnStartDownload.setTextColor(act.getColor(android.R.color.darker_gray))
                }

                DownloadStatus.PAUSED -> {
                    tvProgressInfo.text = "${initialTask.downloadedSize}/${initialTask.totalSize}"
                    tvStatus.text = "已暂停"
                    tvStatus.setTextColor(act.getColor(R.color.download_pause))
                    tvStatus.visibility = View.VISIBLE


                    btnStartDownload.text = "继续下载"
                    btnStartDownload.background = act.getDrawable(R.drawable.shape_btn_theme_r16)
                    btnStartDownload.setTextColor(act.getColor(android.R.color.white))
                }

                else -> { // WAITING 等其他状态
                    tvProgressInfo.text = "—"
                    tvStatus.visibility = View.GONE

                    // 按钮显示“开始下载”
                    btnStartDownload.text = "开始下载"
                    btnStartDownload.background = act.getDrawable(R.drawable.shape_btn_theme_r16)
                    btnStartDownload.setTextColor(act.getColor(android.R.color.white))
                }
            }
        } else {
            tvProgressInfo.text = "—"
            tvStatus.visibility = View.GONE

            // 按钮显示“开始下载”
            btnStartDownload.text = "开始下载"
            btnStartDownload.background = act.getDrawable(R.drawable.shape_btn_theme_r16)
            btnStartDownload.setTextColor(act.getColor(android.R.color.white))
        }

        // The sheet closes on back press or an outside touch, and the dismiss listener below then
        // cancels polling.
        val bottomSheetDialog = BottomSheetDialog(act)
        bottomSheetDialog.setContentView(dialogView)
        bottomSheetDialog.setCancelable(true)
        bottomSheetDialog.setCanceledOnTouchOutside(true)

        // 查看已下载标签：执行跳转
        btnViewDownloads.setOnClickListener {
            bottomSheetDialog.dismiss()
            DownloadHelper.openDownloadList(act)
        }

        // 开始下载/暂停/继续按钮点击逻辑
        btnStartDownload.setOnClickListener {
            when (btnStartDownload.text) {
                "点击暂停" -> {
                    // 暂停下载
                    currentTask?.let { task ->
                        DownloadHelper.pauseTask(act, task.id)
                        val progressText = "${task.downloadedSize}/${task.totalSize}"
                        tvProgressInfo.text = progressText
                        tvStatus.text = "已暂停"
                        tvStatus.setTextColor(act.getColor(R.color.download_pause))
                        tvStatus.visibility = View.VISIBLE

                        btnStartDownload.text = "继续下载"
                        btnStartDownload.background = act.getDrawable(R.drawable.shape_btn_theme_r16)
                        btnStartDownload.setTextColor(act.getColor(android.R.color.white))

                        val json = JSONObject().apply {
                            put("url", task.url)
                            put("key", task.key)
                            put("status", DownloadStatus.PAUSED.ordinal)
                        }
                        evaluateStatusScript(json.toString())
                    }
                }

                "继续下载" -> {
                    // 继续下载（调用 startTask）
                    currentTask?.let { task ->
                        DownloadHelper.startTask(act, task)
                        val progressText = "${task.downloadedSize}/${task.totalSize}"
                        tvProgressInfo.text = progressText
                        tvStatus.text = "下载中"
                        tvStatus.setTextColor(act.getColor(R.color.download_status_blue))
                        tvStatus.visibility = View.VISIBLE

                        btnStartDownload.text = "点击暂停"
                        btnStartDownload.background = act.getDrawable(R.drawable.shape_btn_theme_r16)
                        btnStartDownload.setTextColor(act.getColor(android.R.color.white))

                        val json = JSONObject().apply {
                            put("url", task.url)
                            put("key", task.key)
                            put("status", DownloadStatus.DOWNLOADING.ordinal)
                        }
                        evaluateStatusScript(json.toString())
                    }
                }

                "已下载" -> {
                    // 已完成，关闭弹窗
                    bottomSheetDialog.dismiss()
                }

                else -> {
                    // 启动下载
                    val task = resolveTask(existingTask, url, act, key, title, cover, liveImg, liveName, duration, type, true)
                    currentTask = task  // 更新引用
                    // Shows a placeholder until the poll below fills in sizes.
                    tvProgressInfo.text = "下载中"
                    tvStatus.text = "下载中"
                    tvStatus.setTextColor(act.getColor(R.color.download_status_blue))
                    tvStatus.visibility = View.VISIBLE

                    btnStartDownload.text = "点击暂停"
                    btnStartDownload.background = act.getDrawable(R.drawable.shape_btn_theme_r16)
                    btnStartDownload.setTextColor(act.getColor(android.R.color.white))
                }
            }
        }
        bottomSheetDialog.show()
        // 创建一个局部 CoroutineScope，绑定到当前 dialog
        val scope = CoroutineScope(SupervisorJob(act.lifecycleScope.coroutineContext[Job]) + Dispatchers.Main)
        bottomSheetDialog.setOnDismissListener {
            scope.cancel()
        }

        // 启动协程轮询刷新进度
        scope.launch {
            // Each pass takes the current task list once and looks up the first task with this
            // key. After a detach the old task no longer holds the key, so the new one is found.
            while (isActive) {
                val repository = DownloadRepository.getInstance(act)
                val taskList = repository.tasksFlow.first()
                val task = taskList.find { it.key == key }
                if (task != null) {
                    // Only DOWNLOADING refreshes sizes; paused or waiting tasks leave the sheet
                    // unchanged, and COMPLETED switches to the done state and ends the loop.
                    if (task.status == DownloadStatus.DOWNLOADING) {
                        tvProgressInfo.text = "${task.downloadedSize}/${task.totalSize}"
                    } else if (task.status == DownloadStatus.COMPLETED) {
                        tvProgressInfo.text = task.totalSize
                        tvStatus.text = "✓ 下载完成"
                        tvStatus.setTextColor(act.getColor(R.color.download_complete))
                        tvStatus.visibility = View.VISIBLE
                        btnStartDownload.text = "已下载"
                        btnStartDownload.background = act.getDrawable(R.drawable.bg_f5f6f7_radius_30)
                        btnStartDownload.setTextColor(act.getColor(android.R.color.darker_gray))
                        // 任务完成后停止轮询
                        break
                    }
                }
                // Delay is cancellable, so dismissing the sheet stops the loop during this wait.
                delay(1000) // 每秒刷新一次
            }
        }
    }

    companion object {
        /**
         * Prefix passed to every Logger2 call in this class.
         */
        const val LOG_TAG = "DownloadManagerInterface ==>"
    }
}
