package com.norvovia.components2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.norvovia.bean.DataBean

/** The exclusive live block: the topics of [bean], one a row for type 4; a tap opens the topic under [sign] unless [onClick] is given. */
@Composable
fun ExclusiveLiveItem(
    bean: DataBean, sign: String?, appId: String?, theme: String? = null,
    onClick: (() -> Unit)? = null, modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    HomeItemGrid(bean.topicList.orEmpty(), if (bean.type == 4) 1 else 2, modifier) { topic, cellModifier ->
        HomeItemCell(topic.cover, topic.title, topic.starttime, null, {
            if (onClick != null) onClick() else LiveTopicsComponents.openTopic(context, topic, sign)
        }, cellModifier)
    }
}

fun previewLiveBean(type: Int) = LiveTopicsComponents.sampleTopics(type)
