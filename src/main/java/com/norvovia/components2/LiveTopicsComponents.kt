/*
 * Shows the live topics of a DataBean as a one- or two-column grid and opens each tapped topic's
 * live link. openTopic is the tap handler: it builds the link for the current time before routing.
 * sampleTopics builds a four-topic DataBean.
 */
package com.norvovia.components2

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import app.scan.ActivityRouter
import app.scan.ContentAggregationTopicLinkResolver
import com.norvovia.bean.DataBean
import com.norvovia.bean.TopicBean

/** The live topics block: [DataBean.topicList]; a tap opens the topic's live page under [url]. */
object LiveTopicsComponents {
    @Composable
    fun topicLinkCard(bean: DataBean, url: String?, zbid: String?, modifier: Modifier = Modifier) {
        val context = LocalContext.current
        // This block does not skip an empty topic list. An empty list gives a padded column with
        // no rows.
        HomeItemGrid(bean.topicList.orEmpty(), if (bean.type == 1) 1 else 2, modifier) { topic, cellModifier ->
            HomeItemCell(topic.cover, topic.title, topic.starttime, null, { openTopic(context, topic, url) }, cellModifier)
        }
    }

    fun sampleTopics(type: Int) = DataBean(
        type = type, topicList = List(4) { TopicBean(id = "${it + 1}", title = "示例直播${it + 1}", starttime = "2026-01-01 20:00") }
    )

    fun openTopic(context: Context, topic: TopicBean, url: String?) {
        // The share id is passed as null. A null link ends the tap silently, with no navigation.
        val link = ContentAggregationTopicLinkResolver.buildLiveLink(topic, null, System.currentTimeMillis()) ?: return
        ActivityRouter.navigate(context, null, link, url)
    }
}
