/*
 * Acts as a topic card tap. It reports the topic to the callback at once, then in the given scope
 * resolves a follow share id for the topic's room, builds the live link and routes to it. Any
 * failure shows its message in a short toast.
 */
package com.norvovia.components2

import android.content.Context
import app.scan.ActivityRouter
import app.scan.ContentAggregationTopicLinkResolver
import app.util2.Toaster
import com.norvovia.bean.TopicBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** 点击话题卡片：回调后按话题所在直播间的跟进人分享 id 打开直播页。 */
internal class TopicClickAction(
    private val scope: CoroutineScope,
    private val context: Context,
    private val topicType: String,
    private val onTopicClick: (TopicBean) -> Unit,
    private val topic: TopicBean
) : () -> Unit {
    override fun invoke() {
        // The callback runs synchronously before any lookup, so it fires even when navigation
        // later fails.
        onTopicClick(topic)
        scope.launch {
            runCatching {
                val shareId = ContentAggregationTopicLinkResolver.resolveFollowShareId(false, null, topic.zbId, FetchFollowInfo())
                // A null link ends quietly, with neither navigation nor toast.
                ContentAggregationTopicLinkResolver.buildLiveLink(topic, shareId, System.currentTimeMillis())
            }.onSuccess { link -> link?.let { ActivityRouter.navigate(context, null, it) } }
                .onFailure { Toaster.showShort(it.message.orEmpty()) }
        }
    }
}
