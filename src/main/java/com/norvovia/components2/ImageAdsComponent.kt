/*
 * Draws a list of image ad cards in one of several layouts picked by the data's type code: one,
 * two or three per row, one large over three small, or a sideways scrolling strip with fixed card
 * widths. The entry composable drops items without an image address, works out background,
 * padding, corner radius and card spacing from the component and content settings, then hands the
 * same values to one layout function. All layouts share one aspect ratio held in saveable state: a
 * preset from picScale, or else 2 until the first card's image loads and reports its own
 * width-to-height ratio. That ratio is animated and every card's height is derived from it. Each
 * card is a Coil image that clips to the shared shape and routes taps through ActivityRouter.
 */
package com.norvovia.components2

import android.content.Context
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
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

/**
 * 图片广告组件
 * 支持多种布局：一行一张(1)、一行两张(2)、一行三张(3)、一大三小(4)、大图滑动(5)、大图滑动(6)
 */
@Composable
fun ImageAdsComponent(
    data: DataBean? = null,
    themeId: String? = null,
    modifier: Modifier = Modifier,
) {
    // Read once here and passed down, so image requests and tap navigation use the same context.
    val context = LocalContext.current
    val component = data?.component
    val content = data?.content
    // 过滤掉没有图片地址的项
    val listBean = remember(data?.list) {
        // Recomputed only when the list reference changes; items whose imgUrl is null or blank are
        // never drawn.
        data?.list?.filter { !it.imgUrl.isNullOrBlank() } ?: emptyList()
    }
    // A missing type acts as 1, and any code outside 1 to 6 also ends in the single-column branch
    // below.
    val type = data?.type ?: 1

    // With nothing to show, the component returns before laying anything out, so its margins and
    // background take no space either.
    if (listBean.isEmpty()) return

    // 背景
    val bgStyle = component?.comBgStyle
    val bgColor = component?.bgColor
    val backgroundColor = remember(bgStyle, bgColor) {
        // Color(Int) reads the value as ARGB, and 0xFFFFFF has a zero alpha byte, so the "none"
        // style yields a fully transparent white; other styles parse bgColor with white passed as
        // the fallback.
        if (bgStyle == "none") Color(0xFFFFFF) else ColorUtils.parseColor(bgColor, Color.White)
    }

    // 间距
    val paddingW = component?.paddingW?.coerceAtLeast(0) ?: 12
    val paddingH = component?.paddingH?.coerceAtLeast(0) ?: 0
    val marginTop = component?.marginTop?.coerceAtLeast(0) ?: 12
    val marginBottom = component?.marginBottom?.coerceAtLeast(0) ?: 0
    // 圆角
    val cornerStyle = content?.cornerStyle
    // The "right" corner style forces square corners; any other style uses roundRadius clamped to
    // at least 0.
    val roundRadius = if (cornerStyle != "right") content?.roundRadius?.coerceAtLeast(0) ?: 0 else 0
    val cornerShape = RoundedCornerShape(roundRadius.dp)
    // 卡片间距
    val margin = content?.cardMargin?.coerceAtLeast(0) ?: 0
    // 动态高度（根据图片宽高比计算，未指定比例时初始为默认比例2）
    val picScale = content?.picScale
    // Maps preset codes to width/height ratios, for example 169 gives 16/9 ≈ 1.78; any other code
    // gives null, meaning the ratio comes from the first loaded image.
    val containerAspectRatio = remember(picScale) {
        when (picScale) {
            43 -> 4f / 3f   // 4:3
            169 -> 16f / 9f     // 16:9
            11 -> 1f / 1f     // 1:1
            else -> null
        }
    }
    // Both values survive recomposition and configuration changes, and they are not keyed on
    // picScale, so a later picScale change does not reset them while this state is kept.
    var imageAspectRatio by rememberSaveable { mutableFloatStateOf(containerAspectRatio ?: 2f) }
    // True from the start when a preset exists, which makes onImageLoaded ignore every image;
    // otherwise it flips on the first accepted report.
    var userDefinedRatio by rememberSaveable { mutableStateOf(containerAspectRatio != null) }

    // Only the first positive ratio is kept. For example, a 1200×600 image reports 2.0, and later
    // images cannot change the height.
    val onImageLoaded: (Float) -> Unit = { newRatio ->
        if (!userDefinedRatio && newRatio > 0) {
            imageAspectRatio = newRatio
            userDefinedRatio = true   // 首次加载后标记，防止后续覆盖
        }
    }
    // Heights glide over 300 ms from the starting ratio, usually 2, to the loaded one instead of
    // jumping.
    val animatedAspectRatio by animateFloatAsState(
        targetValue = imageAspectRatio,
        animationSpec = tween(durationMillis = 300),
        label = "imageRatioAnim"
    )

    // One painter serves as placeholder, error and fallback image for every card.
    val placeholderDrawable = painterResource(R.mipmap.icon_photo)

    // Margins go outside the background and padding inside it, so marginTop leaves uncoloured
    // space above the block.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(top = marginTop.dp, bottom = marginBottom.dp)
            .background(backgroundColor)
            .padding(horizontal = paddingW.dp, vertical = paddingH.dp)
    ) {
        // Each branch receives the animated ratio, so all cards resize together while the
        // animation runs.
        when (type) {
            // 1 - 一行一张
            1 -> {
                ImageAdsGridLayout(
                    listBean,
                    columns = 1,
                    aspectRatio = animatedAspectRatio,
                    margin = margin,
                    shape = cornerShape,
                    placeholderDrawable = placeholderDrawable,
                    context = context,
                    themeId = themeId,
                    onImageLoaded = onImageLoaded
                )
            }
            // 2 - 一行两张
            2 -> {
                ImageAdsGridLayout(
                    listBean,
                    columns = 2,
                    aspectRatio = animatedAspectRatio,
                    margin = margin,
                    shape = cornerShape,
                    placeholderDrawable = placeholderDrawable,
                    context = context,
                    themeId = themeId,
                    onImageLoaded = onImageLoaded
                )
            }
            // 3 - 一行三张
            3 -> {
                ImageAdsGridLayout(
                    listBean,
                    columns = 3,
                    aspectRatio = animatedAspectRatio,
                    margin = margin,
                    shape = cornerShape,
                    placeholderDrawable = placeholderDrawable,
                    context = context,
                    themeId = themeId,
                    onImageLoaded = onImageLoaded
                )
            }
            // 4 - 一大三小
            4 -> {
                ImageAdsBigSmallLayout(
                    listBean,
                    aspectRatio = animatedAspectRatio,
                    margin = margin,
                    shape = cornerShape,
                    placeholderDrawable = placeholderDrawable,
                    context = context,
                    themeId = themeId,
                    onImageLoaded = onImageLoaded
                )
            }
            // 5 - 大图滑动 (145dp)
            5 -> {
                ImageAdsScrollLayout(
                    listBean,
                    itemWidth = 145.dp,
                    aspectRatio = animatedAspectRatio,
                    margin = margin,
                    shape = cornerShape,
                    placeholderDrawable = placeholderDrawable,
                    context = context,
                    themeId = themeId,
                    onImageLoaded = onImageLoaded
                )
            }
            // 6 - 大图滑动 (259dp)
            6 -> {
                ImageAdsScrollLayout(
                    listBean,
                    itemWidth = 259.dp,
                    aspectRatio = animatedAspectRatio,
                    margin = margin,
                    shape = cornerShape,
                    placeholderDrawable = placeholderDrawable,
                    context = context,
                    themeId = themeId,
                    onImageLoaded = onImageLoaded
                )
            }
            // 默认 fallback
            else -> {
                ImageAdsGridLayout(
                    listBean,
                    columns = 1,
                    aspectRatio = animatedAspectRatio,
                    margin = margin,
                    shape = cornerShape,
                    placeholderDrawable = placeholderDrawable,
                    context = context,
                    themeId = themeId,
                    onImageLoaded = onImageLoaded
                )
            }
        }
    }
}

/**
 * 固定网格布局（一行N张）
 */
@Composable
private fun ImageAdsGridLayout(
    list: List<SwipeItemBean>,
    columns: Int,
    aspectRatio: Float,
    margin: Int,
    shape: RoundedCornerShape,
    placeholderDrawable: Painter,
    context: Context,
    themeId: String?,
    onImageLoaded: ((Float) -> Unit)?
) {
    BoxWithConstraints {
        val totalWidth: Dp = maxWidth
        // The gaps are taken out before dividing. For example, with 351dp of width, margin 8 and 3
        // columns, each card is (351 − 16) / 3 ≈ 111.7dp wide.
        val widthDp = when (columns) {
            2 -> ((totalWidth - margin.dp) / 2)
            3 -> ((totalWidth - margin.dp * 2) / 3)
            else -> totalWidth // columns == 1
        }

        // Height follows the shared ratio, so 111.7dp at ratio 2 gives about 55.8dp; 211dp is used
        // only when the ratio is not positive.
        val heightDp = if (aspectRatio > 0) widthDp / aspectRatio else 211.dp

        // Splits items into rows of `columns`; only the last row can be short.
        val rows = list.chunked(columns)
        Column(verticalArrangement = Arrangement.spacedBy(margin.dp)) {
            // Rows are keyed by their first item's itemId, or by the row's hash when that is null,
            // so state follows items when the list changes.
            rows.forEachIndexed { rowIndex, row ->
                key(row.firstOrNull()?.itemId ?: row.hashCode()) {
                    // With one column, each chunk holds exactly one item.
                    if (columns == 1) {
                        // 一行一张：只渲染该行唯一一个元素
                        val item = row.first()
                        // Only the first row's card may set the shared ratio.
                        ImageAdsItem(
                            bean = item,
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(heightDp),
                            shape = shape,
                            placeholderDrawable = placeholderDrawable,
                            context = context,
                            themeId = themeId,
                            onImageLoaded = if (rowIndex == 0) onImageLoaded else null
                        )
                    } else {
                        // The equal weights split the row's width after the gaps, so each card
                        // comes out at widthDp, which here is used only for the height.
                        Row(horizontalArrangement = Arrangement.spacedBy(margin.dp)) {
                            row.forEachIndexed { colIndex, item ->
                                key(item.itemId ?: item.hashCode()) {
                                    ImageAdsItem(
                                        bean = item,
                                        modifier = Modifier
                                            .weight(1f)
                                            .height(heightDp),
                                        shape = shape,
                                        placeholderDrawable = placeholderDrawable,
                                        context = context,
                                        themeId = themeId,
                                        onImageLoaded = if (rowIndex == 0 && colIndex == 0) onImageLoaded else null
                                    )
                                }
                            }
                            // Empty weighted slots pad a short last row. For example, 5 items in 3
                            // columns leave one spacer in row two, so its cards keep the same
                            // width as the full row.
                            repeat(columns - row.size) {
                                Spacer(modifier = Modifier.weight(1f))
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * 单个图片广告卡片
 */
@Composable
private fun ImageAdsItem(
    bean: SwipeItemBean,
    modifier: Modifier,
    shape: RoundedCornerShape,
    placeholderDrawable: Painter,
    context: Context,
    themeId: String?,
    onImageLoaded: ((Float) -> Unit)?,
) {
    // The request is rebuilt only when the URL changes, keeping the context captured at its first
    // build.
    val imageRequest = remember(bean.imgUrl) {
        ImageRequest.Builder(context)
            .data(bean.imgUrl)
            .crossfade(enable = true)
            .build()
    }

    // Clipping comes before clickable, so the touch ripple follows the rounded shape; Crop fills
    // the fixed box whatever the image's own ratio.
    AsyncImage(
        model = imageRequest,
        contentDescription = "图片广告",
        modifier = modifier
            .clip(shape)
            .clickable(
                role = Role.Image,
                onClick = {
                    ActivityRouter.navigateByType(
                        context,
                        bean.linkType,
                        bean.link,
                        themeId,
                        gameId = bean.appUsername,
                        goodsId = bean.itemId
                    )
                }
            ),
        placeholder = placeholderDrawable,
        error = placeholderDrawable,
        fallback = placeholderDrawable,
        onSuccess = { state ->
            val size = state.painter.intrinsicSize
            val w = size.width
            val h = size.height
            if (w > 0 && h > 0) {
                // The ratio comes from the painter's intrinsic size. Zero, negative and
                // unspecified (NaN) sizes fail the check above and are not reported.
                onImageLoaded?.invoke(w / h)
            }
        },
        contentScale = ContentScale.Crop
    )
}

/**
 * 大图滑动布局（横向滑动）
 */
@Composable
private fun ImageAdsScrollLayout(
    list: List<SwipeItemBean>,
    itemWidth: Dp,
    aspectRatio: Float,
    margin: Int,
    shape: RoundedCornerShape,
    placeholderDrawable: Painter,
    context: Context,
    themeId: String?,
    onImageLoaded: ((Float) -> Unit)?
) {
    // 动态计算高度：宽度（Dp的Float值）除以宽高比
    val itemHeight = if (aspectRatio > 0) {
        // Height is a Float in dp units, for example 145 / 2 = 72.5 or 259 / (16/9) ≈ 145.7.
        itemWidth.value / aspectRatio
    } else {
        211.dp.value  // 兜底高度
    }

    // Items are composed lazily as they scroll into view, with margin as the gap between cards.
    LazyRow(
        horizontalArrangement = Arrangement.spacedBy(margin.dp)
    ) {
        // Only the item at index 0 may report its image ratio.
        itemsIndexed(list) { index, item ->
            ImageAdsItem(
                bean = item,
                modifier = Modifier
                    .width(itemWidth)
                    .height(itemHeight.dp),
                shape = shape,
                placeholderDrawable = placeholderDrawable,
                context = context,
                themeId = themeId,
                onImageLoaded = if (index == 0) onImageLoaded else null
            )
        }
    }
}

/**
 * 一大三小布局
 */
@Composable
private fun ImageAdsBigSmallLayout(
    list: List<SwipeItemBean>,
    aspectRatio: Float,
    margin: Int,
    shape: RoundedCornerShape,
    placeholderDrawable: Painter,
    context: Context,
    themeId: String?,
    onImageLoaded: ((Float) -> Unit)?
) {
    BoxWithConstraints {
        val totalWidth = maxWidth
        // The large card spans the full width at the shared ratio, for example 351 / 2 = 175.5dp;
        // this layout has no fallback for a non-positive ratio.
        val bigHeight = (totalWidth / aspectRatio).value
        // Small cards are half the large card's height, 87.75dp in the example above.
        val smallHeight = bigHeight / 2

        // Each group of four becomes one large card followed by up to three small ones.
        val rows = list.chunked(4)
        Column(verticalArrangement = Arrangement.spacedBy(margin.dp)) {
            rows.forEachIndexed { rowIndex, row ->
                key(row.firstOrNull()?.itemId ?: row.hashCode()) {
                    // Groups from chunked are never empty, so the first element always exists.
                    val main = row[0]
                    ImageAdsItem(
                        bean = main,
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(bigHeight.dp),
                        shape = shape,
                        placeholderDrawable = placeholderDrawable,
                        context = context,
                        themeId = themeId,
                        onImageLoaded = if (rowIndex == 0) onImageLoaded else null
                    )
                    // A group with a single item shows only the large card.
                    if (row.size > 1) {
                        Row(horizontalArrangement = Arrangement.spacedBy(margin.dp)) {
                            row.drop(1).forEach { smallItem ->
                                key(smallItem.itemId ?: smallItem.hashCode()) {
                                    ImageAdsItem(
                                        bean = smallItem,
                                        modifier = Modifier
                                            .weight(1f)
                                            .height(smallHeight.dp),
                                        shape = shape,
                                        placeholderDrawable = placeholderDrawable,
                                        context = context,
                                        themeId = themeId,
                                        onImageLoaded = null
                                    )
                                }
                            }
                            // Pads to three small slots. For example, a group of three items gives
                            // two small cards and one spacer, so small cards keep a
                            // quarter-less-gaps... rather, one third of the row's width after the
                            // gaps.
                            repeat(3 - (row.size - 1)) {
                                Spacer(modifier = Modifier.weight(1f))
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Each preview feeds the sample data below with a different type code.
 */
@Preview(name = "ImageAdsComponent - 一行一张", showBackground = true)
@Composable
private fun ImageAdsComponentPreviewSingle() {
    // Type 1 with the three samples stacks them one per row.
    ImageAdsComponent(createSampleDataBean(1), "https://example.com", Modifier.fillMaxWidth())
}

@Preview(name = "ImageAdsComponent - 一行两张", showBackground = true)
@Composable
private fun ImageAdsComponentPreviewTwo() {
    // Type 2 leaves the third sample alone in row two beside a spacer.
    ImageAdsComponent(createSampleDataBean(2), "https://example.com", Modifier.fillMaxWidth())
}

@Preview(name = "ImageAdsComponent - 一大三小", showBackground = true)
@Composable
private fun ImageAdsComponentPreviewBigSmall() {
    // Type 4 puts one large card over two small ones and a spacer.
    ImageAdsComponent(createSampleDataBean(4), "https://example.com", Modifier.fillMaxWidth())
}

@Preview(name = "ImageAdsComponent - 大图滑动", showBackground = true)
@Composable
private fun ImageAdsComponentPreviewScroll() {
    // Type 6 shows the samples as a sideways strip of 259dp cards.
    ImageAdsComponent(createSampleDataBean(6), "https://example.com", Modifier.fillMaxWidth())
}

/**
 * 创建示例数据用于预览
 */
private fun createSampleDataBean(type: Int): DataBean {
    // The sample has no picScale, so heights start at ratio 2 and then follow the first image's
    // real ratio; cardMargin 8 and roundRadius 12 set the gaps and corners.
    return DataBean(
        type = type,
        content = ContentBean(cardMargin = 8,
            cornerStyle = "default",
            roundRadius = 12),
        component = ComponentBean("#ffffff", 0, 12, 12, "none", "default", 0),
        list = listOf(
            SwipeItemBean(
                imgUrl = "https://cdn.example/upload/image/jpeg/sample1.jpeg",
                link = "/live/page/goodsDetail?goodsId=203972",
                linkType = 4,
                itemId = "203972"
            ),
            SwipeItemBean(
                imgUrl = "https://cdn.example/upload/image/png/sample2.png",
                link = "/live/page/goodsDetail?goodsId=203946",
                linkType = 4,
                itemId = "203946"
            ),
            SwipeItemBean(
                imgUrl = "https://cdn.example/upload/image/png/sample3.png",
                link = "/live/page/goodsDetail?goodsId=203949",
                linkType = 4,
                itemId = "203949"
            )
        )
    )
}
