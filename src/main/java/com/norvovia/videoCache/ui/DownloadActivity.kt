/*
 * Runs the download screen: a ViewPager with a downloaded page at 0 and a downloading page at 1,
 * mirrored by a TabLayout, plus a top bar and two bottom bars. Clicks are forwarded to
 * DownloadViewModel. Three LiveData streams observed in initData drive the UI back: edit mode,
 * selection info and download state. Changing tab always leaves edit mode and clears the
 * selection. pagerAdapter is lateinit and assigned in initView, so the edit-mode observer depends
 * on initView having run first.
 */
package com.norvovia.videoCache.ui

import android.app.AlertDialog
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import androidx.core.view.WindowInsetsCompat
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.vellevik.lib_base.base.BaseActivity
import com.norvovia.R
import com.norvovia.databinding.ActivityDownloadBinding
import com.norvovia.videoCache.adapter.DownloadPagerAdapter
import com.norvovia.videoCache.viewmodel.DownloadViewModel

class DownloadActivity : BaseActivity<DownloadViewModel, ActivityDownloadBinding>() {

    /**
     * Holds the elapsed-realtime stamp of the last accepted click. It starts at 0, so the first
     * click passes once uptime exceeds the interval.
     */
    private var lastClickTime = 0L
    private lateinit var pagerAdapter: DownloadPagerAdapter

    /**
     * 防抖方法
     * @param interval 防抖间隔（毫秒），默认 200ms
     * @return true - 在防抖时间内点击，应丢弃此次操作
     *         false - 正常点击，可以执行操作
     */
    fun isClickThrottled(interval: Int = 200): Boolean {
        val current = SystemClock.elapsedRealtime()
        // Example: interval 1000, last accepted click at 5000, new click at 5600 gives 600 < 1000,
        // so the click is throttled. The stamp is not moved, so a click at 6000 passes. The window
        // counts from the last accepted click, not the last attempt.
        if (current - lastClickTime < interval) {
            return true
        }
        lastClickTime = current
        return false
    }

    /**
     * 更新选择UI状态
     */
    private fun updateSelectionUi(isSelecting: Boolean) {
        if (isSelecting) {
            // 选择模式: 显示删除底栏，隐藏全部下载/暂停底栏
            binding.layoutEditBottom.visibility = View.VISIBLE
            binding.layoutNormalBottom.visibility = View.GONE
        } else {
            // 退出选择模式: 隐藏删除底栏
            binding.layoutEditBottom.visibility = View.GONE
            // The normal bar is shown first, and updateBottomBar hides it again on tab 0.
            binding.layoutNormalBottom.visibility = View.VISIBLE
            // 根据当前Tab显示对应底栏
            updateBottomBar(binding.viewPager.currentItem)
        }
    }

    override fun getViewModelClass(): Class<DownloadViewModel> = DownloadViewModel::class.java

    override fun inflateBinding(): ActivityDownloadBinding = ActivityDownloadBinding.inflate(layoutInflater)

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        // Pads the root by the system bar insets so content is not drawn under the status and
        // navigation bars. The insets are returned unconsumed.
        v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
        return insets
    }

    override fun initView() {
        viewModel.init(application)
        // 返回
        binding.ivBack.setOnClickListener { finish() }

        // 管理/完成
        binding.tvManage.setOnClickListener { viewModel.toggleEditMode() }

        // 添加任务
        binding.tvAdd.setOnClickListener { showAddTaskDialog() }

        // 底部：全部开始/全部暂停
        binding.btnBottomAction.setOnClickListener {
            // Uses a 1000 ms window instead of the 200 ms default, and shares the same timestamp
            // as any other caller.
            if (!isClickThrottled(1000)) {
                viewModel.toggleAllDownloads()
            }
        }

        // 删除操作
        binding.btnDelete.setOnClickListener { showDeleteConfirmDialog() }

        // 全选
        binding.tvSelectAll.setOnClickListener {
            // Tab 0 is the downloaded list, so the flag tells the view model which list to select
            // across.
            val isFinished = binding.viewPager.currentItem == 0
            viewModel.toggleSelectAll(isFinished)
        }

        pagerAdapter = DownloadPagerAdapter(this)
        binding.viewPager.adapter = pagerAdapter
        // With only two pages, a limit of 2 keeps both pages alive while switching tabs.
        binding.viewPager.offscreenPageLimit = 2

        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.text = when (position) {
                // Positions beyond 1 get an empty title.
                0 -> "已下载"
                1 -> "下载中"
                else -> ""
            }
        }.attach()

        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Clearing edit mode and the selection here keeps a selection on one tab from
                // carrying over to the other. A null tab is treated as position 0.
                viewModel.setEditMode(false)
                viewModel.clearSelection()
                updateBottomBar(tab?.position ?: 0)
            }
            override fun onTabReselected(tab: TabLayout.Tab?) {}
            override fun onTabUnselected(tab: TabLayout.Tab?) {}
        })
    }

    override fun initData() {
        // 编辑模式变化
        viewModel.editModeLive.observe(this) { isSelecting ->
            updateManageButton(isSelecting)
            updateSelectionUi(isSelecting)
            pagerAdapter.editMode = isSelecting
            // Entering edit mode resets select-all and the summary to zero before any selection
            // update arrives.
            if (isSelecting) {
                binding.cbSelectAll.isChecked = false
                binding.tvSelectAllText.text = "全选"
                binding.tvSelectedInfo.text = "已选 0 节 共 0MB"
            }
        }

        // 选择数量变化
        viewModel.selectionInfoLive.observe(this) { info ->
            if (viewModel.editModeLive.value == true) {
                // Selection updates are ignored outside edit mode. The select-all state is
                // re-evaluated for the currently shown tab.
                binding.tvSelectedInfo.text = "已择 ${info.count} 节 共 ${info.sizeText}"
                val hasSelection = info.count > 0
                binding.btnDelete.isEnabled = hasSelection
                binding.btnDelete.setTextColor(getColor(if (hasSelection) R.color.download_status_blue else R.color.download_text_hint))
                binding.cbSelectAll.isChecked = viewModel.isAllSelected(binding.viewPager.currentItem == 0)
                binding.tvSelectAllText.text = if (viewModel.isAllSelected(binding.viewPager.currentItem == 0)) "取消全选" else "全选"
            }
        }

        // 下载状态变化
        viewModel.downloadingLive.observe(this) { isAllPaused ->
            if (viewModel.editModeLive.value != true) {
                // The label is updated here only outside edit mode. On leaving edit mode,
                // updateBottomBar sets it again from the current value.
                binding.btnBottomAction.text = if (isAllPaused) "全部暂停" else "全部开始"
            }
        }
    }

    /**
     * 更新底部操作栏
     */
    private fun updateBottomBar(position: Int) {
        // Tab 0 has no bulk action bar. Tab 1 reads downloadingLive's current value and treats
        // null like false.
        if (position == 0) {
            binding.layoutNormalBottom.visibility = View.GONE
        } else {
            binding.layoutNormalBottom.visibility = View.VISIBLE
            binding.btnBottomAction.text = if (viewModel.downloadingLive.value == true) "全部暂停" else "全部开始"
        }
    }

    /**
     * 更新管理按钮
     */
    private fun updateManageButton(selecting: Boolean) {
        binding.tvManage.text = if (selecting) "完成" else "管理"
        // Restores the enabled state and full opacity on every call.
        binding.tvManage.setEnabled(true)
        binding.tvManage.setAlpha(1f)
    }

    private fun showAddTaskDialog() {
        val dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_add_task, null)
        // The !! throws if dialog_add_task lacks either id.
        val etUrl = dialogView.findViewById<EditText>(R.id.et_url)!!
        val etTitle = dialogView.findViewById<EditText>(R.id.et_title)!!

        AlertDialog.Builder(this)
            .setView(dialogView)
            .setPositiveButton("开始下载") { _, _ ->
                val url = etUrl.text.toString().trim()
                val title = etTitle.text.toString().trim()
                // Both fields must be non-blank after trimming; otherwise the dialog just closes
                // without adding a task.
                if (url.isNotEmpty() && title.isNotEmpty()) {
                    // 检查 URL 安全性
                    if (url.startsWith("http://") && !url.startsWith("https://")) {
                        AlertDialog.Builder(this)
                            .setTitle("安全提示")
                            .setMessage("HTTP 链接不安全，暂不支持下载。请使用 HTTPS 链接。")
                            .setPositiveButton("确定", null)
                            .show()
                        // This returns from the button lambda only, so no task is added and the
                        // page does not change.
                        return@setPositiveButton
                    }
                    viewModel.addTask(this, url, title)
                    // 添加后自动切换到下载中 Tab
                    binding.viewPager.setCurrentItem(1, true)
                }
            }
            .setNegativeButton("取消", null)
            .show()
    }

    /**
     * deleteSelected runs only after the user confirms; cancelling leaves the selection untouched.
     */
    private fun showDeleteConfirmDialog() {
        AlertDialog.Builder(this)
            .setTitle("确认删除吗？")
            .setPositiveButton("确认") { _, _ ->
                viewModel.deleteSelected()
            }
            .setNegativeButton("取消", null)
            .show()
    }
}
