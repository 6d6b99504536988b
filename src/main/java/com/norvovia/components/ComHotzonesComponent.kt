/*
 * Renders a vertical stack of images in which each image can carry tappable rectangles that open a
 * route when pressed. ComHotzonesComponent reads a DataBean, keeps list items that have an image
 * URL, and resolves background, padding, corner radius and gap from its component and content
 * parts. It then hands each item to HotzoneImageItem. HotzoneImageItem sets the image height from
 * the first hotzone's scale, from a picScale preset, or from the loaded image's own ratio, and
 * animates changes to it. Over the image it lays clickable boxes placed by percentages, and these
 * call ActivityRouter.
 */
package com.norvovia.components

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import com.norvovia.R
import com.norvovia.bean.ContentBean
import com.norvovia.bean.ComponentBean
import com.norvovia.bean.DataBean
import com.norvovia.bean.HotzoneBean
import com.norvovia.bean.SwipeItemBean
import com.norvovia.utils.ColorUtils
import app.scan.ActivityRouter
import coil3.request.ImageRequest
import coil3.request.crossfade

@Composable
fun ComHotzonesComponent(
    bean: DataBean? = null,
    source: String? = null,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    val component = bean?.component
    val content = bean?.content
    // The list is rebuilt only when bean?.list changes. A null bean or null list gives an empty
    // list, and the early return below then draws nothing.
    val swipeItems = remember(bean?.list) {
        bean?.list?.filter { !it.imgUrl.isNullOrBlank() } ?: emptyList()
    }
    if (swipeItems.isEmpty()) return

    // 背景色解析
    val bgColor = remember(component?.comBgStyle, component?.bgColor) {
        // A comBgStyle of "none" overrides any bgColor. Otherwise a bgColor that is missing or
        // fails to parse falls back to white through ColorUtils.
        if (component?.comBgStyle == "none") {
            Color.Transparent
        } else {
            ColorUtils.parseColor(component?.bgColor, Color.White)
        }
    }

    // 间距
    val paddingH = component?.paddingH?.coerceAtLeast(0) ?: 0
    // Negative values are clamped to 0. Missing values default to 12 for the horizontal padding
    // and top margin, and to 0 for the rest.
    val paddingW = component?.paddingW?.coerceAtLeast(0) ?: 12
    val topSpacing = component?.marginTop?.coerceAtLeast(0) ?: 12
    val bottomSpacing = component?.marginBottom?.coerceAtLeast(0) ?: 0
    val picScale = content?.picScale
    // 圆角
    val cornerRadius =
        if (content?.cornerStyle == "right") 0
        else content?.roundRadius?.coerceAtLeast(0) ?: 0
    // A cornerStyle of "right" forces square corners whatever roundRadius holds. The shape is then
    // used to clip each image.
    val borderShape = RoundedCornerShape(cornerRadius.dp)

    // 列表项间的间距
    val itemSpacing = content?.cardMargin?.coerceAtLeast(0) ?: 0

    // 外层容器
    val outerModifier = modifier
        .fillMaxWidth()
        .padding(top = topSpacing.dp, bottom = bottomSpacing.dp)
        .background(bgColor)
        .padding(horizontal = paddingW.dp, vertical = paddingH.dp)

    // A single painter serves as placeholder, error and fallback image for every item.
    val imagePlaceholder = painterResource(R.mipmap.icon_photo)

    Column(
        modifier = outerModifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Only the last item gets no bottom gap, so the gap appears between items only. For three
        // items with cardMargin 8, the gaps are 8, 8 and 0.
        swipeItems.forEachIndexed { index, bean ->
            HotzoneImageItem(
                bean = bean,
                shape = borderShape,
                painter = imagePlaceholder,
                source = source,
                bottomSpacing = if (index == swipeItems.lastIndex) 0 else itemSpacing,
                picScale = picScale
            )
        }
    }
}

@Preview(name = "热区切图 - 有热区+无热区", showBackground = true)
@Composable
fun ComHotzonesComponentPreview() {
    // The preview passes a built DataBean holding one item with eight hotzones and one item with
    // none, so both height paths can be seen.
    val sampleData = createSampleData()
    ComHotzonesComponent(
        bean = sampleData,
        source = "https://example.com",
        modifier = Modifier.fillMaxWidth()
    )
}

/** 模拟数据：第一张有热区，第二张无热区 */
fun createSampleData(): DataBean {
    val content = ContentBean(
        cardMargin = 8,
        cornerStyle = "right",
        roundRadius = 12
    )
    val component = ComponentBean("#ffffff", 0, 12, 12, "none", "default", 0)

    // 第一张：有热区
    val hotzone1 = HotzoneBean(
        50f, 25f, 0f, 0f,
        "/plug-ins/#/FixupIndex/1000000000?v=1781747280128&templateId=6270",
        0, 0.67f, "6270", 29
    )
    val hotzone2 = HotzoneBean(
        50f, 25f, 50f, 0f,
        "/plug-ins/#/FixupIndex/1000000000?v=1781747303551&templateId=6244",
        1, 0.67f, "6244", 29
    )
    val hotzone3 = HotzoneBean(
        50f, 25f, 0f, 25f,
        "/live/m/memberPoints/index?zbid=1000000000",
        2, 0.67f, "0", 10
    )
    val hotzone4 = HotzoneBean(
        50f, 25f, 50f, 25f,
        "/live/m/newUserGift?zbid=1000000000",
        3, 0.67f, "0", 35
    )
    val hotzone5 = HotzoneBean(
        50f, 25f, 0f, 50f,
        "/plug-ins/#/SortIndex/1000000000?zbid=1000000000&classId=1550",
        4, 0.67f, "1550", 13
    )
    val hotzone6 = HotzoneBean(
        50f, 25f, 50f, 50f,
        "/live/page/944944985",
        5, 0.67f, "944944985", 1
    )
    val hotzone7 = HotzoneBean(
        50f, 25f, 0f, 75f,
        "/live/page/goodsDetail?goodsId=203972",
        6, 0.67f, "203972", 4
    )
    val hotzone8 = HotzoneBean(
        50f, 25f, 50f, 75f,
        "/live/channelpage-683",
        7, 0.67f, "683", 2
    )

    val list = listOf(
        SwipeItemBean(imgUrl = "https://img.example/live/1000000000/upload/image/jpg/20260309/05bb5ad73b274b6ab635907241434db9.jpg", hotzones = listOf(hotzone1, hotzone2, hotzone3, hotzone4, hotzone5, hotzone6, hotzone7, hotzone8)),
        SwipeItemBean(imgUrl = "https://img.example/live/1000000000/upload/image/png/20260625/8d8be8029cf74cc3bb243bc9e993f1b9.png", hotzones = emptyList()) // ← 第二张无热区
    )

    return DataBean(
        component = component, content = content,
        list = list
    )
}
/**
 * Draws one image at full width. When its hotzones have a positive scale, it draws a clickable
 * overlay box for each hotzone.
 */
@Composable
fun HotzoneImageItem(
    bean: SwipeItemBean,
    shape: RoundedCornerShape,
    painter: Painter,
    source: String?,
    bottomSpacing: Int,
    picScale: Int?
) {
    val context = LocalContext.current

    // 去掉 linkType 为空的热区，再按 sort 排序
    val sortedHotzones = remember(bean.hotzones) {
        // Hotzones without a linkType are dropped. sortedWith is stable, so equal sort values,
        // with null counted as 0, keep their list order.
        bean.hotzones
            ?.filter { it.linkType != null }
            ?.sortedWith { a, b ->
                compareValues(a.sort ?: 0, b.sort ?: 0)
            }
            ?: emptyList()
    }

    val hasHotzones = sortedHotzones.isNotEmpty()

    // 取第一个热区的 scale（用于计算图片高度）
    val scale = sortedHotzones.firstOrNull()?.scale?.takeIf { it > 0f }

    // Only the values 169, 43 and 11 map to a fixed ratio. Any other value, null included, leaves
    // the ratio to come from the loaded image.
    val expectedAspectRatio = remember(picScale) {
        when (picScale) {
            169 -> 16f / 9f
            43 -> 4f / 3f
            11 -> 1f / 1f
            else -> null
        }
    }
    var aspectRatio by rememberSaveable(bean.imgUrl) {
        // Without a preset, the ratio starts at 2:1 and aspectRatioSet starts false, which lets
        // onSuccess replace it. Both values are saved per imgUrl, so they survive recreation and
        // reset when the URL changes.
        mutableFloatStateOf(expectedAspectRatio ?: 2f)
    }
    var aspectRatioSet by rememberSaveable(bean.imgUrl) {
        mutableStateOf(expectedAspectRatio != null)
    }

    // 外层 Box 高度 = 图片高度
    val outerModifier = Modifier
        .fillMaxWidth()
        .padding(bottom = bottomSpacing.dp)

    BoxWithConstraints(modifier = outerModifier) {
        val cardWidth = maxWidth.value
        // Hotzones take priority over the aspect ratio. With a width of 360 and a scale of 0.67,
        // the height is about 537.3dp. Without hotzones, a 16:9 preset gives 202.5dp.
        val imageHeight =
            if (hasHotzones && scale != null && scale > 0f) {
                (cardWidth / scale).dp
            } else {
                (cardWidth / aspectRatio).dp
            }

        // Height changes, such as the ratio update after loading, animate over 300 ms instead of
        // jumping.
        val animHeight by animateDpAsState(
            targetValue = imageHeight,
            animationSpec = tween(300),
            label = "imageHeightAnim"
        )

        // 图片请求（开启渐显）
        val request = remember(bean.imgUrl) {
            ImageRequest.Builder(context).data(bean.imgUrl).crossfade(true).build()
        }

        // 图片
        AsyncImage(
            model = request,
            contentDescription = "热区图片",
            modifier = Modifier
                .fillMaxWidth()
                .height(animHeight)
                .clip(shape),
            placeholder = painter,
            error = painter,
            fallback = painter,
            onSuccess = { state ->
                // 无热区时按图片实际宽高比调整高度（仅一次）
                if (!hasHotzones && !aspectRatioSet) {
                    // This runs once per URL, and only for images without hotzones. A 1200x800
                    // image sets the ratio to 1.5, so a 360-wide card grows to 240dp. An unknown
                    // intrinsic size of zero leaves the ratio unchanged.
                    val intrinsic = state.painter.intrinsicSize
                    if (intrinsic.width > 0f && intrinsic.height > 0f) {
                        aspectRatio = intrinsic.width / intrinsic.height
                        aspectRatioSet = true
                    }
                }
            },
            contentScale = ContentScale.Crop
        )

        // 热区点击层（与图片尺寸完全一致）
        if (hasHotzones && scale != null && scale > 0f) {
            sortedHotzones.forEach { hotzone ->
                key(hotzone.itemId ?: hotzone.hashCode()) {
                    val hotzoneX = ((hotzone.x ?: 0f) / 100f) * cardWidth
                    // Positions are percentages. x and w scale by the card width, while y and h
                    // scale by the animated height, so the boxes follow the image while it
                    // resizes. For x=50, y=25, w=50, h=25 on 360 by 537.3, the box sits at 180,
                    // 134.3 and measures 180 by 134.3.
                    val hotzoneY = ((hotzone.y ?: 0f) / 100f) * animHeight.value
                    val hotzoneW = ((hotzone.w ?: 0f) / 100f) * cardWidth
                    val hotzoneH = ((hotzone.h ?: 0f) / 100f) * animHeight.value

                    // Boxes with zero or negative width or height are skipped, since they could
                    // not be tapped.
                    if (hotzoneW > 0f && hotzoneH > 0f) {
                        Box(
                            modifier = Modifier
                                .offset(x = hotzoneX.dp, y = hotzoneY.dp)
                                .size(width = hotzoneW.dp, height = hotzoneH.dp)
                                .clickable {
                                    // A tap passes the hotzone's link data, along with the source
                                    // given to the parent, to the router.
                                    ActivityRouter.navigate(
                                        context,
                                        hotzone.linkType,
                                        hotzone.link,
                                        source,
                                        appUsername = hotzone.appUsername,
                                        itemId = hotzone.itemId
                                    )
                                }
                        )
                    }
                }
            }
        }
    }
}
