package com.norvovia.components2

import com.norvovia.bean.CategoryBean
import com.norvovia.bean.ChannelBean
import com.norvovia.bean.MiniVideoBean
import com.norvovia.bean.TopicBean

// 聚合页面缓存数据
data class AggregationStoreCache(
    val topicCategoryList: List<CategoryBean>? = null,
    val topicList: List<TopicBean>? = null,
    val topicTypeId: Int? = null,
    val channelList: List<ChannelBean>? = null,
    val miniCategoryList: List<CategoryBean>? = null,
    val miniList: List<MiniVideoBean>? = null,
    val vodTypeId: Int? = null
)
