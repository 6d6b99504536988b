/*
 * Holds the state of a download screen and routes user actions to a shared DownloadRepository and
 * DownloadEngine. init wires both once and starts two coroutines: one feeds engine task updates
 * into the unfinished list, the other forwards engine errors. Actions such as add, toggle and
 * delete call the engine and repository, then refreshTasks reloads the completed and unfinished
 * lists from the repository. Most actions silently do nothing until init has run. Selection is
 * kept as a set of task ids, and a count and size summary is recomputed from the repository
 * whenever the set changes.
 */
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

    /**
     * Both fields are assigned together in init, and isInitialized checks on them guard every
     * public action.
     */
    private lateinit var repository: DownloadRepository
    private lateinit var engine: DownloadEngine

    // UI States
    private val _editModeLive       = MutableLiveData(false)
    val editModeLive: LiveData<Boolean> = _editModeLive

    private val _selectedIds    = MutableLiveData<Set<String>>(emptySet())
    val selectedIds: LiveData<Set<String>> = _selectedIds

    private val _tasks    = MutableLiveData<List<DownloadTask>>()
    val tasks: LiveData<List<DownloadTask>> = _tasks

    private val _downloadingTasks = MutableLiveData<List<DownloadTask>>()
    val downloadingTasks: LiveData<List<DownloadTask>> = _downloadingTasks

    /**
     * The value is nullable so that clearErrorEvent can reset it after the UI has shown the error.
     */
    private val _errorEvent = MutableLiveData<DownloadEngine.DownloadErrorEvent?>()
    val errorEvent: LiveData<DownloadEngine.DownloadErrorEvent?> = _errorEvent

    // Computed
    private val _downloadingLive      = MutableLiveData<Boolean>(true)
    /**
     * Starts as true before the engine has been queried; updateHasActive overwrites it after each
     * refresh or task update.
     */
    val downloadingLive: LiveData<Boolean> = _downloadingLive

    /**
     * The defaults are the summary shown when nothing is selected; clearSelection resets to them.
     */
    data class SelectedInfo(val count: Int = 0, val sizeText: String = "0MB")
    private val _selectionInfoLive = MutableLiveData(SelectedInfo())
    val selectionInfoLive: LiveData<SelectedInfo> = _selectionInfoLive

    // ── Initialization ────────────────────────────────────────────────────────
    fun init(context: Context) {
        // This guard makes init idempotent, so the collectors below are launched only once per
        // ViewModel.
        if (!this::repository.isInitialized) {
            repository = DownloadRepository.getInstance(context)
            engine     = DownloadEngine.getOrCreate(repository)

            // Load existing tasks
            refreshTasks()

            // Collect progress updates
            viewModelScope.launch {
                // Null updates are skipped; collection runs until viewModelScope is cancelled.
                engine.taskUpdates.collect { task ->
                    task?.let { onTaskUpdate(it) }
                }
            }

            // Collect error events
            viewModelScope.launch {
                // Each error stays in the LiveData until clearErrorEvent is called.
                engine.errors.collect { errorEvent ->
                    _errorEvent.value = errorEvent
                }
            }
        }
    }

    // ── Task CRUD ─────────────────────────────────────────────────────────────
    fun addTask(context: Context, url: String, title: String, coverUrl: String = ""): String {
        if (!this::repository.isInitialized || !this::engine.isInitialized) {
            init(context)
        }

        // The id joins the current millis and the url hash, e.g. "1000_42"; the hash part can be
        // negative, giving "1000_-5".
        val id = "${System.currentTimeMillis()}_${url.hashCode()}"
        val localPath = buildFilePath(context, id, url)
        val task = DownloadTask(
            id        = id,
            title     = title,
            coverUrl  = coverUrl,
            url       = url,
            filePath  = localPath,
            status    = DownloadStatus.WAITING,
            createdAt = System.currentTimeMillis()
        )
        // The task is stored first, then handed to the engine, then the lists are reloaded so it
        // appears.
        repository.upsertTask(task)
        engine.startTask(task)
        refreshTasks()
        return id
    }

    /**
     * This overload keeps the caller's id and filePath as given.
     */
    fun addTask(context: Context, task: DownloadTask) {
        if (!this::repository.isInitialized || !this::engine.isInitialized) {
            init(context)
        }

        repository.upsertTask(task)
        engine.startTask(task)
        refreshTasks()
    }

    fun deleteSelected() {
        if (!this::engine.isInitialized) return
        // A null selection returns early; an empty set is still passed to the engine.
        val ids = _selectedIds.value ?: return
        engine.removeTasks(ids.toList())
        clearSelection()
        refreshTasks()
    }

    fun toggleTask(taskId: String) {
        if (!this::repository.isInitialized || !this::engine.isInitialized) return
        // Unknown ids are ignored.
        val task = repository.findTask(taskId) ?: return
        when (task.status) {
            DownloadStatus.DOWNLOADING, DownloadStatus.WAITING -> {
                engine.pauseTask(taskId)
                // Pausing persists PAUSED here; the resume branch writes no status itself.
                // COMPLETED and any other status only trigger a refresh.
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

    fun toggleAllDownloads() {
        if (!this::engine.isInitialized) return
        // The choice uses the last cached downloadingLive value, not a fresh engine query.
        val hasActive = _downloadingLive.value == true
        if (hasActive) {
            engine.pauseAll()
            // After pauseAll, stored DOWNLOADING and WAITING tasks are rewritten as PAUSED so the
            // lists show them paused.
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
        // Selection is cleared only when leaving edit mode.
        val current = _editModeLive.value ?: false
        _editModeLive.value = !current
        if (current) clearSelection()
    }

    fun setEditMode(enabled: Boolean) {
        _editModeLive.value = enabled
        if (!enabled) clearSelection()
    }

    fun toggleSelection(taskId: String) {
        val current = _selectedIds.value?.toMutableSet() ?: mutableSetOf()
        // For example, {a} toggled with a gives {}, and toggled with b gives {a, b}.
        if (current.contains(taskId)) current.remove(taskId) else current.add(taskId)
        _selectedIds.value = current
        updateSelectedInfo(current)
    }

    fun toggleSelectAll(isActive: Boolean) {
        val current = _selectedIds.value?.toMutableSet() ?: mutableSetOf()
        // isActive true picks the completed list and false picks the unfinished one.
        val list = if (isActive) _tasks.value else _downloadingTasks.value
        val allIds = list?.map { it.id } ?: emptyList()
        // If every id of the chosen list is already selected, they are all removed; otherwise the
        // missing ones are added. Ids from the other list stay selected.
        if (current.containsAll(allIds)) {
            current.removeAll(allIds.toSet())
        } else {
            current.addAll(allIds)
        }
        _selectedIds.value = current
        updateSelectedInfo(current)
    }

    fun isAllSelected(isActive: Boolean): Boolean {
        val list = if (isActive) _tasks.value else _downloadingTasks.value
        val selected = _selectedIds.value ?: emptySet()
        val allIds = list?.map { it.id } ?: emptyList()
        // An empty list returns false even though containsAll on it would be true.
        return allIds.isNotEmpty() && selected.containsAll(allIds)
    }

    fun clearSelection() {
        _selectedIds.value = emptySet()
        _selectionInfoLive.value = SelectedInfo()
    }

    // ── Refresh data ──────────────────────────────────────────────────────────
    fun refreshTasks() {
        // engine is used below without its own check; init assigns it together with repository.
        if (!this::repository.isInitialized) return

        // Ensure stuck DOWNLOADING tasks are reset to PAUSED if not actually active
        repository.getTasks().forEach { task ->
            if (task.status == DownloadStatus.DOWNLOADING && !engine.isTaskActive(task.id)) {
                // DOWNLOADING tasks that the engine does not report as active are persisted as
                // PAUSED before the lists are published.
                task.status = DownloadStatus.PAUSED
                repository.updateTask(task)
            }
        }

        _tasks.value     = repository.getCompletedTasks()
        _downloadingTasks.value = repository.getUnfinishedTasks()
        updateHasActive()
    }

    private fun onTaskUpdate(task: DownloadTask) {
        // A completed task triggers a full reload so that it moves from the unfinished list to the
        // completed list.
        if (task.status == DownloadStatus.COMPLETED) {
            refreshTasks()
            return
        }
        // Update the specific task in unfinished list to trigger LiveData
        val current = _downloadingTasks.value
        if (current != null) {
            // The copy and the new list give observers fresh objects; an update whose id is not in
            // the current list changes nothing until the next refresh.
            _downloadingTasks.value = current.map {
                if (it.id == task.id) task.copy() else it
            }
        }
        updateHasActive()
    }

    // ── Helpers ───────────────────────────────────────────────────────────────
    private fun updateHasActive() {
        if (!this::engine.isInitialized) return
        // true while the engine reports that it is not idle.
        _downloadingLive.value = !engine.isIdle()
    }

    private fun updateSelectedInfo(ids: Set<String>) {
        if (!this::repository.isInitialized) return
        // The repository sums the sizes of the selected ids, and DownloadTask.formatSize turns the
        // total into text.
        val totalBytes = repository.getTotalSize(ids.toList())
        _selectionInfoLive.value = SelectedInfo(
            count     = ids.size,
            sizeText = DownloadTask.formatSize(totalBytes)
        )
    }

    fun buildFilePath(context: Context, taskId: String, url: String): String {
        // Files go into a "downloads" folder in the app's external files directory, which is
        // created if it is missing.
        val dir = File(context.getExternalFilesDir(null), "downloads").apply {
            if (!exists()) mkdirs()
        }
        // A case-insensitive suffix match picks the extension; "a.MP3" gives mp3, while
        // "x.mp3?t=1" or an unknown suffix falls back to mp4.
        val ext = when {
            url.endsWith(".mp4",  true) -> "mp4"
            url.endsWith(".mp3",  true) -> "mp3"
            url.endsWith(".m4a",  true) -> "m4a"
            url.endsWith(".mov",  true) -> "mov"
            url.endsWith(".avi",  true) -> "avi"
            else                        -> "mp4"
        }
        // Returns the absolute path of "<taskId>.<ext>" inside that folder.
        return File(dir, "$taskId.$ext").absolutePath
    }
}
