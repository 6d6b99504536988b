package com.norvovia.videoCache.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.norvovia.R
import com.norvovia.databinding.ItemDownloadedTaskBinding
import com.norvovia.videoCache.utils.DownloadTask
import video.VideoUtils

/**
 * 已缓存列表适配器，基于 DiffUtil 实现列表平滑刷新。
 * 编辑模式（勾选框）支持通过 payload 单独刷新，避免整列表 re-render。
 */
class DownloadedAdapter(
    private val onItemClick: (DownloadTask) -> Unit,
    private val onToggleSelect: (String) -> Unit
) : ListAdapter<DownloadTask, DownloadedAdapter.ViewHolder>(DiffCallback()) {

    companion object {
        const val PAYLOAD_EDIT_MODE = "edit_mode"
        const val PAYLOAD_SELECT_STATE = "select_state"
    }

    /** 编辑模式开关，切换时通知局部刷新 */
    var editMode: Boolean = false
        set(value) {
            if (field != value) {
                field = value
                notifyItemRangeChanged(0, itemCount, PAYLOAD_EDIT_MODE)
            }
        }

    /** 已选中的任务ID集合，变化时通知局部刷新选中状态 */
    var selectedIds: Set<String> = emptySet()
        set(value) {
            if (field != value) {
                field = value
                notifyItemRangeChanged(0, itemCount, PAYLOAD_SELECT_STATE)
            }
        }

    inner class ViewHolder(val binding: ItemDownloadedTaskBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(task: DownloadTask) {
            updateCheckVisibility(task)
            updateCheckState(task)

            // 房间信息
            binding.roomNameText.text = task.roomName
            Glide.with(binding.root.context)
                .load(task.roomIconUrl)
                .placeholder(R.color.download_divider)
                .into(binding.roomIcon)

            // 标题
            binding.titleText.text = task.title

            // 封面
            Glide.with(binding.root.context)
                .load(task.coverUrl)
                .placeholder(R.color.download_divider)
                .into(binding.coverImage)

            // ---- 信息行：类型 + 时长/大小 ----

            // 媒体类型
            val mediaType = task.getType()
            when (mediaType) {
                "video" -> {
                    binding.mediaTypeText.text = "视频"
                }
                "audio" -> {
                    binding.mediaTypeText.text = "音频"
                }
                else -> {
                    binding.mediaTypeText.text = "未知"
                }
            }
            binding.mediaTypeText.visibility =
                if (!mediaType.isNullOrEmpty()) View.VISIBLE else View.GONE

            // 合并展示：时长 | 大小
            val durationStr = if (task.duration.isNotEmpty()) {
                val totalSeconds = task.duration.toIntOrNull() ?: 0
                if (totalSeconds > 0) {
                    VideoUtils.formatTime(totalSeconds)
                } else {
                    task.duration
                }
            } else {
                "00:00:00"
            }

            binding.durationAndSizeText.text = "$durationStr | ${task.fileSize}"

            // 进度百分比：progress > 0 才展示
            if (task.progress > 0) {
                binding.progressPercentText.text = "已学${task.progress}%"
                binding.progressPercentText.visibility = View.VISIBLE
            } else {
                binding.progressPercentText.visibility = View.GONE
            }

            // 隐藏单独的时长和大小控件
            binding.durationText.visibility = View.GONE
            binding.sizeText.visibility = View.GONE

            // 勾选框点击
            binding.selectCheckBox.setOnClickListener {
                onToggleSelect(task.taskId)
            }

            // 整个 item 点击
            binding.root.setOnClickListener {
                if (editMode) {
                    onToggleSelect(task.taskId)
                } else {
                    onItemClick(task)
                }
            }
        }

        fun updateCheckVisibility(task: DownloadTask) {
            binding.selectCheckBox.visibility = if (editMode) View.VISIBLE else View.GONE
        }

        fun updateCheckState(task: DownloadTask) {
            binding.selectCheckBox.isChecked = selectedIds.contains(task.taskId)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemDownloadedTaskBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
            return
        }
        val task = getItem(position)
        for (payload in payloads) {
            when (payload) {
                PAYLOAD_EDIT_MODE -> holder.updateCheckVisibility(task)
                PAYLOAD_SELECT_STATE -> holder.updateCheckState(task)
            }
        }
    }

    class DiffCallback : DiffUtil.ItemCallback<DownloadTask>() {
        override fun areItemsTheSame(oldItem: DownloadTask, newItem: DownloadTask): Boolean {
            return oldItem.taskId == newItem.taskId
        }

        override fun areContentsTheSame(oldItem: DownloadTask, newItem: DownloadTask): Boolean {
            return oldItem == newItem
        }
    }
}
