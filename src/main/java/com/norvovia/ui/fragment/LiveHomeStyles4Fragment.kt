/*
 * Builds a home screen with a paged history list, a banner of hot recommendations that advances on
 * its own, a field for a play link and a QR scan entry. initView starts the loads on the shared
 * HomeViewModel and collects three flows through small collector classes. The history flow fills
 * the list: page 1 replaces it and later pages are appended. The recent-topics flow is cut to
 * spanCount items and fills the banner. The bottom-menu state starts or stops the banner timer,
 * which autoScrollJob, the page callback and onStart/onStop also drive.
 */
package com.norvovia.ui.fragment

import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.drake.brv.BindingAdapter
import com.vellevik.lib_base.base.BaseFragment
import com.norvovia.R
import com.norvovia.bean.HistoryTopicBean
import com.norvovia.databinding.FragmentLiveHomeStyles4Binding
import com.norvovia.databinding.ItemHistoryListDoubleColumnBinding
import com.norvovia.databinding.ItemHistoryListSingleColumnBinding
import com.norvovia.databinding.ItemStyleHotRecommendationsBinding
import com.norvovia.ui.HomeActivity
import com.norvovia.ui.activity.LiveHomeStyles4HotListActivity
import com.norvovia.utils.IntentUtils
import com.norvovia.utils.TeenModeManager
import com.norvovia.viewmodel.HomeViewModel
import java.lang.ref.WeakReference
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import permission.PermissionRequester
import listener.SimpleTextWatcher
import app.host.ViewModelHost
import permission.PermissionRationale
import app.util2.ClickGuard
import app.util2.LiveRoomNotificationUtils
import app.util2.Logger2
import app.util2.Toaster
import app.util.setViewVisible
import com.drake.brv.utils.grid
import com.drake.brv.utils.setup
import com.drake.brv.utils.linear
import com.drake.brv.utils.addModels
import com.drake.brv.utils.models
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import com.norvovia.bean.MainBottomMenu

class LiveHomeStyles4Fragment : BaseFragment<HomeViewModel, FragmentLiveHomeStyles4Binding>(), ViewModelHost {

    companion object {
        fun newInstance() = LiveHomeStyles4Fragment()
    }

    //UI相关
    val bannerAdapter by lazy { createBannerAdapter() }

    /**
     * The callback holds only a weak reference, so the registered callback does not keep the
     * fragment alive.
     */
    val pageChangeCallback by lazy { FragmentPageChangeCallback(this) }

    /**
     * Holds at most one pending banner advance, because startAutoScroll cancels the previous job
     * before it launches a new one.
     */
    private var autoScrollJob: Job? = null

    //样式控制
    val isSingleColumn: Boolean by lazy {
        // Read once and used both for the layout manager and for the item layout and binding type,
        // so these always agree. defaultSingleColumn returns false, so the list is a two-column
        // grid.
        defaultSingleColumn()
    }

    //分页
    internal var page = 1

    private val pageSize = 10

    /**
     * Caps the banner at three items and is passed to loadTopicList. It is not the grid's column
     * count, which is 2.
     */
    internal val spanCount = 3

    /**
     * The collectors run in the view lifecycle scope, so they stop when the view is destroyed and
     * start again with a new view.
     */
    override fun initView() {
        viewModel.loadHistory(page, pageSize)
        viewModel.loadTopicList(page, spanCount)
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.topicHistoryFlow.collect(TopicHistoryCollector(fragment = this@LiveHomeStyles4Fragment))
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.recentTopicsFlow
                .HistoryTopicFlow(fragment = this@LiveHomeStyles4Fragment)
                .collect(HistoryTopicCollector(fragment = this@LiveHomeStyles4Fragment))
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // If the host is not HomeActivity, this collector ends at once and the menu never
            // starts the banner timer.
            val activity = activity as? HomeActivity ?: return@launch
            activity.getCurrentMenuState().collect(MenuStateCollector(fragment = this@LiveHomeStyles4Fragment))
        }
    }

    /**
     * registerForActivityResult must run before the fragment is started, so initData reads this
     * lazy value early to force it to register. A scanned result is reported with the same call
     * and argument as a typed link.
     */
    private val scanLauncher by lazy {
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            val data = result.data
            data?.let {
                val scanResult = it.getStringExtra("scan_result")
                scanResult?.let {
                    Logger2.debug("===========scan_result======" + it)
                    viewModel.reportPlayUrl(it, 2)
                }
            }
        }
    }

    override fun initData() {
        scanLauncher

        // Stays hidden until HistoryTopicCollector receives a non-empty list.
        binding.popularViewCard.setViewVisible(false)// 默认隐藏
        binding.smartRefreshLayout.setOnRefreshListener {
            // Resetting to page 1 makes the collector replace the list. The banner topics reload
            // only here, not on load-more.
            page = 1
            viewModel.loadHistory(page, pageSize)
            viewModel.loadTopicList(page, spanCount)
        }

        binding.smartRefreshLayout.setOnLoadMoreListener {
            // Only the history list pages. Each pull requests the next page number.
            page += 1
            viewModel.loadHistory(page, pageSize)
        }

        binding.ivClear.setOnClickListener {
            onClearClick(this, it)
        }

        binding.tvGo.setOnClickListener {
            onSearchClick(this, it)
        }

        binding.ivScan.setOnClickListener {
            onScanClick(this@LiveHomeStyles4Fragment, it)
        }

        binding.viewTabPopularBg.setOnClickListener {
            onHotListClick(this, it)
        }

        binding.etContent.addTextChangedListener(object : SimpleTextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                super.beforeTextChanged(s, start, count, after)
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                super.onTextChanged(s, start, before, count)
            }

            override fun afterTextChanged(s: Editable?) {
                super.afterTextChanged(s)
                // Trimmed, so input of only spaces still hides both the clear and go buttons.
                val editString = s?.trim()?.toString() ?: ""
                binding.ivClear.setViewVisible(editString.isNotEmpty())
                binding.tvGo.setViewVisible(editString.isNotEmpty())
            }
        })

        binding.recyclerView.run {
            // The layout manager must match the single- or double-column item layout chosen in
            // setupHistoryList.
            if (isSingleColumn) {
                linear()
            } else {
                grid(2)
            }
        }.setup {
            setupHistoryList(this@LiveHomeStyles4Fragment, this, it)
        }

        binding.viewPager.adapter = bannerAdapter
        // Registered here and unregistered in onDestroyView, so each view has exactly one
        // registration.
        binding.viewPager.registerOnPageChangeCallback(pageChangeCallback)
    }

    override fun refresh(tag: Any) {
        super<ViewModelHost>.refresh(tag)
        // Uses the fragment's scope, not the view's. After 300 ms autoRefresh fires the refresh
        // listener, which resets page to 1.
        lifecycleScope.launch {
            delay(300)
            binding.smartRefreshLayout.autoRefresh()
        }
    }

    /**
     * 扫码
     */
    private fun onScanClick(fragment: LiveHomeStyles4Fragment, view: View) {
        if (ClickGuard.isFastClick()) return
        fragment.requestCameraPermission()
    }

    private fun requestCameraPermission() {
        PermissionRequester.with(requireActivity())
            .permission(arrayOf("android.permission.CAMERA"))
            .interceptor(PermissionRationale(R.string.base_web_scan_permission_request))
            .request { list, isGrant ->
                onPermissionResult(this, list, isGrant)
            }
    }

    private fun onPermissionResult(fragment: LiveHomeStyles4Fragment, list: List<String?>, isGrant: Boolean) {
        // A refused permission ends the flow without any message.
        if (!isGrant) return
        fragment.scanLauncher.launch(IntentUtils.startQRCodeScan(fragment.requireActivity()))
    }

    /**
     * 历史列表
     */
    private fun setupHistoryList(fragment: LiveHomeStyles4Fragment, setup: BindingAdapter, recyclerView: RecyclerView) {
        // The layout chosen here decides which binding class bindHistoryItem asks for.
        if (fragment.isSingleColumn) {
            setup.addType<HistoryTopicBean>(R.layout.item_history_list_single_column)
        } else {
            setup.addType<HistoryTopicBean>(R.layout.item_history_list_double_column)
        }
        setup.onClick(
            R.id.itemRootView
        ) { i: Int ->
            onHistoryItemClick(fragment, this, i)
        }
        setup.onBind {
            bindHistoryItem(fragment, this)
        }
    }

    private fun onHistoryItemClick(fragment: LiveHomeStyles4Fragment, holder: BindingAdapter.BindingViewHolder, position: Int) {
        // In teen mode both the live page and the room selection are skipped.
        if (TeenModeManager.isTopicShow()) {
            Toaster.showShort("当前处于青少年模式下，请勿查看敏感内容")
            return
        }
        val bean = holder.getModelOrNull<HistoryTopicBean>() ?: return
        val liveUrl = bean.liveUrl
        // The live page and the room selection are independent: an item may trigger both, one, or
        // neither.
        if (!liveUrl.isNullOrEmpty()) {
            IntentUtils.startH5TopicLiveActivity(fragment.requireActivity(), liveUrl)
        }

        val zbId = bean.zbId
        if (!zbId.isNullOrEmpty()) {
            LiveRoomNotificationUtils.selectZbid(bean.zbId)
        }
    }

    private fun bindHistoryItem(fragment: LiveHomeStyles4Fragment, holder: BindingAdapter.BindingViewHolder) {
        if (fragment.isSingleColumn) {
            // getBindingOrNull gives null when the holder's binding is not this type, and then the
            // row is left unbound.
            val _vb = holder.getBindingOrNull<ItemHistoryListSingleColumnBinding>() ?: return

            val bean = holder.getModelOrNull<HistoryTopicBean>()
            _vb.nameTv.text = bean?.title
            Glide.with(_vb.cover)
                .load(bean?.cover)
                .error(R.drawable.moren_pic)
                .into(_vb.cover)
        } else {
            val _vb = holder.getBindingOrNull<ItemHistoryListDoubleColumnBinding>() ?: return
            val bean = holder.getModelOrNull<HistoryTopicBean>()
            _vb.nameTv.text = bean?.title
            Glide.with(_vb.cover)
                .load(bean?.cover)
                .error(R.drawable.moren_pic)
                .into(_vb.cover)
        }
    }

    private fun defaultSingleColumn(): Boolean {
        return false
    }

    /**
     * 清空输入
     */
    private fun onClearClick(fragment: LiveHomeStyles4Fragment, view: View) {
        // Clearing the field fires afterTextChanged, which hides the clear and go buttons again.
        fragment.binding.etContent.text.clear()
    }

    /**
     * 搜索点击
     */
    private fun onSearchClick(fragment: LiveHomeStyles4Fragment, view: View) {
        if (ClickGuard.isFastClick()) return
        // The trimmed text is sent as the play link. Empty input only shows a toast and does not
        // show loading.
        val playerUrl = fragment.binding.etContent.text?.trim()?.toString() ?: ""
        if (playerUrl.isNotEmpty()) {
            fragment.showLoading()
            fragment.viewModel.reportPlayUrl(playerUrl, 2)
        } else {
            Toaster.showShort("请输入观看链接")
        }
    }

//region Banner相关

    private fun createBannerAdapter(): BindingAdapter {
        // Uses the same model type as the history list but its own item layout, and it is bound by
        // bindBannerItem.
        return BindingAdapter().apply {
            addType<HistoryTopicBean>(R.layout.item_style_hot_recommendations)
            onClick(R.id.itemRootView) { i: Int ->
                onBannerItemClick(this@LiveHomeStyles4Fragment, this, i)
            }
            onBind {
                bindBannerItem(this)
            }
        }
    }

    /**
     * Unlike a history click, a banner click never selects a room by zbId.
     */
    private fun onBannerItemClick(fragment: LiveHomeStyles4Fragment, holder: BindingAdapter.BindingViewHolder, pos: Int) {
        if (TeenModeManager.isTopicShow()) {
            Toaster.showShort("当前处于青少年模式下，请勿查看敏感内容")
        } else {
            val bean = holder.getModelOrNull<HistoryTopicBean>() ?: return
            val liveUrl = bean.liveUrl
            if (!liveUrl.isNullOrEmpty()) {
                IntentUtils.startH5TopicLiveActivity(fragment.requireActivity(), liveUrl)
            }
        }
    }

    class FragmentPageChangeCallback(fragment: LiveHomeStyles4Fragment) : ViewPager2.OnPageChangeCallback() {
        val fragmentRef = WeakReference(fragment)

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels)
            val fragment = fragmentRef.get() // 安全获取 Fragment
            fragment?.let {
                // Any movement cancels the timer, including the move made by startAutoScroll. The
                // idle state below then starts a new one. So each automatic advance ends at idle
                // and schedules the next, which keeps the loop going.
                it.binding.bannerView.updatePosition(position, positionOffset)
                it.cancelAutoScroll() // 滑动时取消自动滚动
            }
        }

        override fun onPageScrollStateChanged(state: Int) {
            super.onPageScrollStateChanged(state)
            if (state == ViewPager2.SCROLL_STATE_IDLE) {
                val fragment = fragmentRef.get() // 安全获取 Fragment
                fragment?.startAutoScroll() // 滑动结束后重新启动自动滚动
            }
        }
    }

    fun cancelAutoScroll() {
        autoScrollJob?.cancel()
    }

    /**
     * Runs only when the current bottom menu shows LiveHomeFragment and the banner has items. It
     * waits 6000 ms and then moves one page forward, wrapping around. For example, with 3 items
     * and the current item at 2, (2+1) % 3 = 0 goes back to the first item.
     */
    fun startAutoScroll() {
        autoScrollJob?.cancel()
        autoScrollJob = viewLifecycleOwner.lifecycleScope.launch {
            val activity = activity as? HomeActivity ?: return@launch

            val bottomMenu = activity.getCurrentMenuState().value
            val menuFragment = bottomMenu?.fragment as? LiveHomeFragment ?: return@launch
            if ((binding.viewPager.adapter?.itemCount ?: 0) <= 0) return@launch
            delay(6000)
            // A job cancelled during the delay must not move the pager.
            if (!isActive) return@launch
            // The count is read again because new models may have arrived during the six-second
            // wait.
            val itemCount = binding.viewPager.adapter?.itemCount ?: 0
            if (itemCount <= 0) return@launch
            binding.viewPager.setCurrentItem((binding.viewPager.currentItem + 1) % itemCount)
        }
    }

    override fun onStart() {
        super.onStart()
        // Together with onStop, this keeps the timer running only while the fragment is visible.
        startAutoScroll()
    }

    override fun onStop() {
        super.onStop()
        cancelAutoScroll()
    }

    private fun bindBannerItem(holder: BindingAdapter.BindingViewHolder) {
        val _vb = holder.getBindingOrNull<ItemStyleHotRecommendationsBinding>() ?: return
        val bean = holder.getModelOrNull<HistoryTopicBean>()
        _vb.nameTv.text = bean?.title
        Glide.with(_vb.cover)
            .load(bean?.cover)
            .error(R.drawable.moren_pic)
            .into(_vb.cover)
    }

    /**
     * 热门
     */
    private fun onHotListClick(fragment: LiveHomeStyles4Fragment, view: View) {
        if (ClickGuard.isFastClick()) return
        fragment.activity?.run {
            if (!isFinishing) {
                val intent = LiveHomeStyles4HotListActivity.newIntent(this)
                startActivity(intent)
            }
        }
    }
//endregion

    override fun getViewModelClass() = HomeViewModel::class.java
    /**
     * The ViewModel belongs to the activity, so other fragments of the same activity share its
     * flows and loads.
     */
    override fun getViewModelStoreOwner() = requireActivity()

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentLiveHomeStyles4Binding = FragmentLiveHomeStyles4Binding.inflate(inflater, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
        binding.viewPager.unregisterOnPageChangeCallback(pageChangeCallback)
    }
}

// 话题历史：第一页替换列表，之后追加
class TopicHistoryCollector(private val fragment: LiveHomeStyles4Fragment) : FlowCollector<List<HistoryTopicBean>> {
    /**
     * The page is read when the data arrives, not when it was requested. Both indicators are
     * finished because the same flow answers both refresh and load-more.
     */
    override suspend fun emit(value: List<HistoryTopicBean>) {
        if (fragment.page == 1) {
            fragment.binding.recyclerView.models = value
        } else {
            fragment.binding.recyclerView.addModels(value)
        }
        fragment.binding.smartRefreshLayout.finishRefresh()
        fragment.binding.smartRefreshLayout.finishLoadMore()
    }
}

// 热门推荐只取一屏的数量
fun Flow<List<HistoryTopicBean>>.HistoryTopicFlow(fragment: LiveHomeStyles4Fragment): Flow<List<HistoryTopicBean>> =
    map { list -> list.take(fragment.spanCount) }

// 热门推荐轮播
class HistoryTopicCollector(private val fragment: LiveHomeStyles4Fragment) : FlowCollector<List<HistoryTopicBean>> {
    override suspend fun emit(value: List<HistoryTopicBean>) {
        // The card is shown only for a non-empty list. The indicator count is set to the list
        // size, at most three, and the timer restarts for the new content.
        fragment.binding.popularViewCard.setViewVisible(value.isNotEmpty())
        fragment.bannerAdapter.models = value
        fragment.binding.bannerView.setCount(value.size)
        fragment.startAutoScroll()
    }
}

// 切到直播 Tab 时轮播自动滚动，离开时停止
class MenuStateCollector(private val fragment: LiveHomeStyles4Fragment) : FlowCollector<MainBottomMenu?> {
    override suspend fun emit(value: MainBottomMenu?) {
        // A null menu, or any tab other than LiveHomeFragment, stops the timer.
        if (value?.fragment is LiveHomeFragment) fragment.startAutoScroll() else fragment.cancelAutoScroll()
    }
}
