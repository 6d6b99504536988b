/*
 * Shows download tasks as cards in a RecyclerView, each with room info, cover, media type, a
 * status overlay with progress, and size text. Lists arrive through ListAdapter, and DiffCallback
 * matches tasks by id so only changed rows are redrawn. Edit mode and the selected ids live in the
 * adapter and are changed only through setEditMode and setSelectedIds. Each change rebinds every
 * row with a payload, so only the checkbox is updated and the images are not reloaded. Taps go to
 * the three constructor callbacks, and a tap on the whole card means select or open depending on
 * edit mode.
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
import com.norvovia.databinding.ItemDownloadTaskBinding
import com.norvovia.videoCache.utils.DownloadTask
import download.repository.DownloadStatus

/**
 * onToggleSelect and onToggleDownload receive only the task id, while onItemClick receives the
 * whole task.
 */
class DownloadingAdapter(
    private val onItemClick: (DownloadTask) -> Unit,
    private val onToggleSelect: (String) -> Unit,
    private val onToggleDownload: (String) -> Unit
) : ListAdapter<DownloadTask, DownloadingAdapter.ViewHolder>(DiffCallback()) {

    /**
     * These tokens are sent with notifyItemRangeChanged and matched in the payload-aware
     * onBindViewHolder, so they must stay distinct strings.
     */
    companion object {
        const val EDIT_MODE_PAYLOAD = "edit_mode"
        const val SELECT_STATE_PAYLOAD = "select_state"
    }

    /**
     * Each holder reads this at bind time and again at click time. The private setter routes every
     * change through setEditMode, which also triggers the rebind.
     */
    var editMode = false
        private set
    /**
     * Holds task ids rather than positions, so a selection still matches the right rows after
     * submitList reorders the list.
     */
    var selectedIds: Set<String> = emptySet()
        private set

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemDownloadTaskBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // An empty payload list means a full rebind, for example a first bind or a row whose
        // contents changed by DiffCallback. super then falls through to the two-argument
        // onBindViewHolder and bind.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
            return
        }

        val item = getItem(position)
        // RecyclerView can merge pending notifications, so both tokens may arrive together if both
        // setters run before a layout pass. Each token is applied in turn, and unknown payloads
        // are ignored.
        payloads.forEach { payload ->
            when (payload) {
                EDIT_MODE_PAYLOAD -> holder.bindEditMode(item)
                SELECT_STATE_PAYLOAD -> holder.bindSelectState(item)
            }
        }
    }

    fun setEditMode(enabled: Boolean) {
        // The guard skips a rebind of every row when the mode is unchanged. With itemCount 0 the
        // range is empty and nothing is redrawn.
        if (editMode != enabled) {
            editMode = enabled
            notifyItemRangeChanged(0, itemCount, EDIT_MODE_PAYLOAD)
        }
    }

    fun setSelectedIds(value: Set<String>) {
        // Set equality compares contents, so a new set holding the same ids causes no rebind.
        if (selectedIds != value) {
            selectedIds = value
            notifyItemRangeChanged(0, itemCount, SELECT_STATE_PAYLOAD)
        }
    }

    inner class ViewHolder(private val binding: ItemDownloadTaskBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(task: DownloadTask) {
            // Adapter state is applied first, so a full bind and a payload bind leave the checkbox
            // the same.
            bindEditMode(task)
            bindSelectState(task)
            // 房间信息
            binding.tvRoomName.text  = task.liveName
            // Holders are recycled, so into() replaces any earlier load on this ImageView, and the
            // placeholder colour shows until the new image arrives.
            Glide.with(binding.root.context)
                .load(task.liveImg)
                .placeholder(R.color.download_divider)
                .into(binding.ivRoomIcon)

            // 标题
            binding.tvTitle.text = task.title

            // 封面图
            Glide.with(binding.root.context)
                .load(task.coverUrl)
                .placeholder(R.color.download_divider)
                .into(binding.ivCover)

            // 类型
            when (task.type) {
                "video" -> binding.tvMediaType.text = "视频"
                "audio" -> binding.tvMediaType.text = "音频"
                else -> binding.tvMediaType.text = "未知"
            }
            // A null or empty type hides the label. Any other type that is not "video" or "audio"
            // shows the fallback text.
            binding.tvMediaType.visibility = if (task.type.isNullOrEmpty()) View.GONE else View.VISIBLE

            // 状态显示
            when (task.status) {
                // Every branch sets the overlay, speed and progress bar visibility explicitly
                // because holders are reused. A row that was downloading and is now rebound as
                // waiting must have its speed and bar hidden here.
                DownloadStatus.DOWNLOADING -> {
                    binding.layoutStatusOverlay.visibility = View.VISIBLE
                    binding.ivStatusIcon.setImageResource(R.mipmap.icon_downloading)
                    binding.tvStatus.text = "下载中"
                    binding.tvSpeed.visibility = View.VISIBLE
                    binding.tvSpeed.text = task.speed
                    binding.progressBar.visibility = View.VISIBLE
                    binding.progressBar.progressDrawable = binding.root.context.getDrawable(R.drawable.download_progress)
                    binding.progressBar.progress = task.progress
                }
                DownloadStatus.PAUSED -> {
                    binding.layoutStatusOverlay.visibility = View.VISIBLE
                    binding.ivStatusIcon.setImageResource(android.R.drawable.ic_media_pause)
                    binding.tvStatus.text = "暂停中"
                    binding.tvSpeed.visibility = View.GONE
                    binding.progressBar.visibility = View.VISIBLE
                    // 灰色进度条
                    binding.progressBar.progressDrawable = binding.root.context.getDrawable(R.drawable.download_progress_gray)
                    binding.progressBar.progress = task.progress
                }
                DownloadStatus.WAITING -> {
                    binding.layoutStatusOverlay.visibility = View.VISIBLE
                    binding.ivStatusIcon.setImageResource(android.R.drawable.ic_menu_recent_history)
                    binding.tvStatus.text = "等待中"
                    binding.tvSpeed.visibility = View.GONE
                    binding.progressBar.visibility = View.GONE
                }
                // Failed rows write tvSize with the error message, which is why the size line
                // further down skips this status.
                DownloadStatus.FAILED -> {
                    binding.layoutStatusOverlay.visibility = View.VISIBLE
                    binding.ivStatusIcon.setImageResource(android.R.drawable.ic_popup_sync)
                    binding.tvStatus.text = "点击重试"
                    binding.tvSpeed.visibility = View.GONE
                    binding.progressBar.visibility = View.VISIBLE
                    binding.progressBar.progressDrawable = binding.root.context.getDrawable(R.drawable.download_progress)
                    binding.progressBar.progress = task.progress
                    // 显示失败原因
                    binding.tvSize.text = if (task.errorMessage.isNullOrEmpty()) {
                        "下载失败，点击重试"
                    } else {
                        "失败: ${task.errorMessage}"
                    }
                }
                else -> {
                    // Any status not listed above hides the overlay, speed and progress bar
                    // altogether.
                    binding.layoutStatusOverlay.visibility = View.GONE
                    binding.tvSpeed.visibility = View.GONE
                    binding.progressBar.visibility = View.GONE
                }
            }

            // 文件大小（FAILED 状态已在上面设置）
            if (task.status != DownloadStatus.FAILED) {
                // Both sizes are shown as they are, separated by " / ", with no formatting applied
                // here.
                binding.tvSize.text = "${task.downloadedSize} / ${task.totalSize}"
            }

            // 暂停/开始按钮
            binding.ivStatusIcon.setOnClickListener {
                // Listeners are set again on each full bind and capture this row's task.
                onToggleDownload(task.id)
            }

            // 选择框
            binding.cbSelect.setOnClickListener {
                onToggleSelect(task.id)
            }

            // 整个卡片点击：编辑模式下切换选中，否则打开任务
            binding.root.setOnClickListener {
                // editMode is read when the click happens, not at bind time, so the card follows
                // the current mode even before a rebind.
                if (editMode) {
                    onToggleSelect(task.id)
                } else {
                    onItemClick(task)
                }
            }
        }

        fun bindEditMode(task: DownloadTask) {
            val isEdit = editMode
            // Sets only visibility; the checked state comes from bindSelectState.
            binding.cbSelect.visibility = if (isEdit) View.VISIBLE else View.GONE
        }

        fun bindSelectState(task: DownloadTask) {
            val isSelected = selectedIds.contains(task.id)
            binding.cbSelect.isChecked = isSelected
        }
    }

    /**
     * Content equality uses DownloadTask's equals, so a change in any compared field, such as
     * progress or speed, rebinds that row fully. getChangePayload is not overridden, so these
     * rebinds carry no payload.
     */
    class DiffCallback : DiffUtil.ItemCallback<DownloadTask>() {
        override fun areItemsTheSame(oldItem: DownloadTask, newItem: DownloadTask): Boolean =
            oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: DownloadTask, newItem: DownloadTask): Boolean =
            oldItem == newItem
    }
}
