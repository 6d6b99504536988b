/*
 * Lists the downloads still in progress from the DownloadViewModel shared with the activity, and
 * lets the user toggle a task or select it. Observed LiveData feeds the task list, the selected
 * ids and the edit mode into one DownloadingAdapter. Error events from the download engine are
 * shown once as a dialog and then cleared. User actions go the other way: selection and download
 * toggles call into the view model, and its updated LiveData redraws the list.
 */
package com.norvovia.videoCache.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import com.vellevik.lib_base.base.BaseFragment
import com.norvovia.databinding.FragmentDownloadListBinding
import com.norvovia.videoCache.adapter.DownloadingAdapter
import com.norvovia.videoCache.utils.DownloadTask
import com.norvovia.videoCache.viewmodel.DownloadViewModel
import videocache.engine.DownloadEngine

class DownloadingFragment : BaseFragment<DownloadViewModel, FragmentDownloadListBinding>() {

    private lateinit var adapter: DownloadingAdapter

    override fun getViewModelClass() = DownloadViewModel::class.java

    // The view model is shared with the hosting activity
    override fun getViewModelStoreOwner() = requireActivity()

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup?): FragmentDownloadListBinding {
        return FragmentDownloadListBinding.inflate(inflater, parent, false)
    }

    /**
     * Every observer here reaches the adapter created in initData, so it has to be assigned before
     * the first value arrives.
     */
    override fun initView() {
        viewModel.downloadingTasks.observe(viewLifecycleOwner) { tasks ->
            updateList(tasks)
        }

        viewModel.selectedIds.observe(viewLifecycleOwner) { ids ->
            adapter.setSelectedIds(ids)
        }

        viewModel.editModeLive.observe(viewLifecycleOwner) { editMode ->
            adapter.setEditMode(editMode)
        }

        // Null events are skipped, so a cleared or absent event opens no dialog.
        viewModel.errorEvent.observe(viewLifecycleOwner) { event: DownloadEngine.DownloadErrorEvent? ->
            if (event != null) {
                AlertDialog.Builder(requireContext())
                    .setTitle("提示")
                    .setMessage(event.message)
                    .setPositiveButton("确定", null)
                    .show()
                // Consume the event so it is shown only once
                viewModel.clearErrorEvent()
            }
        }
    }

    override fun initData() {
        // A tap on the row and a tap on the download control both call toggleTask with the same
        // id, so the two behave alike.
        adapter = DownloadingAdapter(
            onItemClick = { task -> viewModel.toggleTask(task.id) },
            onToggleSelect = { taskId -> viewModel.toggleSelection(taskId) },
            onToggleDownload = { taskId -> viewModel.toggleTask(taskId) }
        )
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        // With no item animator, the changes from each submitList are applied to rows without
        // change animations.
        binding.recyclerView.itemAnimator = null
    }

    /**
     * An empty list hides the RecyclerView and shows the empty layout instead; any non-empty list
     * swaps them back.
     */
    private fun updateList(tasks: List<DownloadTask>) {
        adapter.submitList(tasks)
        binding.layoutEmpty.visibility = if (tasks.isEmpty()) View.VISIBLE else View.GONE
        binding.recyclerView.visibility = if (tasks.isEmpty()) View.GONE else View.VISIBLE
    }
}
