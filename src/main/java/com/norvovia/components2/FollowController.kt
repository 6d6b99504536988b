/*
 * Loads paged lists for an aggregation screen (topics, channels and mini videos) and holds the
 * topic card's Compose pieces. Every load goes through loadPage, which skips while a loading flag
 * is set unless forced, replaces the list on page 1, appends after it, and sets hasMore when a
 * page comes back full. Page counters, lists, flags and categories live in AggregationState
 * objects the caller passes in; each fetch advances its page counter only after a response
 * arrives. refreshData resets to page 1 before loadData, and fetchConfig fills categories before
 * fetching topics.
 */
package com.norvovia.components2

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.api.HomeManager
import app.util2.VzanSPUtils
import coil3.compose.AsyncImage
import com.norvovia.bean.DataBean
import com.norvovia.bean.TopicBean
import com.norvovia.bean.TopicConfigBean

/** 内容聚合页：分类配置，话题/频道/小视频分页加载，话题卡片的外观、封面与信息。 */
object FollowController {
    /**
     * Default page size; fetchData uses DataBean.count instead when set.
     */
    private const val PAGE_SIZE = 10

    /**
     * A trailing slash on the stored domain is dropped, so appended paths start with a single
     * slash.
     */
    private fun base() = VzanSPUtils.getDomainUrl().trimEnd('/')

    /**
     * The extra key is sent only for a non-empty value other than "0": params("z", 2, 10, "cId",
     * "0") has just zbId, pageIndex and pageSize, while "5" also adds cId=5.
     */
    private fun params(zbId: String, index: Int, size: Int, key: String, value: String) =
        hashMapOf("zbId" to zbId, "pageIndex" to "$index", "pageSize" to "$size").apply { if (value.isNotEmpty() && value != "0") put(key, value) }

    /** 取第 [index] 页（正在取且不强制时跳过），把合并到 [old] 的列表与是否还有下一页交给 [onPage]。 */
    private suspend fun <T> loadPage(
        force: Boolean, loading: Boolean, setLoading: (Boolean) -> Unit, index: Int, size: Int, old: List<T>,
        request: suspend () -> List<T>?, onPage: (List<T>, Boolean) -> Unit
    ) {
        // A call while loading returns at once unless forced.
        if (loading && !force) return
        setLoading(true)
        try {
            // Index 1 or less replaces the list, later pages append; hasMore is whether the page
            // was full, so 10 of 10 keeps paging and 7 of 10 stops. A null response leaves list,
            // flag and counter untouched.
            request()?.let { onPage(if (index <= 1) it else old + it, it.size >= size) }
        } finally {
            // Runs even if the request throws, so a failed request does not leave the flag set.
            setLoading(false)
        }
    }

    fun setPageIndex(state: AggregationState, index: Int) = state.setPageIndex(index)

    fun setLoading(state: AggregationState, loading: Boolean) = state.setLoading(loading)

    /** 话题与小视频的分类（已有且不强制时不再取，小视频分类在 [key] 站点下），再取 [category] 的话题。 */
    suspend fun fetchConfig(
        category: String, type: String, topicState: AggregationState, channelState: AggregationState, vodState: AggregationState,
        miniState: AggregationState, key: String, pageState: AggregationState, categoryState: AggregationState,
        channelListState: AggregationState, vodTypeState: AggregationState, miniListState: AggregationState,
        topicListState: AggregationState, force: Boolean
    ) {
        // Categories are fetched only when forced or none are held yet; both requests send the H5
        // zbId.
        if (force || categoryState.getTopicCategoryList().isEmpty()) {
            val zbId = hashMapOf("zbId" to VzanSPUtils.getH5ZbId())
            // A null dataBean keeps the existing list.
            HomeManager.getCategoryList(zbId).dataBean?.let { categoryState.setTopicCategoryList(it) }
            // The mini-video type list comes from the key site, with any trailing slash on key
            // dropped.
            HomeManager.getCategoryListByKey("${key.trimEnd('/')}/liveajax/GetMiniVideoTypeList", zbId).dataBean
                ?.let { miniListState.setMiniCategoryList(it) }
        }
        // The first topic page reuses the query already stored in topicState, or empty if none.
        fetchTopics(
            category, type, topicState, channelState, vodState, miniState, pageState, topicState.getQuery().orEmpty(),
            categoryState, channelListState, vodTypeState, miniListState, topicListState, force
        )
    }

    /** [category] 下的下一页话题（强制时从第一页重取）。 */
    suspend fun fetchTopics(
        category: String, type: String, topicState: AggregationState, channelState: AggregationState, vodState: AggregationState,
        miniState: AggregationState, pageState: AggregationState, query: String, categoryState: AggregationState,
        channelListState: AggregationState, vodTypeState: AggregationState, miniListState: AggregationState,
        topicListState: AggregationState, force: Boolean
    ) {
        // Forced loads restart at page 1; otherwise the stored next page is used, e.g. 3 after two
        // pages.
        val index = if (force) 1 else pageState.getTopicPage()
        // Stored first, so fetchConfig later reloads with the same keyword.
        topicState.setQuery(query)
        loadPage(force, topicState.getTopicLoading(), topicState::setTopicLoading, index, PAGE_SIZE, topicListState.getTopicList(), {
            // keyword is always sent, even empty, while cId follows the params rule.
            HomeManager.getTopicPage(params(VzanSPUtils.getH5ZbId(), index, PAGE_SIZE, "cId", category).apply { put("keyword", query) }).dataBean
        }) { list, more ->
            topicListState.setTopicList(list)
            topicState.setTopicHasMore(more)
            // Reached only when a response arrived, so a failed page is retried with the same
            // index.
            pageState.setTopicPage(index + 1)
        }
    }

    /** [type] 标签的下一页，每页 [DataBean.count] 条：channel 频道、mini/vod 小视频（[vodTypeState] 的分类），其余为话题。 */
    suspend fun fetchData(
        category: String, type: String, data: DataBean, topicState: AggregationState, channelState: AggregationState,
        vodState: AggregationState, miniState: AggregationState, pageState: AggregationState, categoryState: AggregationState,
        query: String, channelListState: AggregationState, vodTypeState: AggregationState, miniListState: AggregationState,
        topicListState: AggregationState, force: Boolean
    ) {
        // hasMore below compares against this size: a count of 6 with 6 items returned means more.
        val size = data.count ?: PAGE_SIZE
        val zbId = VzanSPUtils.getH5ZbId()
        // Any type other than channel, mini or vod falls through to topics.
        when (type) {
            "channel" -> {
                val index = if (force) 1 else pageState.getChannelPage()
                loadPage(force, channelState.getChannelLoading(), channelState::setChannelLoading, index, size, channelListState.getChannelList(), {
                    HomeManager.getChannelList("${base()}/liveajax/GetChannelList", params(zbId, index, size, "cId", category)).dataBean
                }) { list, more ->
                    channelListState.setChannelList(list)
                    channelState.setChannelHasMore(more)
                    pageState.setChannelPage(index + 1)
                }
            }
            "mini", "vod" -> {
                // mini and vod share one page counter and the mini list.
                val index = if (force) 1 else pageState.getVodPage()
                loadPage(force, miniState.getMiniLoading(), miniState::setMiniLoading, index, size, miniListState.getMiniList(), {
                    // A type id that prints as "0" or empty omits typeId.
                    HomeManager.getMiniVideoList("${base()}/live/GetMiniList", params(zbId, index, size, "typeId", "${vodTypeState.getVodTypeId()}")).dataBean
                }) { list, more ->
                    miniListState.setMiniList(list)
                    miniState.setMiniHasMore(more)
                    pageState.setVodPage(index + 1)
                }
            }
            else -> fetchTopics(
                category, type, topicState, channelState, vodState, miniState, pageState, query, categoryState,
                channelListState, vodTypeState, miniListState, topicListState, force
            )
        }
    }

    /** 直播间 [fromId] 第 [AggregationState.getPageIndex] 页：channel 频道、mini 小视频，其余为 [channelId] 下的话题；加载中且不强制时跳过。 */
    suspend fun loadData(
        fromId: String, type: String, aggregatedFollowsState: AggregationState, pageIndexState: AggregationState,
        loadingState: AggregationState, joinedTopicsResponseState: AggregationState, channelId: String,
        bannerBeansState: AggregationState, ranksInfoState: AggregationState, hasMoreChannelState: AggregationState,
        hasMoreTopicState: AggregationState, hasMoreMiniState: AggregationState, loadingTopicState: AggregationState, force: Boolean
    ) {
        // The page comes from pageIndexState and is not reset by force; refreshData does that
        // first.
        val index = pageIndexState.getPageIndex()
        // Advances the page and passes hasMore through; called inside onPage, so only on a
        // response.
        val next = { more: Boolean -> pageIndexState.setPageIndex(index + 1); more }
        when (type) {
            "channel" -> loadPage(force, loadingState.getLoading(), loadingState::setLoading, index, PAGE_SIZE, aggregatedFollowsState.getChannelList(), {
                HomeManager.getChannelList("${base()}/liveajax/GetChannelList", params(fromId, index, PAGE_SIZE, "cId", "")).dataBean
            }) { list, more -> aggregatedFollowsState.setChannelList(list); hasMoreChannelState.setChannelHasMore(next(more)) }
            "mini" -> loadPage(force, loadingState.getLoading(), loadingState::setLoading, index, PAGE_SIZE, ranksInfoState.getMiniList(), {
                HomeManager.getMiniVideoList("${base()}/live/GetMiniList", params(fromId, index, PAGE_SIZE, "typeId", "")).dataBean
            }) { list, more -> ranksInfoState.setMiniList(list); hasMoreMiniState.setMiniHasMore(next(more)) }
            else -> {
                // The topic-loading flag covers the whole topic branch, even when loadPage skips;
                // it is set back to false after loadPage returns.
                loadingTopicState.setTopicLoading(true)
                loadPage(force, loadingState.getLoading(), loadingState::setLoading, index, PAGE_SIZE, joinedTopicsResponseState.getTopicList(), {
                    HomeManager.getTopicPage(params(fromId, index, PAGE_SIZE, "cId", channelId)).dataBean
                }) { list, more -> joinedTopicsResponseState.setTopicList(list); hasMoreTopicState.setTopicHasMore(next(more)) }
                loadingTopicState.setTopicLoading(false)
            }
        }
    }

    /** 下拉刷新：正在加载且不强制时跳过，否则从第一页重新加载。 */
    suspend fun refreshData(
        fromId: String, type: String, pageIndexState: AggregationState, loadingState: AggregationState,
        aggregatedFollowsState: AggregationState, joinedTopicsResponseState: AggregationState, bannerBeansState: AggregationState,
        channelId: String, ranksInfoState: AggregationState, hasMoreChannelState: AggregationState, hasMoreTopicState: AggregationState,
        hasMoreMiniState: AggregationState, loadingTopicState: AggregationState, force: Boolean
    ) {
        // Same guard as loadPage, checked before the page is reset so a skipped refresh leaves the
        // counter alone.
        if (loadingState.getLoading() && !force) return
        pageIndexState.setPageIndex(1)
        // force is passed as true so loadPage's own guard cannot skip the reload.
        loadData(
            fromId, type, aggregatedFollowsState, pageIndexState, loadingState, joinedTopicsResponseState, channelId, bannerBeansState,
            ranksInfoState, hasMoreChannelState, hasMoreTopicState, hasMoreMiniState, loadingTopicState, true
        )
    }

    /** 卡片外观：[cardStyle] 为 shadow 投影、border 描边，其余只有白底；圆角 [radius]。 */
    fun cardModifier(cardStyle: String?, radius: Int): Modifier {
        // The style modifier comes before clip and background, so a shadow or border sits outside
        // the white clipped fill; radius 8 gives 8 dp corners.
        val shape = RoundedCornerShape(radius.dp)
        return when (cardStyle) {
            "shadow" -> Modifier.shadow(2.dp, shape)
            "border" -> Modifier.border(1.dp, Color(0xFFEEEEEE), shape)
            else -> Modifier
        }.clip(shape).background(Color.White)
    }

    @Composable
    fun TopicCover(cover: String?, modifier: Modifier, placeholder: Painter, config: TopicConfigBean, topic: TopicBean, picFit: String?) {
        // cover wins over topic.newCover; the placeholder also serves as the error image; picFit
        // "contain" fits, any other value, null included, crops.
        AsyncImage(
            model = cover ?: topic.newCover, contentDescription = topic.title, modifier = modifier,
            placeholder = placeholder, error = placeholder,
            contentScale = if (picFit == "contain") ContentScale.Fit else ContentScale.Crop
        )
    }

    /** 标题、开播时间（[TopicConfigBean.showTime]）与观看人数（[showStats] 且未关闭 showViewct）。 */
    @Composable
    fun TopicInfo(topic: TopicBean, config: TopicConfigBean, showStats: Boolean, titleWeight: FontWeight, showTitle: Boolean) {
        if (showTitle) Text(topic.title.orEmpty(), fontSize = 14.sp, fontWeight = titleWeight, maxLines = 2, overflow = TextOverflow.Ellipsis)
        // Time shows only when showTime is exactly true, so null hides it.
        if (config.showTime == true && !topic.starttime.isNullOrBlank()) Text(topic.starttime, color = Color(0xFF919499), fontSize = 12.sp)
        // Views show unless showViewct is exactly false, so null shows them; a null count reads
        // "0人看过".
        if (showStats && config.showViewct != false) Text("${topic.viewcts ?: 0}人看过", color = Color(0xFF919499), fontSize = 12.sp)
    }
}
