/*
 * Keeps one process-wide list of download tasks in a StateFlow and mirrors it to SharedPreferences
 * as a single Gson JSON array under one key. The stored list is read once, when the singleton is
 * built. Every mutating method copies the current list, edits the copy, publishes it as the new
 * flow value and then writes the whole list back, so collectors and storage see the same snapshot.
 * Query methods only read the current flow value and never touch storage, and tasks are matched by
 * id throughout.
 */
package download.repository

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.norvovia.videoCache.utils.DownloadTask
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * 下载仓库类
 * 负责下载任务缓存和持久化
 */
class DownloadRepository(context: Context) {

    companion object {
        private const val PREFS_NAME = "download_tasks_cache"
        private const val TASKS_KEY = "download_tasks"

        @Volatile
        private var INSTANCE: DownloadRepository? = null

        /**
         * Double-checked creation: the volatile read skips locking once an instance exists, and
         * the second check inside synchronized stops two threads from each building one; only the
         * application context is passed on, so no screen's context is held by the singleton.
         */
        fun getInstance(context: Context): DownloadRepository {
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: DownloadRepository(context.applicationContext).also { INSTANCE = it }
            }
        }
    }

    private val prefs: SharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    private val gson = Gson()

    /** 下载任务状态流（响应式） */
    private val _tasksFlow: MutableStateFlow<List<DownloadTask>> = MutableStateFlow(emptyList())
    val tasksFlow: StateFlow<List<DownloadTask>> = _tasksFlow

    init {
        // 初始化时从 SharedPreferences 加载历史任务
        loadTasks()
    }

    /**
     * 添加或更新任务
     */
    fun upsertTask(task: DownloadTask) {
        // Works on a copy so the published list is replaced rather than changed in place, which is
        // what lets the StateFlow see a new value.
        val tasks = _tasksFlow.value.toMutableList()
        val existingIndex = tasks.indexOfFirst { it.id == task.id }
        if (existingIndex >= 0) {
            tasks[existingIndex] = task.copy()
        } else {
            // A new id goes to the front, so in-memory order is newest insert first until the next
            // load re-sorts by createdAt.
            tasks.add(0, task.copy())
        }
        _tasksFlow.value = tasks
        // Runs after publishing, so the JSON written is exactly the list just emitted.
        saveTasks()
    }

    /**
     * 删除任务
     */
    fun removeTask(taskId: String) {
        val tasks = _tasksFlow.value.toMutableList()
        tasks.removeAll { it.id == taskId }
        _tasksFlow.value = tasks
        saveTasks()
    }

    /**
     * 删除多个任务
     */
    fun removeTasks(taskIds: List<String>) {
        val tasks = _tasksFlow.value.toMutableList()
        // Ids in taskIds that match no task are ignored, and an empty taskIds removes nothing.
        tasks.removeAll { it.id in taskIds }
        _tasksFlow.value = tasks
        saveTasks()
    }

    /**
     * 获取所有任务
     */
    fun getTasks(): List<DownloadTask> {
        return _tasksFlow.value
    }

    /**
     * 获取已完成的任务
     */
    fun getCompletedTasks(): List<DownloadTask> {
        return _tasksFlow.value.filter { it.status == DownloadStatus.COMPLETED }
            .sortedByDescending { it.createdAt }
    }

    /**
     * 获取未完成的任务
     */
    fun getUnfinishedTasks(): List<DownloadTask> {
        return _tasksFlow.value.filter { it.status != DownloadStatus.COMPLETED }
            .sortedByDescending { it.createdAt }
    }

    /**
     * 计算选中任务的总大小
     */
    fun getTotalSize(taskIds: List<String>): Long {
        // The filter walks tasks, not ids, so a repeated id counts once and unknown ids add
        // nothing; e.g. ids [a, a, x] over tasks a=100 and b=50 gives 100.
        return _tasksFlow.value.filter { it.id in taskIds }.sumOf { it.totalBytes }
    }

    /**
     * 查找单个任务
     */
    fun findTask(taskId: String): DownloadTask? {
        return _tasksFlow.value.find { it.id == taskId }
    }

    /**
     * 检查任务是否存在
     */
    fun containsTask(taskId: String): Boolean {
        return _tasksFlow.value.any { it.id == taskId }
    }

    /**
     * 从 SharedPreferences 加载任务，按创建时间倒序排列
     */
    private fun loadTasks() {
        val json = prefs.getString(TASKS_KEY, null)
        // A missing or empty stored string leaves the flow at its initial empty list.
        if (json != null && json.isNotEmpty()) {
            try {
                val type = object : TypeToken<List<DownloadTask>>() {}.type
                // Gson yields null for a JSON null, which is turned into an empty list.
                val loadedTasks: List<DownloadTask> = gson.fromJson(json, type) ?: emptyList()
                _tasksFlow.value = loadedTasks.map { task ->
                    // 正在下载的任务改为暂停状态
                    if (task.status == DownloadStatus.DOWNLOADING) {
                        task.copy(status = DownloadStatus.PAUSED)
                    } else {
                        task
                    }
                }.sortedByDescending { it.createdAt }
            } catch (e: Exception) {
                // 加载失败时使用空列表
                _tasksFlow.value = emptyList()
            }
        }
    }

    /**
     * 保存任务到 SharedPreferences
     */
    private fun saveTasks() {
        val json = gson.toJson(_tasksFlow.value)
        // apply writes asynchronously and reports no failure to the caller.
        prefs.edit().putString(TASKS_KEY, json).apply()
    }

    /**
     * 更新已存在的任务（不创建新任务）
     */
    fun updateTask(task: DownloadTask) {
        // Unlike upsertTask, an unknown id is ignored: nothing is added, emitted or saved.
        val tasks = _tasksFlow.value.toMutableList()
        val existingIndex = tasks.indexOfFirst { it.id == task.id }
        if (existingIndex >= 0) {
            tasks[existingIndex] = task.copy()
            _tasksFlow.value = tasks
            saveTasks()
        }
    }
}
