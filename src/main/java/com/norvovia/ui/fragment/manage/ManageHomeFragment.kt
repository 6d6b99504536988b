/*
 * Shows a paged feed of project records from an activity-scoped HomeViewModel, either as a
 * one-column list or a two-column grid, with category, area and layout filters opened as popups.
 * initView starts collectors on four view-model flows and then requests the first page, the
 * categories and the areas; initData wires pull-to-refresh, load-more, the recycler and the click
 * handlers. Paging and filter state lives on the view model: pageIndex, the category id in
 * defaultPageIndex, the area id in pageCount and the layout choice in featureEnabled. Every filter
 * change resets pageIndex to 1 before reloading.
 */
package com.norvovia.ui.fragment.manage

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import app.host.ViewModelHost
import app.util.setViewVisible
import app.util2.ClickGuard
import app.util2.Logger2
import app.util2.Toaster
import app.util2.VzanSPUtils
import com.bumptech.glide.Glide
import com.drake.brv.BindingAdapter
import com.drake.brv.PageRefreshLayout
import com.drake.brv.utils.grid
import com.drake.brv.utils.linear
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.vellevik.lib_base.base.BaseFragment
import com.norvovia.R
import com.norvovia.bean.JdtAreaBean
import com.norvovia.bean.JdtCategoryBean
import com.norvovia.bean.recordsBean
import com.norvovia.databinding.FragmentManageHomeBinding
import com.norvovia.databinding.ItemManageHomeGridBinding
import com.norvovia.databinding.ItemManageHomeListBinding
import com.norvovia.utils.IntentUtils
import com.norvovia.viewmodel.HomeViewModel
import kotlinx.coroutines.launch
import ui.popup.FilterPopupWindow

/**
 * 项目
 */
class ManageHomeFragment : BaseFragment<HomeViewModel, FragmentManageHomeBinding>(), ViewModelHost {

    /** 项目分类：id + name。 */
    internal var categories: List<JdtCategoryBean> = emptyList()

    /** 项目地区：value + label。 */
    internal var areas: List<JdtAreaBean> = emptyList()

    /** 缓存适配器数据，用于在布局切换时重新提交数据。 */
    internal var records: List<recordsBean> = emptyList()
    /**
     * BaseFragment uses this class together with the store owner below; returning the activity as
     * owner scopes the view model to it, so paging, filter and layout state outlive this
     * fragment's view.
     */
    override fun getViewModelClass() = HomeViewModel::class.java
    override fun getViewModelStoreOwner(): ViewModelStoreOwner = requireActivity()

    /**
     * Each flow gets its own coroutine because collect suspends until its scope ends, so a second
     * collect in the same launch would never start. The collectors receive this fragment and run
     * in lifecycleScope.
     */
    override fun initView() {
        // ── 收集 ViewModel Flow 更新 UI ──

        // 主页记录 Flow
        lifecycleScope.launch {
            // The first page is requested with the view model's current pageIndex, not a literal
            // 1, so a pageIndex already kept on the activity-scoped view model is reused.
            viewModel.recordsFlow.collect(RecordsCollector(this@ManageHomeFragment))
        }

        // 种类列表 Flow
        lifecycleScope.launch {
            viewModel.jdtCategoryFlow.collect(CategoryCollector(this@ManageHomeFragment))
        }

        // 地区列表 Flow
        lifecycleScope.launch {
            viewModel.jdtAreaFlow.collect(AreaCollector(this@ManageHomeFragment))
        }

        // 商家 Flow
        lifecycleScope.launch {
            viewModel.businessManagerFlow.collect(AuthStatusCollector(this@ManageHomeFragment))
        }


        // 加载首页记录列表
        viewModel.loadTopicPage(viewModel.pageIndex.toString())

        viewModel.fetchJdtCategoryList()
        viewModel.fetchJdtAreaList()

    }

    override fun initData() {
        // Both callbacks run with the PageRefreshLayout as receiver, which is passed on as this;
        // refresh restarts from page 1, while load-more advances one page.
        binding.refreshLayout.onRefresh { refreshFromStart(this) }
        binding.refreshLayout.onLoadMore { loadNextPage(this) }
        setupRecyclerView()
        // ── 事件处理 ──

        binding.llSearch.setOnClickListener { openShopLink(it) }

        // The certification button only opens a link once businessManagerFlow holds a jumpUrl;
        // until then a tap does nothing.
        binding.llCertification.tvMerchantAuthBtn.setOnClickListener { openBusinessLink(it) }

        binding.ivCustomerService.setOnClickListener { openCustomerService(it) }

        binding.llCategoryFilter.setOnClickListener { onCategoryClick(it) }

        binding.llAreaFilter.setOnClickListener { onAreaClick(it) }

        binding.llLayoutFilter.setOnClickListener { onLayoutClick(it) }


    }

    /**
     * Both refresh(tag) and onResume ask for the merchant status again, so it is re-requested each
     * time the fragment resumes, for example after returning from the page opened by
     * openBusinessLink.
     */
    override fun refresh(tag: Any) {
        viewModel.fetchBusinessManager()
    }

    override fun onResume() {
        super.onResume()
        viewModel.fetchBusinessManager()
    }

    // ==================== 刷新 / 加载更多 ====================

    //刷新
    private fun refreshFromStart(refresh: PageRefreshLayout) {
        // Refresh also re-requests the merchant status, then restarts paging at 1 while keeping
        // the selected category and area.
        viewModel.fetchBusinessManager()
        viewModel.pageIndex = 1
        viewModel.loadTopicPage(viewModel.pageIndex.toString())
    }
    //加载更多
    private fun loadNextPage(refresh: PageRefreshLayout) {
        // pageIndex is advanced before the request, so the number sent is the page after the last
        // one asked for, e.g. 3 after pages 1 and 2.
        viewModel.pageIndex += 1
        val nextPage = viewModel.pageIndex
        viewModel.loadTopicPage(viewModel.pageIndex.toString())
    }
    // ==================== 点击事件 ====================

    /** 搜索栏：有链接则跳转，否则请求链接 */
    private fun openShopLink(v: View) {
        // When no search link is cached yet, this tap only requests it and opens nothing.
        val search = viewModel.shopLinkFlow.value?.search
        if (search != null) {
            IntentUtils.startH5TopicLiveActivity(requireActivity(), search)
        } else {
            viewModel.fetchJdtShopLink()
        }
    }

    /** 跳转认证 */
    private fun openBusinessLink(v: View) {
        val jumpUrl = viewModel.businessManagerFlow.value?.jumpUrl ?: return
        IntentUtils.startH5TopicLiveActivity(requireActivity(), jumpUrl)
    }

    /** 客服 */
    private fun openCustomerService(v: View) {
        // Fast repeated taps are dropped, and a null or empty customer-service URL makes the tap
        // do nothing without any message.
        if (ClickGuard.isFastClick()) return

        val url = viewModel.shopLinkFlow.value?.customerService53Url ?: return
        if (url.isEmpty()) return

        IntentUtils.startH5TopicLiveActivity(requireActivity(), url)
    }

    private fun onCategoryClick(view: View) {
        showCategoryFilter()
    }

    private fun onAreaClick(view: View) {
        showAreaFilter()
    }

    private fun onLayoutClick(view: View) {
        showLayoutPicker()
    }

    private fun setupRecyclerView() {
        // featureEnabled true means a two-column grid with 8 dp side padding; false means a linear
        // list with none. clipToPadding false lets rows scroll into the 16 dp bottom padding.
        if (viewModel.featureEnabled) {
            binding.recyclerView.setPadding(dpToPx(8), 0, dpToPx(8), dpToPx(16))
            binding.recyclerView.clipToPadding = false
            binding.recyclerView.grid(2).setup { setupGridList() }
        } else {
            binding.recyclerView.setPadding(0, 0, 0, dpToPx(16))
            binding.recyclerView.clipToPadding = false
            binding.recyclerView.linear().setup {
                setupListList()
            }
        }
        // Calling setup installs a new adapter, so cached records are resubmitted to keep rows
        // visible after a layout switch; with none cached the recycler stays empty until data
        // arrives.
        if (records.isNotEmpty()) {
            binding.recyclerView.models = records
        }
    }

    private fun BindingAdapter.setupGridList() {
        addType<recordsBean> { _ ->
            R.layout.item_manage_home_grid
        }
        // Only a null detailRedirectUrl triggers the toast; an empty string is still passed to the
        // H5 page.
        onClick(R.id.ll_item_root) {
            val record = getModelOrNull<recordsBean>()
            val url = record?.detailRedirectUrl
            if (url != null) {
                IntentUtils.startH5TopicLiveActivity(requireActivity(), url)
            } else {
                Toaster.showShort("跳转链接为空")
            }
        }
        onCreate {
            onBind {
                // The binding is looked up by type, so a row inflated from a different layout is
                // skipped instead of being bound to the wrong views.
                getBindingOrNull<ItemManageHomeGridBinding>()?.let {
                    bindGridItem(it, getModelOrNull<recordsBean>())
                }
            }
        }
    }

    private fun BindingAdapter.setupListList() {
        addType<recordsBean> { _ ->
            R.layout.item_manage_home_list
        }
        // Same rule as the grid: null link shows a toast, any other string, including empty, opens
        // the H5 page.
        onClick(R.id.ll_item_root) {
            val record = getModelOrNull<recordsBean>()
            val url = record?.detailRedirectUrl
            if (url != null) {
                IntentUtils.startH5TopicLiveActivity(requireActivity(), url)
            } else {
                Toaster.showShort("跳转链接为空")
            }
        }
        onCreate {
            onBind {
                getBindingOrNull<ItemManageHomeListBinding>()?.let {
                    bindListItem(it, getModelOrNull<recordsBean>())
                }
            }
        }
    }

    private fun bindGridItem(binding: ItemManageHomeGridBinding, record: recordsBean?) {
        val coverUrl = record?.coverImgList?.firstOrNull()
        // The placeholder is set explicitly because recycled views keep the last image; only the
        // first cover URL is used.
        if (coverUrl != null) {
            Glide.with(binding.ivCover.context)
                .load(coverUrl)
                .centerCrop()
                .into(binding.ivCover)
        } else {
            binding.ivCover.setImageResource(R.mipmap.icon_photo)
        }

        binding.tvTitle.text = record?.name
        binding.tvDesc.text = record?.desc

        // Category name badge
        val categoryName = record?.categoryName
        // The badge is hidden only for a null category name; an empty name still shows an empty
        // badge.
        if (categoryName != null) {
            binding.tvStatus.setViewVisible(true)
            binding.tvStatus.text = categoryName
        } else {
            binding.tvStatus.setViewVisible(false)
        }

        // Tags
        val tags = record?.tagList ?: emptyList()
        val container = binding.llTagContainer
        // Tag views are created on each bind, so old ones from a recycled row are removed first.
        container.removeAllViews()
        binding.hsvTag.setViewVisible(tags.isNotEmpty())
        // The index counts every tag, blank ones too, so a shown tag gets the 4 dp leading margin
        // whenever a tag of any kind comes before it in the list.
        tags.forEachIndexed { index, tag ->
            if (tag.isNotBlank()) {
                val tagView = createGridTag(binding, tag, index)
                container.addView(tagView)
            }
        }
    }

    private fun bindListItem(binding: ItemManageHomeListBinding, record: recordsBean?) {
        val coverUrl = record?.coverImgList?.firstOrNull()
        // The list row applies the same cover, badge and tag rules as the grid row; only the tag
        // views differ in size and spacing.
        if (coverUrl != null) {
            Glide.with(binding.ivCover.context)
                .load(coverUrl)
                .centerCrop()
                .into(binding.ivCover)
        } else {
            binding.ivCover.setImageResource(R.mipmap.icon_photo)
        }

        binding.tvTitle.text = record?.name
        binding.tvDesc.text = record?.desc

        val categoryName = record?.categoryName
        if (categoryName != null) {
            binding.tvStatus.setViewVisible(true)
            binding.tvStatus.text = categoryName
        } else {
            binding.tvStatus.setViewVisible(false)
        }

        // Tags
        val tags = record?.tagList ?: emptyList()
        val container = binding.llTagContainer
        container.removeAllViews()
        binding.hsvTag.setViewVisible(tags.isNotEmpty())
        tags.forEachIndexed { index, tag ->
            if (tag.isNotBlank()) {
                val tagView = createListTag(binding, tag, index)
                container.addView(tagView)
            }
        }
    }

    /** 创建 Grid 布局的小标签 */
    private fun createGridTag(binding: ItemManageHomeGridBinding, text: String, index: Int): TextView {
        val context = binding.root.context
        return TextView(context).apply {
            this.text = text
            // The color is a full ARGB literal with alpha FF, so toInt keeps it opaque. Grid tags
            // are 10 sp with 3×1 dp padding.
            setTextColor(0xFF01286F.toInt())
            textSize = 10f
            setTypeface(typeface, Typeface.BOLD)
            setBackgroundResource(R.drawable.shape_jdt_home_tag_bg)
            setPadding(dpToPx(3), dpToPx(1), dpToPx(3), dpToPx(1))
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                // Spacing goes before every tag except index 0, so tags never start indented.
                if (index > 0) marginStart = dpToPx(4)
            }
        }
    }

    /** 创建 List 布局的小标签 */
    private fun createListTag(binding: ItemManageHomeListBinding, text: String, index: Int): TextView {
        val context = binding.root.context
        return TextView(context).apply {
            this.text = text
            setTextColor(0xFF01286F.toInt())
            // List tags are a little larger than grid tags: 11 sp text, 4×2 dp padding and 8 dp
            // spacing.
            textSize = 11f
            setTypeface(typeface, Typeface.BOLD)
            setBackgroundResource(R.drawable.shape_jdt_home_tag_bg)
            setPadding(dpToPx(4), dpToPx(2), dpToPx(4), dpToPx(2))
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                if (index > 0) marginStart = dpToPx(8)
            }
        }
    }

    // ---- FilterPopupWindow: 项目分类筛选 ----
    private fun showCategoryFilter() {
        val options = mutableListOf<FilterPopupWindow.FilterOption>()
        // The id -100 stands for all categories. A category with a null id also maps to -100, so
        // choosing it selects the same filter as the first entry.
        options.add(FilterPopupWindow.FilterOption(-100, "全部分类"))
        categories.forEach { cat ->
            options.add(FilterPopupWindow.FilterOption(cat.id ?: -100, cat.name ?: ""))
        }
        Logger2.log("=======显示项目分类弹窗=======$options")
        // The highlighted entry comes from viewModel.defaultPageIndex, and choosing an option
        // writes its id back there before reloading from page 1.
        val popup = FilterPopupWindow(
            context = requireContext(),
            options = options,
            defaultId = viewModel.defaultPageIndex,
            onSelect = { option ->
                viewModel.defaultPageIndex = option.id
                binding.ivCategoryArrow.setImageResource(R.drawable.icon_filter_arrow)
                resetAndLoad()
            }
        )
        // The label and arrow stay highlighted while the popup is open; the dismiss listener
        // restores the normal color and downward arrow.
        binding.tvCategory.setTextColor(android.graphics.Color.parseColor("#3389FF"))
        binding.ivCategoryArrow.setImageResource(R.drawable.icon_filter_arrow_up)
        popup.setOnDismissListener {
            binding.tvCategory.setTextColor(android.graphics.Color.parseColor("#202124"))
            binding.ivCategoryArrow.setImageResource(R.drawable.icon_filter_arrow)
        }
        popup.showAt(binding.llFilterBar)
    }

    // ---- FilterPopupWindow: 项目地区筛选 ----
    private fun showAreaFilter() {
        val options = mutableListOf<FilterPopupWindow.FilterOption>()
        // Areas follow the same pattern: -100 for all provinces or a null value, with the selected
        // id kept in viewModel.pageCount.
        options.add(FilterPopupWindow.FilterOption(-100, "全部省份"))
        areas.forEach { area ->
            options.add(FilterPopupWindow.FilterOption(area.value ?: -100, area.label ?: ""))
        }
        val popup = FilterPopupWindow(
            context = requireContext(),
            options = options,
            defaultId = viewModel.pageCount,
            onSelect = { option ->
                viewModel.pageCount = option.id
                binding.ivAreaArrow.setImageResource(R.drawable.icon_filter_arrow)
                resetAndLoad()
            }
        )
        binding.tvArea.setTextColor(android.graphics.Color.parseColor("#3389FF"))
        binding.ivAreaArrow.setImageResource(R.drawable.icon_filter_arrow_up)
        popup.setOnDismissListener {
            binding.tvArea.setTextColor(android.graphics.Color.parseColor("#202124"))
            binding.ivAreaArrow.setImageResource(R.drawable.icon_filter_arrow)
        }
        popup.showAt(binding.llFilterBar)
    }

    // ---- FilterPopupWindow: 布局切换 ----
    private fun showLayoutPicker() {
        // Id 0 is the list and 1 is the grid; the _up icon variant marks whichever layout is
        // active.
        val options = listOf(
            FilterPopupWindow.FilterOption(0, "列表布局", if (viewModel.featureEnabled) R.drawable.icon_layout_list else R.drawable.icon_layout_list_up),
            FilterPopupWindow.FilterOption(1, "宫格布局", if (viewModel.featureEnabled) R.drawable.icon_layout_grid_up else R.drawable.icon_layout_grid)
        )
        val popup = FilterPopupWindow(
            context = requireContext(),
            options = options,
            defaultId = if (viewModel.featureEnabled) 1 else 0,
            onSelect = { option ->
                val newEnabled = (option.id == 1)
                if (viewModel.featureEnabled != newEnabled) {
                    viewModel.featureEnabled = newEnabled
                    VzanSPUtils.setManageHomeGridLayout(newEnabled)
                    refreshLayoutState()
                    setupRecyclerView()
                }
            }
        )
        binding.ivLayoutIcon.setImageResource(R.drawable.icon_filter_arrow_up)
        binding.tvLayout.setTextColor(android.graphics.Color.parseColor("#3389FF"))
        popup.setOnDismissListener {
            binding.tvLayout.setTextColor(android.graphics.Color.parseColor("#202124"))
            binding.ivLayoutIcon.setImageResource(R.drawable.icon_filter_arrow)
        }
        popup.showAt(binding.llFilterBar)
    }

    /**
     * Used after a filter change, so results for the new filter start at page 1 rather than
     * continuing the old page count.
     */
    private fun resetAndLoad() {
        viewModel.pageIndex = 1
        viewModel.loadTopicPage(viewModel.pageIndex.toString())
    }

    private fun refreshLayoutState() {
        if (viewModel.featureEnabled) {
            // grid
        } else {
            // list
        }
    }

    private fun dpToPx(dp: Int): Int {
        // The result is truncated, not rounded: at density 2.75, 8 dp gives 22.0 → 22 px and 3 dp
        // gives 8.25 → 8 px.
        return (dp * resources.displayMetrics.density).toInt()
    }

    // ==================== 生命周期 ====================

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentManageHomeBinding {
        // attachToParent is false because the fragment framework adds the returned root view to
        // the container itself.
        return FragmentManageHomeBinding.inflate(inflater, container, false)
    }

    companion object {
        /**
         * Takes no arguments, so each new instance starts from the state of the shared view model.
         */
        fun newInstance(): ManageHomeFragment {
            return ManageHomeFragment()
        }
    }

}
