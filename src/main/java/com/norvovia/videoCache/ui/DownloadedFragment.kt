/*
 * Shows finished downloads from the DownloadViewModel shared with the activity in a vertical list,
 * and opens playback when an entry is tapped. The task list, the selected ids and the edit mode
 * each come from view model LiveData observed with the view lifecycle and are pushed into one
 * DownloadedAdapter. Selection taps go back to the view model, so the selection state lives only
 * there.
 */
package com.norvovia.videoCache.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.vellevik.lib_base.base.BaseFragment
import com.norvovia.databinding.FragmentDownloadListBinding
import com.norvovia.videoCache.adapter.DownloadedAdapter
import com.norvovia.videoCache.utils.DownloadTask
import com.norvovia.videoCache.viewmodel.DownloadViewModel
import java.io.File

class DownloadedFragment : BaseFragment<DownloadViewModel, FragmentDownloadListBinding>() {

    private lateinit var adapter: DownloadedAdapter

    override fun getViewModelClass() = DownloadViewModel::class.java

    // The view model is shared with the hosting activity
    override fun getViewModelStoreOwner() = requireActivity()

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup?): FragmentDownloadListBinding {
        return FragmentDownloadListBinding.inflate(inflater, parent, false)
    }

    /**
     * Every observer here writes to adapter, which initData assigns, so the adapter must exist
     * before any of these LiveData values is delivered.
     */
    override fun initView() {
        viewModel.tasks.observe(viewLifecycleOwner) { tasks ->
            updateList(tasks)
        }

        viewModel.selectedIds.observe(viewLifecycleOwner) { ids ->
            adapter.selectedIds = ids
        }

        viewModel.editModeLive.observe(viewLifecycleOwner) { editMode ->
            adapter.editMode = editMode
        }
    }

    override fun initData() {
        adapter = DownloadedAdapter(
            onItemClick = { task -> playVideo(task) },
            onToggleSelect = { taskId -> viewModel.toggleSelection(taskId) }
        )
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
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

    /**
     * Playback starts only if the task's file path still exists on disk; otherwise a short toast
     * is shown and no player opens.
     */
    private fun playVideo(task: DownloadTask) {
        val file = File(task.filePath)
        if (file.exists()) {
            VideoPlayActivity.start(requireContext(), task)
        } else {
            Toast.makeText(requireContext(), "视频文件不存在", Toast.LENGTH_SHORT).show()
        }
    }
}
