/*
 * Shows cached download tasks in a RecyclerView list, filling each row with the room name and
 * icon, title, cover, media type, duration and size, and study progress. Submitted lists are
 * diffed by task ID and by equality, so only changed rows rebind. editMode and selectedIds live on
 * the adapter and are read by every ViewHolder, and changing either sends a payload that refreshes
 * only the checkbox. Row and checkbox clicks go out through the two callbacks, and the adapter
 * itself never changes selectedIds.
 */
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
                // Only the checkbox visibility of every current row is refreshed, through the
                // payload path below. The equality check skips the notify when the mode is set to
                // its current value.
                notifyItemRangeChanged(0, itemCount, PAYLOAD_EDIT_MODE)
            }
        }

    /** 已选中的任务ID集合，变化时通知局部刷新选中状态 */
    var selectedIds: Set<String> = emptySet()
        set(value) {
            if (field != value) {
                field = value
                // Set equality is by content, so assigning a new set with the same IDs sends no
                // refresh. Otherwise every row re-reads its checked state.
                notifyItemRangeChanged(0, itemCount, PAYLOAD_SELECT_STATE)
            }
        }

    inner class ViewHolder(val binding: ItemDownloadedTaskBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(task: DownloadTask) {
            updateCheckVisibility(task)
            updateCheckState(task)

            // 房间信息
            binding.tvRoomName.text = task.liveName
            Glide.with(binding.root.context)
                .load(task.liveImg)
                .placeholder(R.color.download_divider)
                .into(binding.ivRoomIcon)

            // 标题
            binding.tvTitle.text = task.title

            // 封面
            Glide.with(binding.root.context)
                .load(task.coverUrl)
                .placeholder(R.color.download_divider)
                .into(binding.ivCover)

            // ---- 信息行：类型 + 时长/大小 ----

            // 媒体类型
            val mediaType = task.type
            when (mediaType) {
                "video" -> {
                    binding.tvMediaType.text = "视频"
                }
                "audio" -> {
                    binding.tvMediaType.text = "音频"
                }
                else -> {
                    binding.tvMediaType.text = "未知"
                }
            }
            // The text is chosen above, but the label is shown only for a non-empty type. A null
            // or empty type hides it, while any other unrecognised value shows the unknown label.
            binding.tvMediaType.visibility =
                if (!mediaType.isNullOrEmpty()) View.VISIBLE else View.GONE

            // 合并展示：时长 | 大小
            val durationStr = if (task.duration.isNotEmpty()) {
                // Numeric seconds are formatted, so "3600" gives formatTime(3600). A non-numeric
                // or zero value such as "abc" parses to 0 and is shown as-is, and an empty
                // duration shows 00:00:00.
                val totalSeconds = task.duration.toIntOrNull() ?: 0
                if (totalSeconds > 0) {
                    VideoUtils.formatTime(totalSeconds)
                } else {
                    task.duration
                }
            } else {
                "00:00:00"
            }

            // totalSize is shown verbatim, with no formatting applied here.
            binding.tvDurationAndSize.text = "$durationStr | ${task.totalSize}"

            // 进度百分比：progress > 0 才展示
            if (task.playProgress > 0) {
                binding.tvProgressPercent.text = "已学${task.playProgress}%"
                binding.tvProgressPercent.visibility = View.VISIBLE
            } else {
                binding.tvProgressPercent.visibility = View.GONE
            }

            // 隐藏单独的时长和大小控件
            binding.tvDuration.visibility = View.GONE
            binding.tvSize.visibility = View.GONE

            // 勾选框点击
            binding.cbSelect.setOnClickListener {
                onToggleSelect(task.id)
            }

            // 整个 item 点击
            binding.root.setOnClickListener {
                // editMode is read when the click happens, not at bind time, so clicks are routed
                // correctly after a mode switch even though only the payload refresh ran.
                if (editMode) {
                    onToggleSelect(task.id)
                } else {
                    onItemClick(task)
                }
            }
        }

        fun updateCheckVisibility(task: DownloadTask) {
            binding.cbSelect.visibility = if (editMode) View.VISIBLE else View.GONE
        }

        fun updateCheckState(task: DownloadTask) {
            binding.cbSelect.isChecked = selectedIds.contains(task.id)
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
        // No payload means a full bind: the base implementation forwards to the two-argument
        // onBindViewHolder, which calls bind.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
            return
        }
        val task = getItem(position)
        // Several notifications can arrive merged into one list, so each payload is applied, and
        // unrecognised payloads are ignored.
        for (payload in payloads) {
            when (payload) {
                PAYLOAD_EDIT_MODE -> holder.updateCheckVisibility(task)
                PAYLOAD_SELECT_STATE -> holder.updateCheckState(task)
            }
        }
    }

    class DiffCallback : DiffUtil.ItemCallback<DownloadTask>() {
        override fun areItemsTheSame(oldItem: DownloadTask, newItem: DownloadTask): Boolean {
            // Rows are matched by task ID, so a task keeps its row across list updates.
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: DownloadTask, newItem: DownloadTask): Boolean {
            // Any difference by DownloadTask equality makes a matched row rebind in full, without
            // a payload.
            return oldItem == newItem
        }
    }
}
