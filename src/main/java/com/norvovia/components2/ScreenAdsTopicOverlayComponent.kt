/*
 * Shows a full-screen overlay promoting a single topic, loaded over the network for the follower's
 * agent, and dismisses itself when no topic can be shown. ScreenAdsTopicOverlayComponent builds a
 * request key from its inputs and fetches the topic in a coroutine keyed on it. It then uses
 * shouldShowTopic to decide whether to render or to call onDismiss. The topic is drawn by
 * TopicBannerContent, whose button dismisses the overlay and then opens the topic page, with
 * CloseButton below it.
 */
package com.norvovia.components2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import com.norvovia.bean.DataBean
import com.norvovia.bean.FollowInfoBean
import com.norvovia.bean.TopicBean
import app.api.HomeManager
import app.scan.ActivityRouter
import coil3.request.crossfade
import java.util.concurrent.CancellationException

/**
 * Background of the "watch live" button in TopicBannerContent, running left to right between two
 * blues.
 */
val bannerGradient = Brush.linearGradient(
    colors = listOf(Color(0xFF00ABFF), Color(0xFF006CFF))
)

/**
 * A 33dp translucent circle with a white cross; indication is null, so a tap calls onClick without
 * a ripple.
 */
@Composable
fun CloseButton(onClick: () -> Unit) {
    val interactionSource = remember { MutableInteractionSource() }
    Box(
        modifier = Modifier
            .size(33.dp)
            .clip(CircleShape)
            .background(Color(0x9933242124))
            .clickable(interactionSource = interactionSource, indication = null, onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = "✕",
            color = Color.White,
            fontSize = 15.sp,
            fontWeight = FontWeight.Normal
        )
    }
}

@Preview(name = "ScreenAdsTopic - 已绑定有话题", showBackground = true, heightDp = 640)
@Composable
fun ScreenAdsTopicBoundPreview() {
    // Renders the overlay with sample ids; onDismiss is empty, so nothing closes it in the
    // preview.
    ScreenAdsTopicOverlayComponent(
        data = DataBean(
            startupTopicId = "2135902957",
            startupTopicSourceType = "2",
            startupTopicStatus = listOf("1", "2")
        ),
        zbId = "1284407046",
        baseUrl = "https://example.com",
        followInfo = FollowInfoBean(
            agentId = "12345",
            followShareId = "share123"
        ),
        onDismiss = {}
    )
}

/**
 * Returns true only when loading has finished, agentId is not blank and the topic has a non-blank
 * id; a null topic or blank id gives false.
 */
fun shouldShowTopic(agentId: String?, loading: Boolean, topic: TopicBean?): Boolean {
    if (!loading && !agentId.isNullOrBlank()) {
        val id = topic?.id
        if (!id.isNullOrBlank()) {
            return true
        }
    }
    return false
}

@Composable
fun ScreenAdsTopicOverlayComponent(
    data: DataBean,
    zbId: String?,
    baseUrl: String?,
    followInfo: FollowInfoBean?,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier
) {
    val agentId = followInfo?.agentId
    // A change to any of the five inputs produces a new key. This resets topic and loading and
    // restarts both effects, so stale results from the old inputs are never shown.
    val requestKey = remember(
        agentId,
        zbId,
        data.startupTopicId,
        data.startupTopicSourceType,
        data.startupTopicStatus
    ) {
        listOf(
            agentId,
            zbId,
            data.startupTopicId,
            data.startupTopicSourceType,
            data.startupTopicStatus
        )
    }
    var topic by remember(requestKey) { mutableStateOf<TopicBean?>(null) }
    // Loading starts false when agentId is null or blank, because no request will run; shouldShow
    // is then false at once and the second effect dismisses the overlay.
    var loading by remember(requestKey) { mutableStateOf(!agentId.isNullOrBlank()) }
    LaunchedEffect(requestKey) {
        // The null and blank checks mirror the initial loading value, so no request is made for an
        // agent that can't be queried.
        val finalAgentId = agentId ?: return@LaunchedEffect
        if (finalAgentId.isNullOrBlank()) return@LaunchedEffect
        try {
            val query = hashMapOf<String, String>(
                "agentId" to finalAgentId,
                "source" to (data.startupTopicSourceType ?: 2).toString(),
                "tpIds" to (data.startupTopicId ?: "").toString(),
                "zbId" to (zbId ?: "")
            )
            val liveStatus = data.startupTopicStatus
            if (!liveStatus.isNullOrEmpty()) {
                // Statuses are sent comma-joined, e.g. listOf("1", "2") becomes "1,2"; the key is
                // omitted for a null or empty list.
                query["liveStatus"] = liveStatus.joinToString(",")
            }
            val resp = HomeManager.getTopicPage(query)
            if (resp.isSuccess) {
                // Only the first topic in the response is used. An empty or null list, like a
                // failed response, leaves topic null, and the overlay then dismisses.
                topic = (resp.dataBean as List<TopicBean>?)?.firstOrNull()
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so a restart on a new key or leaving composition still ends
            // the coroutine; any other error leaves topic null.
            throw e
        } catch (e: Exception) {
            // 不抛出异常
        } finally {
            // Runs on every outcome, so loading can't stay true and hold the overlay open.
            loading = false
        }
    }
    val shouldShow = shouldShowTopic(
        agentId = agentId,
        loading = loading,
        topic = topic
    )
    // Keyed on loading and the topic id as well as requestKey, so it runs again once the fetch
    // settles and fires onDismiss only after loading is false.
    LaunchedEffect(requestKey, loading, topic?.id) {
        if (!loading && !shouldShow) {
            onDismiss()
        }
    }
    if (!shouldShow) return
    // shouldShow already implies a non-null topic; this just gives a non-null value to pass on.
    val okTopic = topic ?: return
    val interactionSource = remember { MutableInteractionSource() }
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(Color(0x80000000))
            .clickable(interactionSource = interactionSource, indication = null) { }, // 遮罩点击不关闭
        contentAlignment = Alignment.Center
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {
            // Passing onDismiss as the click handler closes the overlay before the topic page is
            // opened.
            TopicBannerContent(
                topic = okTopic,
                shareId = followInfo?.followShareId,
                baseUrl = baseUrl,
                onClick = onDismiss
            )
            Spacer(modifier = Modifier.height(15.dp))
            CloseButton(onClick = onDismiss)
        }
    }
}

@Composable
fun TopicBannerContent(
    topic: TopicBean,
    shareId: String?,
    baseUrl: String?,
    onClick: () -> Unit
) {
    val context = LocalContext.current
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        // The cover is crossfaded in; the grey background shows while it loads or if the cover
        // fails.
        val bannerImageRequest = ImageRequest.Builder(context)
            .crossfade(true)
            .data(topic.cover)
            .build()
        AsyncImage(
            model = bannerImageRequest,
            contentDescription = "话题封面",
            modifier = Modifier
                .width(320.dp)
                .height(180.dp)
                .clip(RoundedCornerShape(22.dp))
                .background(Color(0xFFF2F2F2)),
            contentScale = ContentScale.Crop
        )
        Spacer(Modifier.height(10.dp))
        Box(
            modifier = Modifier
                .width(200.dp)
                .height(50.dp)
                .clip(RoundedCornerShape(10.dp))
                .background(bannerGradient)
                .clickable {
                    // 打开话题页
                    onClick.invoke()
                    // onClick has already run, so if no URL can be built the overlay is closed and
                    // nothing opens.
                    val url = ActivityRouter.buildUrl(baseUrl, "/live/page/" + topic.id)
                        ?: return@clickable
                    val builder = StringBuilder()
                    builder.append(url)
                    val agt = shareId
                    if (!agt.isNullOrBlank()) {
                        // The separator depends on whether the URL already has a query. For
                        // shareId "s1", a URL without '?' gains "?agt=s1&shauid=s1", while one
                        // with '?' gains "&agt=s1&shauid=s1".
                        builder.append(if (url.contains('?')) "&" else "?")
                        builder.append("agt=")
                        builder.append(agt)
                        builder.append("&shauid=")
                        builder.append(agt)
                    }
                    // With a blank or null shareId, the URL is opened exactly as built.
                    ActivityRouter.openUrl(context, builder.toString())
                },
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = "观看直播",
                color = Color.White,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium
            )
        }
    }
}
