/*
 * Shows a paged list of hot topics. initView wires the back button, pull-to-refresh and load-more
 * to HomeViewModel.loadTopicList, always with a page size of 20. initData collects
 * recentTopicsFlow and rebuilds the list from the shared page counter and the topics buffer.
 * Tapping a row opens that topic's live page unless teen mode blocks it.
 */
package com.norvovia.ui.activity

import android.content.Context
import android.content.Intent
import androidx.lifecycle.lifecycleScope
import app.util.setViewVisible
import app.util2.Toaster
import com.bumptech.glide.Glide
import com.drake.brv.BindingAdapter
import com.norvovia.R
import com.norvovia.bean.HistoryTopicBean
import com.norvovia.databinding.ActivityStyle4HotListBinding
import com.norvovia.databinding.ItemStyleHotRecommendationsBinding
import com.norvovia.utils.IntentUtils
import com.norvovia.utils.TeenModeManager
import com.norvovia.viewmodel.HomeViewModel
import com.vellevik.lib_base.base.BaseActivity
import kotlinx.coroutines.launch

/**
 * 热门推荐列表
 */
class LiveHomeStyles4HotListActivity : BaseActivity<HomeViewModel, ActivityStyle4HotListBinding>() {

    companion object {
        fun newIntent(context: Context) = Intent(context, LiveHomeStyles4HotListActivity::class.java)
    }

    /**
     * This is the 1-based page last requested. A refresh resets it to 1 and load-more
     * pre-increments it, and the collector reads it to decide whether to replace or append.
     */
    private var page = 1
    private val topics = mutableListOf<HistoryTopicBean>()
    private val adapter = BindingAdapter().apply {
        addType<HistoryTopicBean>(R.layout.item_style_hot_recommendations)
        // getModelOrNull may be null for a row with no model, and onItemClick accepts that.
        onClick(R.id.itemRootView) { onItemClick(getModelOrNull()) }
        onBind {
            val vb = getBindingOrNull<ItemStyleHotRecommendationsBinding>() ?: return@onBind
            val bean = getModelOrNull<HistoryTopicBean>()
            vb.nameTv.text = bean?.title
            // A null or failing cover URL falls back to the default picture.
            Glide.with(vb.cover).load(bean?.cover).error(R.drawable.moren_pic).into(vb.cover)
        }
    }

    override fun getViewModelClass() = HomeViewModel::class.java

    override fun inflateBinding() = ActivityStyle4HotListBinding.inflate(layoutInflater)

    override fun initView() {
        binding.ivBack.setOnClickListener { finish() }
        binding.recyclerView.adapter = adapter
        binding.smartRefreshLayout.setOnRefreshListener { page = 1; viewModel.loadTopicList(page, 20) }
        binding.smartRefreshLayout.setOnLoadMoreListener { viewModel.loadTopicList(++page, 20) }
        viewModel.loadTopicList(page, 20)
    }

    override fun initData() {
        lifecycleScope.launch {
            viewModel.recentTopicsFlow.collect {
                // Page 1 replaces the buffer and later pages append to it, so 20 items followed by
                // 15 more gives 35 rows.
                if (page == 1) topics.clear()
                topics.addAll(it)
                // A fresh copy is handed to the adapter so it never shares the mutable buffer.
                adapter.models = topics.toList()
                binding.emptyView.root.setViewVisible(topics.isEmpty())
                // Both indicators are stopped on every emission, because the collector cannot tell
                // which gesture caused it.
                binding.smartRefreshLayout.finishRefresh()
                binding.smartRefreshLayout.finishLoadMore()
            }
        }
    }

    private fun onItemClick(bean: HistoryTopicBean?) {
        if (TeenModeManager.isTopicShow()) {
            Toaster.showShort("当前处于青少年模式下，请勿查看敏感内容")
        } else {
            bean?.liveUrl?.takeIf { it.isNotEmpty() }?.let { IntentUtils.startH5TopicLiveActivity(this, it) }
        }
    }
}
