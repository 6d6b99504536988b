/*
 * Renders a one-line announcement bar from a DataBean: an outer box with margins and a clipped
 * background, an inner strip with an optional color or image fill, an optional icon, scrolling
 * notice text and an arrow. AnnouncementComponent reads layout values from the bean's component
 * and content parts, paints AnnouncementBackground behind everything, and passes the notice to
 * AnnouncementMarqueeText, which moves a horizontal offset on every frame. Taps go to
 * handleAnnouncementClick and then to ActivityRouter, and are enabled only when jump equals 1.
 * toGradientBrush turns a background angle into a Compose brush.
 */
package com.norvovia.components2

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import com.norvovia.bean.ComBgConfigBean
import com.norvovia.bean.ComponentBean
import com.norvovia.bean.ContentBean
import com.norvovia.bean.DataBean
import com.norvovia.utils.ColorUtils
import app.scan.ActivityRouter
import app.icons.WebIconFont
import kotlinx.coroutines.isActive

@Composable
fun AnnouncementComponent(
    bean: DataBean?,
    title: String? = null,
    subtitle: String? = null,
    modifier: Modifier = Modifier
) {
    // A null bean renders nothing, because the function returns before any composition local is
    // read.
    val data = bean ?: return
    val comp = data.component
    val context = LocalContext.current
    val bgRadius = (comp?.comBgRadius ?: 0).coerceAtLeast(0)
    // The "right" border style forces square inner corners whatever roundRadius says. Negative
    // radii are clamped to 0, here and for bgRadius.
    val roundRadius = if (data.content?.borderStyle == "right") 0 else (data.content?.roundRadius ?: 0).coerceAtLeast(0)
    val textColor = ColorUtils.parseColor(data.textColor, Color(0xFFFCEAC2))
    val isFixed = data.pos?.scrollStyle == "fixed"
    // In fixed scroll style the top margin is dropped, but marginBottom still applies.
    val selfMt = if (isFixed) 0 else (comp?.marginTop ?: 0)
    // paddingH from the component wins when present; otherwise fixed bars get 12 and others 0. The
    // value is applied as vertical padding on the inner strip.
    val selfPx = comp?.paddingH ?: if (isFixed) 12 else 0

    // The padding comes before the height, so 33 dp is the content height inside it. A fixed bar
    // with no paddingH is 33 + 2 × 12 = 57 dp tall.
    val height = 33.dp
    Box(
        modifier = modifier
            .padding(top = selfMt.coerceAtLeast(0).dp, bottom = (comp?.marginBottom ?: 0).coerceAtLeast(0).dp)
            .clip(RoundedCornerShape(bgRadius.dp))
    ) {
        val comBgConfig = comp?.comBgConfig
        // A fixed bar styled "none" still gets white. Any other style except "none" parses
        // bgColor, with white as the fallback. A non-fixed "none" bar, or a bean with no
        // component, is transparent.
        val comBgColor = if (isFixed && comp?.comBgStyle == "none") {
            Color.White
        } else if (comp != null && comp.comBgStyle != "none") {
            ColorUtils.parseColor(comp.bgColor, Color.White)
        } else {
            Color.Transparent
        }

        // This is the first child, so the strip paints on top of it. Because it uses
        // matchParentSize, it takes the box's size without affecting measurement.
        AnnouncementBackground(comBgConfig, comBgColor)

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = (comp?.paddingW ?: 0).coerceAtLeast(0).dp, vertical = selfPx.coerceAtLeast(0).dp)
                .height(height)
                .clip(RoundedCornerShape(roundRadius.dp))
        ) {
            // bgType 1 fills the strip with bgColor and 2 stretches bgImage over it. Any other
            // value leaves the strip bare over the outer background.
            when (data.bgType) {
                1 -> Box(Modifier.matchParentSize().background(ColorUtils.parseColor(data.bgColor, Color.Transparent)))
                2 -> AsyncImage(
                    model = data.bgImage,
                    contentDescription = null,
                    modifier = Modifier.matchParentSize(),
                    contentScale = ContentScale.FillBounds
                )
            }

            Row(
                modifier = Modifier
                    .fillMaxSize()
                    .clickable(enabled = data.jump == 1) { handleAnnouncementClick(context, data, title, subtitle) }
                    .padding(horizontal = 10.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                val icon = data.icon
                // The icon is skipped when iconType is "none" or the icon URL is null or blank.
                if (data.iconType != "none" && !icon.isNullOrBlank()) {
                    AsyncImage(
                        model = data.icon,
                        contentDescription = null,
                        modifier = Modifier
                            .padding(end = 20.dp)
                            .size(18.dp),
                        contentScale = ContentScale.Crop
                    )
                }
                // weight(1f) gives the marquee only the space left after the icon and the arrow,
                // so its measured container width excludes them.
                AnnouncementMarqueeText(
                    text = data.notice ?: "",
                    color = textColor,
                    modifier = Modifier.weight(1f)
                )
                if (data.jump == 1) {
                    WebIconFont.Icon("jiantou1", fontSize = 15.sp, color = textColor)
                }
            }
        }
    }
}

@Composable
fun BoxScope.AnnouncementBackground(bean: ComBgConfigBean?, fallbackColor: Color) {
    // A null bean or an unknown type falls through to the plain fallback color. Under "image", the
    // fallback color sits beneath the cropped image.
    when (bean?.type) {
        "image" -> Box(Modifier.matchParentSize().background(fallbackColor)) {
            AsyncImage(model = bean.imageUrl, contentDescription = null, modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
        }

        "color" -> Box(Modifier.matchParentSize().background(ColorUtils.parseColor(bean.color, fallbackColor)))
        "linear" -> Box(Modifier.matchParentSize().background(bean!!.toGradientBrush()))
        else -> Box(Modifier.matchParentSize().background(fallbackColor))
    }
}

/**
 * A missing startColor becomes white. A missing endColor copies start, which gives a flat fill.
 */
fun ComBgConfigBean.toGradientBrush(): Brush {
    val start = ColorUtils.parseColor(startColor, Color.White)
    val end = ColorUtils.parseColor(endColor, start)
    // Normalize the angle into 0..359
    val angle = ((this.angle ?: 90) % 360 + 360) % 360
    // 90 runs left to right, 180 top to bottom, 270 right to left and 0 bottom to top. Every other
    // angle uses linearGradient's default diagonal and ignores its actual value.
    return when (angle) {
        90 -> Brush.horizontalGradient(listOf(start, end))
        180 -> Brush.verticalGradient(listOf(start, end))
        270 -> Brush.horizontalGradient(listOf(end, start))
        0 -> Brush.verticalGradient(listOf(end, start))
        else -> Brush.linearGradient(listOf(start, end))
    }
}

fun handleAnnouncementClick(context: Context, bean: DataBean, title: String?, subtitle: String?) {
    if (bean.jump != 1) return
    // When a link is present, link types 7 and 12 are passed as null, so the router gets only the
    // link.
    val branchLinkType = if (bean.linkType == 7 || bean.linkType == 12) null else bean.linkType
    if (!bean.link.isNullOrBlank()) {
        ActivityRouter.navigate(context, branchLinkType, bean.link, title, subtitle)
        return
    }
    // Without a link, only types 7, 12 and 1000 navigate; every other type does nothing.
    if (bean.linkType == 7 || bean.linkType == 12 || bean.linkType == 1000) {
        ActivityRouter.navigate(context, bean.linkType, null, title, subtitle)
    }
}

@Composable
fun AnnouncementMarqueeText(
    text: String,
    color: Color,
    modifier: Modifier = Modifier
) {
    // container is not keyed on text, so it survives a text change. textWidth and offset reset
    // when the text changes.
    var container by remember { mutableIntStateOf(0) }
    var textWidth by remember(text) { mutableIntStateOf(0) }
    var offset by remember(text) { mutableFloatStateOf(0f) }
    val density = LocalDensity.current
    val speedPx = with(density) { 50.dp.toPx() }

    // The effect restarts whenever a size, the text or the speed changes. Each restart sets offset
    // back to the container width, so the text enters from the right edge again.
    LaunchedEffect(container, textWidth, text, speedPx) {
        // Nothing moves until both widths have been measured and there is text to show.
        if (container <= 0 || textWidth <= 0 || text.isEmpty()) return@LaunchedEffect
        val containerF = container.toFloat()
        val textF = textWidth.toFloat()
        // Distance after which the second copy of the text sits where the first one started
        val itemStep = containerF + textF
        // At endX the first copy has fully left the box. With a container of 300 px and text of
        // 500 px, offset runs from 300 down to -500, then gains 800 and returns to 300. At that
        // moment the trailing copy stands where the first one started.
        val endX = -textF
        offset = containerF
        // The first frame time serves as the baseline, so the first step does not measure from
        // zero.
        var last = withFrameNanos { it }
        while (isActive) {
            withFrameNanos { now ->
                // Frame delta in seconds, capped to avoid jumps after pauses
                val dt = ((now - last) / 1_000_000_000f).coerceIn(0f, 0.1f)
                last = now
                offset -= speedPx * dt
                // One addition of itemStep always brings offset back above endX, because the
                // container width is positive.
                while (offset <= endX) {
                    offset += itemStep
                }
            }
        }
    }

    Box(
        modifier = modifier
            .fillMaxSize()
            .clipToBounds()
            .onSizeChanged { container = it.width },
        contentAlignment = Alignment.CenterStart
    ) {
        Row(
            modifier = Modifier
                .wrapContentWidth(unbounded = true)
                .graphicsLayer { translationX = offset },
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = text,
                modifier = Modifier.onSizeChanged { textWidth = it.width },
                color = color,
                fontSize = 12.sp,
                softWrap = false,
                maxLines = 1,
            )
            // This gap equals the container width, which is what makes itemStep equal container
            // plus text.
            Spacer(Modifier.width(with(density) { container.toDp() }))
            // Trailing copy for a seamless loop, hidden from accessibility
            Text(
                text = text,
                modifier = Modifier.clearAndSetSemantics { },
                color = color,
                fontSize = 12.sp,
                softWrap = false,
                maxLines = 1,
            )
        }
    }
}

@Preview(showBackground = true, widthDp = 390)
@Composable
fun AnnouncementComponentPreview() {
    // The preview gives no icon URL, so the icon is skipped even though iconType is "custom".
    // Because jump is 1, the arrow shows and the row is clickable.
    AnnouncementComponent(
        bean = DataBean(
            content = ContentBean(roundRadius = 8),
            component = ComponentBean(marginTop = 12, marginBottom = 12, comBgStyle = "none", paddingW = 12),
            notice = "欢迎来到直播间，点击查看最新活动公告点击查看最新活动公告点击查看最新活动公告点击查看最新活动公告",
            iconType = "custom",
            jump = 1,
            bgType = 1,
            bgColor = "#FFF7E8",
            textColor = "#9B5B10",
        )
    )
}
