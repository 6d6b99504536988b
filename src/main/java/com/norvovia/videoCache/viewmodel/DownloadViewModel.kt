package com.norvovia.videoCache.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.vellevik.lib_base.base.BaseViewModel
import com.norvovia.videoCache.utils.DownloadTask
import download.repository.DownloadRepository
import download.repository.DownloadStatus
import java.io.File
import kotlinx.coroutines.launch
import videocache.engine.DownloadEngine

class DownloadViewModel : BaseViewModel() {

    private lateinit var repository: DownloadRepository
    private lateinit var engine: DownloadEngine

    // UI States
    private val _editMode       = MutableLiveData(false)
    val editMode: LiveData<Boolean> = _editMode

    private val _selectedIds    = MutableLiveData<Set<String>>(emptySet())
    val selectedIds: LiveData<Set<String>> = _selectedIds

    private val _activeTasks    = MutableLiveData<List<DownloadTask>>()
    val activeTasks: LiveData<List<DownloadTask>> = _activeTasks

    private val _unfinishedTasks = MutableLiveData<List<DownloadTask>>()
    val unfinishedTasks: LiveData<List<DownloadTask>> = _unfinishedTasks

    private val _errorEvent = MutableLiveData<DownloadEngine.DownloadErrorEvent?>()
    val errorEvent: LiveData<DownloadEngine.DownloadErrorEvent?> = _errorEvent

    // Computed
    private val _hasActive      = MutableLiveData<Boolean>(true)
    val hasActive: LiveData<Boolean> = _hasActive

    data class SelectedInfo(val count: Int = 0, val totalSize: String = "0MB")
    private val _selectedInfo = MutableLiveData(SelectedInfo())
    val selectedInfo: LiveData<SelectedInfo> = _selectedInfo

    // ── Initialization ────────────────────────────────────────────────────────
    fun initEngine(context: Context) {
        if (!this::repository.isInitialized) {
            repository = DownloadRepository.getInstance(context)
            engine     = DownloadEngine.getInstance(repository)

            // Load existing tasks
            refreshTasks()

            // Collect progress updates
            viewModelScope.launch {
                engine.taskUpdates.collect { task ->
                    task?.let { onTaskUpdate(it) }
                }
            }

            // Collect error events
            viewModelScope.launch {
                engine.errors.collect { errorEvent ->
                    _errorEvent.value = errorEvent
                }
            }
        }
    }

    // ── Task CRUD ─────────────────────────────────────────────────────────────
    fun createTask(context: Context, url: String, title: String, coverUrl: String = ""): String {
        if (!this::repository.isInitialized || !this::engine.isInitialized) {
            initEngine(context)
        }

        val id = "${System.currentTimeMillis()}_${url.hashCode()}"
        val localPath = buildFilePath(context, id, url)
        val task = DownloadTask(
            id        = id,
            title     = title,
            coverUrl  = coverUrl,
            url       = url,
            localPath = localPath,
            status    = DownloadStatus.WAITING,
            createdAt = System.currentTimeMillis()
        )
        repository.upsertTask(task)
        engine.startTask(task)
        refreshTasks()
        return id
    }

    fun addTask(context: Context, task: DownloadTask) {
        if (!this::repository.isInitialized || !this::engine.isInitialized) {
            initEngine(context)
        }

        repository.upsertTask(task)
        engine.startTask(task)
        refreshTasks()
    }

    fun deleteSelected() {
        if (!this::engine.isInitialized) return
        val ids = _selectedIds.value ?: return
        engine.removeTasks(ids.toList())
        clearSelection()
        refreshTasks()
    }

    fun toggleTaskState(taskId: String) {
        if (!this::repository.isInitialized || !this::engine.isInitialized) return
        val task = repository.findTask(taskId) ?: return
        when (task.status) {
            DownloadStatus.DOWNLOADING, DownloadStatus.WAITING -> {
                engine.pauseTask(taskId)
                task.status = DownloadStatus.PAUSED
                repository.updateTask(task)
            }
            DownloadStatus.PAUSED, DownloadStatus.FAILED -> {
                engine.resumeTask(taskId)
            }
            else -> {}
        }
        refreshTasks()
    }

    fun toggleAllTasks() {
        if (!this::engine.isInitialized) return
        val hasActive = _hasActive.value == true
        if (hasActive) {
            engine.cancelAll()
            repository.getUnfinishedTasks().forEach { task ->
                if (task.status == DownloadStatus.DOWNLOADING ||
                    task.status == DownloadStatus.WAITING) {
                    task.status = DownloadStatus.PAUSED
                    repository.updateTask(task)
                }
            }
        } else {
            engine.resumeAll()
        }
        refreshTasks()
    }

    fun clearErrorEvent() { _errorEvent.value = null }

    // ── Selection ─────────────────────────────────────────────────────────────
    fun toggleEditMode() {
        val current = _editMode.value ?: false
        _editMode.value = !current
        if (current) clearSelection()
    }

    fun setEditMode(enabled: Boolean) {
        _editMode.value = enabled
        if (!enabled) clearSelection()
    }

    fun toggleSelection(taskId: String) {
        val current = _selectedIds.value?.toMutableSet() ?: mutableSetOf()
        if (current.contains(taskId)) current.remove(taskId) else current.add(taskId)
        _selectedIds.value = current
        updateSelectedInfo(current)
    }

    fun toggleSelectAll(isActive: Boolean) {
        val current = _selectedIds.value?.toMutableSet() ?: mutableSetOf()
        val list = if (isActive) _activeTasks.value else _unfinishedTasks.value
        val allIds = list?.map { it.id } ?: emptyList()
        if (current.containsAll(allIds)) {
            current.removeAll(allIds.toSet())
        } else {
            current.addAll(allIds)
        }
        _selectedIds.value = current
        updateSelectedInfo(current)
    }

    fun areAllSelected(isActive: Boolean): Boolean {
        val list = if (isActive) _activeTasks.value else _unfinishedTasks.value
        val selected = _selectedIds.value ?: emptySet()
        val allIds = list?.map { it.id } ?: emptyList()
        return allIds.isNotEmpty() && selected.containsAll(allIds)
    }

    fun clearSelection() {
        _selectedIds.value = emptySet()
        _selectedInfo.value = SelectedInfo()
    }

    // ── Refresh data ──────────────────────────────────────────────────────────
    fun refreshTasks() {
        if (!this::repository.isInitialized) return

        // Ensure stuck DOWNLOADING tasks are reset to PAUSED if not actually active
        repository.getTasks().forEach { task ->
            if (task.status == DownloadStatus.DOWNLOADING && !engine.isTaskActive(task.id)) {
                task.status = DownloadStatus.PAUSED
                repository.updateTask(task)
            }
        }

        _activeTasks.value     = repository.getCompletedTasks()
        _unfinishedTasks.value = repository.getUnfinishedTasks()
        updateHasActive()
    }

    private fun onTaskUpdate(task: DownloadTask) {
        if (task.status == DownloadStatus.COMPLETED) {
            refreshTasks()
            return
        }
        // Update the specific task in unfinished list to trigger LiveData
        val current = _unfinishedTasks.value
        if (current != null) {
            _unfinishedTasks.value = current.map {
                if (it.id == task.id) task.copy() else it
            }
        }
        updateHasActive()
    }

    // ── Helpers ───────────────────────────────────────────────────────────────
    private fun updateHasActive() {
        if (!this::engine.isInitialized) return
        _hasActive.value = !engine.isIdle()
    }

    private fun updateSelectedInfo(ids: Set<String>) {
        if (!this::repository.isInitialized) return
        val totalBytes = repository.getTotalSize(ids.toList())
        _selectedInfo.value = SelectedInfo(
            count     = ids.size,
            totalSize = DownloadTask.formatSize(totalBytes)
        )
    }

    fun buildFilePath(context: Context, taskId: String, url: String): String {
        val dir = File(context.getExternalFilesDir(null), "downloads").apply {
            if (!exists()) mkdirs()
        }
        val ext = when {
            url.endsWith(".mp4",  true) -> "mp4"
            url.endsWith(".mp3",  true) -> "mp3"
            url.endsWith(".m4a",  true) -> "m4a"
            url.endsWith(".mov",  true) -> "mov"
            url.endsWith(".avi",  true) -> "avi"
            else                        -> "mp4"
        }
        return File(dir, "$taskId.$ext").absolutePath
    }
}
