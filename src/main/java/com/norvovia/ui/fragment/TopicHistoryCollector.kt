package com.norvovia.ui.fragment

import com.drake.brv.utils.addModels
import com.drake.brv.utils.models
import com.norvovia.bean.HistoryTopicBean
import kotlinx.coroutines.flow.FlowCollector

// 话题历史：第一页替换列表，之后追加
class TopicHistoryCollector(private val fragment: LiveHomeStyles4Fragment) : FlowCollector<List<HistoryTopicBean>> {
    override suspend fun emit(value: List<HistoryTopicBean>) {
        if (fragment.page == 1) {
            fragment.binding.recyclerView.models = value
        } else {
            fragment.binding.recyclerView.addModels(value)
        }
    }
}
