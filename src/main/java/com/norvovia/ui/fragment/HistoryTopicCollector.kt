package com.norvovia.ui.fragment

import app.util.setViewVisible
import com.norvovia.bean.HistoryTopicBean
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.map

// 热门推荐只取一屏的数量
fun Flow<List<HistoryTopicBean>>.HistoryTopicFlow(fragment: LiveHomeStyles4Fragment): Flow<List<HistoryTopicBean>> =
    map { list -> list.take(fragment.spanCount) }

// 热门推荐轮播
class HistoryTopicCollector(private val fragment: LiveHomeStyles4Fragment) : FlowCollector<List<HistoryTopicBean>> {
    override suspend fun emit(value: List<HistoryTopicBean>) {
        fragment.binding.popularViewCard.setViewVisible(value.isNotEmpty())
        fragment.bannerAdapter.models = value
        fragment.binding.bannerView.setCount(value.size)
        fragment.startAutoScroll()
    }
}
