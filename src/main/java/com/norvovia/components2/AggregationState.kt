/*
 * Holds the screen's values as separate Compose snapshot states, each reachable only through a
 * plain get/set pair. Reading a getter inside a composable subscribes that composable to the
 * field, and any setter call schedules recomposition of its readers. The fields are independent:
 * no setter validates its value or updates another field, so callers must keep related page,
 * loading and has-more values consistent themselves. Lists are replaced as whole values, so adding
 * an item means passing a new list to the setter.
 */
package com.norvovia.components2

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import com.norvovia.bean.CategoryBean
import com.norvovia.bean.ChannelBean
import com.norvovia.bean.MiniVideoBean
import com.norvovia.bean.TopicBean

// Compose snapshot state backing the content aggregation screen
class AggregationState {
    /**
     * Starts at 0, while the topic, channel and vod page counters below start at 1.
     */
    private val pageIndex: MutableIntState = mutableIntStateOf(0)
    /**
     * Null until a query is set; setQuery also accepts null to clear it again.
     */
    private val query: MutableState<String?> = mutableStateOf(null)
    private val loading: MutableState<Boolean> = mutableStateOf(false)

    private val title: MutableState<String> = mutableStateOf("")
    /**
     * mutableStateOf uses structural equality by default, so setting a list equal to the current
     * one notifies no reader.
     */
    private val topicList: MutableState<List<TopicBean>> = mutableStateOf(emptyList())
    private val topicCategoryList: MutableState<List<CategoryBean>> = mutableStateOf(emptyList())
    /**
     * Int states from mutableIntStateOf hold the value without boxing; 0 is the starting type id.
     */
    private val topicTypeId: MutableIntState = mutableIntStateOf(0)
    private val topicPage: MutableIntState = mutableIntStateOf(1)
    private val topicLoading: MutableState<Boolean> = mutableStateOf(false)
    /**
     * Starts false, unlike channelHasMore, which starts true.
     */
    private val topicHasMore: MutableState<Boolean> = mutableStateOf(false)
    /**
     * Starts true, as does vodEnabled; both change only through their setters.
     */
    private val categoryEnabled: MutableState<Boolean> = mutableStateOf(true)

    private val channelList: MutableState<List<ChannelBean>> = mutableStateOf(emptyList())

    private val channelPage: MutableIntState = mutableIntStateOf(1)
    private val channelLoading: MutableState<Boolean> = mutableStateOf(false)
    private val miniLoading: MutableState<Boolean> = mutableStateOf(false)
    /**
     * Starts true, so the channel list counts as having more before its first load, while
     * topicHasMore and miniHasMore start false.
     */
    private val channelHasMore: MutableState<Boolean> = mutableStateOf(true)
    private val miniList: MutableState<List<MiniVideoBean>> = mutableStateOf(emptyList())
    private val miniCategoryList: MutableState<List<CategoryBean>> = mutableStateOf(emptyList())
    private val vodTypeId: MutableIntState = mutableIntStateOf(0)

    private val vodPage: MutableIntState = mutableIntStateOf(1)

    private val miniHasMore: MutableState<Boolean> = mutableStateOf(false)
    private val vodLoading: MutableState<Boolean> = mutableStateOf(false)
    private val vodEnabled: MutableState<Boolean> = mutableStateOf(true)

    /**
     * Reads intValue; called during composition this registers a read, so a later setPageIndex
     * call recomposes the caller.
     */
    fun getPageIndex(): Int = pageIndex.intValue
    fun setPageIndex(value: Int) {
        pageIndex.intValue = value
    }

    fun getQuery(): String? = query.value
    fun setQuery(value: String?) {
        query.value = value
    }

    fun getLoading(): Boolean = loading.value
    fun setLoading(value: Boolean) {
        loading.value = value
    }

    fun getTitle(): String = title.value
    fun setTitle(value: String) {
        title.value = value
    }

    fun getTopicList(): List<TopicBean> = topicList.value
    /**
     * Replaces the whole list, so a caller appending a page must build the combined list, e.g. 20
     * old items plus 10 new gives a 30-item list.
     */
    fun setTopicList(value: List<TopicBean>) {
        topicList.value = value
    }

    fun getTopicCategoryList(): List<CategoryBean> = topicCategoryList.value
    fun setTopicCategoryList(value: List<CategoryBean>) {
        topicCategoryList.value = value
    }

    fun getTopicTypeId(): Int = topicTypeId.intValue
    fun setTopicTypeId(value: Int) {
        topicTypeId.intValue = value
    }

    fun getTopicPage(): Int = topicPage.intValue
    fun setTopicPage(value: Int) {
        topicPage.intValue = value
    }

    fun getTopicLoading(): Boolean = topicLoading.value
    fun setTopicLoading(value: Boolean) {
        topicLoading.value = value
    }

    fun getTopicHasMore(): Boolean = topicHasMore.value
    fun setTopicHasMore(value: Boolean) {
        topicHasMore.value = value
    }

    fun getCategoryEnabled(): Boolean = categoryEnabled.value
    fun setCategoryEnabled(value: Boolean) {
        categoryEnabled.value = value
    }

    fun getChannelList(): List<ChannelBean> = channelList.value
    fun setChannelList(value: List<ChannelBean>) {
        channelList.value = value
    }

    fun getChannelPage(): Int = channelPage.intValue
    fun setChannelPage(value: Int) {
        channelPage.intValue = value
    }

    fun getChannelLoading(): Boolean = channelLoading.value
    fun setChannelLoading(value: Boolean) {
        channelLoading.value = value
    }

    fun getMiniLoading(): Boolean = miniLoading.value
    fun setMiniLoading(value: Boolean) {
        miniLoading.value = value
    }

    fun getChannelHasMore(): Boolean = channelHasMore.value
    fun setChannelHasMore(value: Boolean) {
        channelHasMore.value = value
    }

    fun getMiniList(): List<MiniVideoBean> = miniList.value
    fun setMiniList(value: List<MiniVideoBean>) {
        miniList.value = value
    }

    fun getMiniCategoryList(): List<CategoryBean> = miniCategoryList.value
    fun setMiniCategoryList(value: List<CategoryBean>) {
        miniCategoryList.value = value
    }

    fun getVodTypeId(): Int = vodTypeId.intValue
    fun setVodTypeId(value: Int) {
        vodTypeId.intValue = value
    }

    fun getVodPage(): Int = vodPage.intValue
    fun setVodPage(value: Int) {
        vodPage.intValue = value
    }

    fun getMiniHasMore(): Boolean = miniHasMore.value
    fun setMiniHasMore(value: Boolean) {
        miniHasMore.value = value
    }

    fun getVodLoading(): Boolean = vodLoading.value
    /**
     * Like the other flags this is a plain write; the class never clears it itself, so callers
     * must set it back to false after a load ends or fails.
     */
    fun setVodLoading(value: Boolean) {
        vodLoading.value = value
    }

    fun getVodEnabled(): Boolean = vodEnabled.value
    fun setVodEnabled(value: Boolean) {
        vodEnabled.value = value
    }


}
