/*
 * Renders one topic card inside an indexed lazy list, implementing a composable (LazyItemScope,
 * Int) -> Unit so it can serve as item content. For the given index it looks up the topic and
 * draws a fixed-width column with a cover image above an info block. Styling comes from the
 * captured content, config, radius and flags, and clicks go to a remembered TopicClickAction.
 */
package com.norvovia.components2

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.norvovia.bean.ContentBean
import com.norvovia.bean.TopicBean
import com.norvovia.bean.TopicConfigBean
import kotlinx.coroutines.CoroutineScope

internal class TopicCardItem(
    private val `$items`: List<*>,
    private val `$content`: ContentBean?,
    private val `$radius`: Int,
    private val `$coroutineScope`: CoroutineScope,
    private val `$context`: Context,
    private val `$topicType`: String,
    private val `$onTopicClick`: Function1<TopicBean, Unit>,
    private val `$aspectRatio`: Float,
    private val `$placeholder`: Painter,
    private val `$config`: TopicConfigBean,
    private val `$showStats`: Boolean,
    private val `$titleWeight`: FontWeight,
    private val `$showTitle`: Boolean
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(itemScope: LazyItemScope, index: Int) {
        // Items are typed List<*>, so any element at a rendered index must be a TopicBean or this
        // cast throws ClassCastException; an index outside the list also throws.
        val topic: TopicBean = `$items`[index] as TopicBean
        // Width is fixed at 160.dp before FollowController's card modifier is applied; when
        // content is null, both cardStyle and picFit are passed on as null, and the same radius
        // also rounds the cover's top corners.
        Column(
            modifier = Modifier
                .width(160.dp)
                .then(FollowController.cardModifier(`$content`?.cardStyle, `$radius`))
                .clickable(
                    onClick = remember(`$coroutineScope`, `$context`, `$topicType`, `$onTopicClick`, topic) {
                        TopicClickAction(`$coroutineScope`, `$context`, `$topicType`, `$onTopicClick`, topic)
                    }
                )
        ) {
            // Cover image with only the top corners rounded
            FollowController.TopicCover(
                topic.cover,
                Modifier
                    .fillMaxWidth()
                    .aspectRatio(`$aspectRatio`)
                    .clip(RoundedCornerShape(topStart = `$radius`.dp, topEnd = `$radius`.dp)),
                `$placeholder`,
                `$config`,
                topic,
                `$content`?.picFit
            )
            // Padding wraps only the info section, leaving the cover flush with the card edges.
            Column(modifier = Modifier.padding(8.dp)) {
                FollowController.TopicInfo(topic, `$config`, `$showStats`, `$titleWeight`, `$showTitle`)
            }
        }
    }
}
