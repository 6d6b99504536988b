/*
 * Renders a swipeable image carousel from a DataBean, and draws nothing when no item in the bean's
 * list has a non-blank image URL. The pager has a very large page count, and each page is mapped
 * back onto the list by modulo, so the user can swipe a long way in either direction. A coroutine
 * moves forward one page every three seconds unless a gesture is in progress. The box height comes
 * from content.picScale or, failing that, from the first image's loaded size, animated on change.
 * Tapping an image routes through ActivityRouter, and a row of dots marks the current item.
 */
package com.norvovia.components2

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.request.crossfade
import com.norvovia.R
import com.norvovia.bean.ComponentBean
import com.norvovia.bean.ContentBean
import com.norvovia.bean.DataBean
import com.norvovia.bean.SwipeItemBean
import com.norvovia.utils.ColorUtils
import app.scan.ActivityRouter
import kotlin.math.max
import kotlinx.coroutines.delay

/**
 * 轮播组件
 *
 * 支持多图展示、自动轮播、底部指示器、自定义背景样式和圆角样式
 *
 * @param bean 数据源
 * @param url 点击跳转时传入的地址
 * @param defaultColor 指示器激活颜色
 */
@Composable
fun SwipeComponent(
    bean: DataBean? = null,
    url: String? = null,
    defaultColor: String? = null,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    val component = bean?.component
    val content = bean?.content
    // Keyed on the list reference, so the filter reruns only when a different list arrives; items
    // with a null or blank imgUrl are dropped, so they never get a page or a dot.
    val list = remember(bean?.list) {
        bean?.list?.filter { !it.imgUrl.isNullOrBlank() } ?: emptyList()
    }
    // This return must come before the pager is built: with no items the page count would be zero
    // and page % list.size would divide by zero.
    if (list.isEmpty()) return

    // 从中间页开始，便于左右无限滑动
    val pagerState = rememberPagerState(initialPage = list.size * 500, pageCount = { list.size * 1000 })

    // 背景处理：none 时使用 #f8f9fa
    val bgColor = remember(component?.comBgStyle, component?.bgColor) {
        // A comBgStyle of "none" overrides bgColor; otherwise bgColor is parsed with white passed
        // as the default.
        if (component?.comBgStyle == "none") {
            Color(0xFFF8F9FA)
        } else {
            ColorUtils.parseColor(component?.bgColor, Color.White)
        }
    }
    // Each spacing falls back to its default when null and is clamped at zero, because Compose
    // padding rejects negative values.
    val pw = max(component?.paddingW ?: 12, 0)
    val ph = max(component?.paddingH ?: 0, 0)
    val mt = max(component?.marginTop ?: 12, 0)
    val mb = max(component?.marginBottom ?: 0, 0)
    // A cornerStyle of "right" gives square corners whatever roundRadius says; roundRadius 8 clips
    // to 8.dp, and a negative radius clips to 0.
    val radius = if (content?.cornerStyle == "right") 0 else max(content?.roundRadius ?: 0, 0)
    val containerShape = RoundedCornerShape(radius.dp)

    // 根据 content.picScale 初始化比例（有值直接用，动画平滑过渡）
    // 11=1:1, 43=4:3, 169=16:9, 其他=根据图片尺寸计算
    val defaultAspectRatio = remember(content?.picScale) {
        // Any other code, including null, yields null, which means the ratio is learned from the
        // first loaded image instead.
        when (content?.picScale) {
            43 -> 4f / 3f
            169 -> 16f / 9f
            11 -> 1f
            else -> null
        }
    }
    // 图片尺寸状态：从图片加载中获取
    // key 包含第一张图片 URL，确保图片顺序变化时能正确重置状态
    val firstImageUrl = list.firstOrNull()?.imgUrl ?: ""
    // Two items starting with a.png give "a.png_2"; a change to either part resets the saved ratio
    // and flag below, while rememberSaveable keeps them across configuration changes.
    val cacheKey = "${firstImageUrl}_${list.size}"
    // Holds the picScale ratio, or 16:9 until the first image reports its size.
    var aspectRatio by rememberSaveable(cacheKey) { mutableFloatStateOf(defaultAspectRatio ?: (16f / 9f)) }
    // 缓存第一张图片是否成功加载的标记
    var hasGotImageSize by rememberSaveable(cacheKey) { mutableStateOf(defaultAspectRatio != null) }

    // The ratio is width over height, so the box height is its width divided by this; changes
    // animate over 300 ms instead of jumping.
    val imageHeightRatio by animateFloatAsState(
            targetValue = aspectRatio,
            label = "aspectRatioAnim",
            animationSpec = tween(durationMillis = 300)
    )

    // A null defaultColor skips parsing and uses the same green that is passed to parseColor as
    // its default.
    val indicatorAccentColor = remember(defaultColor) {
        if (defaultColor != null) ColorUtils.parseColor(defaultColor, Color(0xFF30CC9D)) else Color(0xFF30CC9D)
    }

    // 自动轮播（仅多图时启用，每隔3秒翻页）
    if (list.size > 1) {
        // Restarts when pagerState or the list size changes, and stops when the composable leaves
        // composition or the list shrinks to one item and this branch drops out.
        LaunchedEffect(pagerState, list.size) {
            while (true) {
                delay(3000L)
                // 仅在非手势滑动状态下自动翻页
                if (!pagerState.isScrollInProgress) {
                    // The walk starts at page size*500, so with 2 items there are 1000 pages
                    // ahead, about 50 minutes of automatic paging.
                    pagerState.animateScrollToPage(pagerState.currentPage + 1)
                }
            }
        }
    }

    // The margins are applied before the background, so they stay outside the coloured area, while
    // pw and ph pad inside it.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(top = mt.dp, bottom = mb.dp)
            .background(bgColor)
            .padding(horizontal = pw.dp, vertical = ph.dp)
    ) {
        // The clip applies the container shape to both the pager and the dot overlay.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(imageHeightRatio)
                .clip(containerShape)
        ) {
            // 轮播内容区域
            HorizontalPager(
                state = pagerState,
                modifier = Modifier.fillMaxSize()
            ) { page ->
                val index = page % list.size
                // Maps a virtual page to an item: with 3 items, the starting page 1500 shows item
                // 0 and page 1501 shows item 1.
                val item = list[index]
                // The same icon is used while loading, on error, and when the request data is
                // null.
                val placeholderPainter = painterResource(R.mipmap.icon_photo)
                val request = remember(item.imgUrl) {
                    ImageRequest.Builder(context).data(item.imgUrl).crossfade(true).build()
                }

                AsyncImage(
                    model = request,
                    contentDescription = "轮播图片",
                    placeholder = placeholderPainter,
                    error = placeholderPainter,
                    fallback = placeholderPainter,
                    contentScale = ContentScale.Crop,
                    modifier = Modifier
                        .fillMaxSize()
                        .clickable(role = Role.Button) {
                            // The link fields come from the tapped item, and the source is the
                            // component-level url.
                            ActivityRouter.navigate(
                                context = context,
                                linkType = item.linkType,
                                link = item.link,
                                source = url,
                                appUsername = item.appUsername,
                                itemId = item.itemId
                            )
                        },
                    onSuccess = { state ->
                        if (index == 0 && !hasGotImageSize) {
                            // Only item 0 can set the ratio, and only while none is known; once it
                            // is set, or when picScale supplied one, later loads change nothing.
                            val intrinsicWidth = state.painter.intrinsicSize.width
                            val intrinsicHeight = state.painter.intrinsicSize.height
                            // An unknown intrinsic size reports NaN, which fails both comparisons,
                            // so such images leave the ratio unchanged.
                            if (intrinsicWidth > 0 && intrinsicHeight > 0) {
                                // 计算真实的宽高比，让图片按原比例展示
                                val imageAspectRatio = intrinsicWidth / intrinsicHeight
                                // A 1200x400 image gives 3.0, so the box becomes one third as tall
                                // as it is wide.
                                aspectRatio = imageAspectRatio
                                hasGotImageSize = true
                            }
                        }
                    }
                )
            }

            // 非渐变指示器（未选中 rgba(255,255,255,.6) + 选中颜色）
            if (list.size > 1) {
                // The dots sit over the bottom of the image inside the clipped box, 8.dp above its
                // edge.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.BottomCenter)
                        .padding(bottom = 8.dp),
                    contentAlignment = Alignment.BottomCenter
                ) {
                    Row(
                        modifier = Modifier
                            .background(Color.Black.copy(alpha = 0f), RoundedCornerShape(8.dp))
                            .padding(horizontal = 6.dp, vertical = 4.dp),
                        horizontalArrangement = Arrangement.spacedBy(6.dp)
                    ) {
                        repeat(list.size) { index ->
                            val isActive = pagerState.currentPage % list.size == index
                            // The active dot is 12.dp wide and the rest are 6.dp; with 3 items on
                            // page 1501, dot 1 is the wide one.
                            val width by animateDpAsState(
                                targetValue = if (isActive) 12.dp else 6.dp,
                                label = "indicatorWidth"
                            )
                            Box(
                                modifier = Modifier
                                    .width(width)
                                    .height(6.dp)
                                    .background(
                                        if (isActive) indicatorAccentColor
                                        else Color.White.copy(alpha = 0.6f),
                                        RoundedCornerShape(3.dp)
                                    )
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Preview with two items, comBgStyle "none" and an 8.dp radius, so it exercises the grey
 * background, the rounded clip, the dots and autoplay.
 */
@Preview(showBackground = true, name = "SwipeComponent")
@Composable
fun SwipeComponentPreview() {
    SwipeComponent(
        bean = DataBean(
            content = ContentBean(
                cornerStyle = "default",
                roundRadius = 8
            ),
            component = ComponentBean(
                bgColor = "#ffffff",
                comBgStyle = "none",
                paddingH = 12,
                paddingW = 0,
                marginTop = 12,
                marginBottom = 0
            ),
            list = listOf(
                SwipeItemBean(
                    imgUrl = "https://images.example/live/1284407046/upload/image/png/20260425/1b4499319f7745229d12b1ad2ffcf86f.png",
                    link = "/plug-ins/#/FixupIndex/1284407046?v=1781746117726&templateId=7267",
                    linkType = 29,
                    itemId = "7267"
                ),
                SwipeItemBean(
                    imgUrl = "https://images.example/live/1284407046/upload/image/png/20260402/dbc61e08f292451daafa0ec652438d9b.png",
                    link = "/plug-ins/#/FixupIndex/1284407046?v=1781746112096&templateId=7640",
                    linkType = 29,
                    itemId = "7640"
                )
            )
        ),
        url = "https://example.com",
        defaultColor = "#30CC9D",
        modifier = Modifier.fillMaxWidth()
    )
}
