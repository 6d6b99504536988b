/*
 * Renders a paged grid of navigation icons from a DataBean. ComNavigationComponent drops items
 * without an image URL, splits the rest into pages of lineNum columns by maxLineNum rows, and
 * feeds each page to a HorizontalPager. NavGridPage lays one page out as a fixed-height grid over
 * a solid, gradient or image card background. NavItem draws each icon with a two-line title and
 * hands taps to ActivityRouter through openNavLink. With more than one page and showBottomLine
 * set, NavScrollbar reads the same PagerState to slide an indicator along a short track.
 */
package com.norvovia.components2

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.norvovia.R
import com.norvovia.bean.ContentBean
import com.norvovia.bean.DataBean
import com.norvovia.bean.SwipeItemBean
import com.norvovia.utils.ColorUtils
import com.norvovia.utils.VueUtils
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.request.crossfade
import app.scan.ActivityRouter
import kotlin.collections.chunked
import kotlin.ranges.coerceAtLeast
import kotlin.ranges.coerceIn

/**
 * Layout counts come from bean.content and spacing and background from bean.component; missing
 * values fall back to 4 columns, 1 row, a 12dp top margin and zero padding.
 */
@Composable
fun ComNavigationComponent(
    bean: DataBean? = null,
    listPadding: String? = null,
    modifier: Modifier = Modifier
) {

    val context = LocalContext.current

    val data = bean?.content
    val component = bean?.component

    // Keyed on the list reference; items whose imgUrl is null or blank are dropped and never
    // shown.
    val navItems = remember(bean?.list) {
        (bean?.list ?: emptyList()).filter { item ->
            item.imgUrl?.isNotBlank() == true
        }
    }
    // 列表为空时提前终止渲染
    if (navItems.isEmpty()) return

    // Both counts are forced to at least 1, so pageSize is always positive and chunked, which
    // rejects a non-positive size, always gets a valid value. Example: 10 items with 4 columns and
    // 2 rows give pages of 8 and 2 items.
    val columns = (data?.lineNum ?: 4).coerceAtLeast(1)
    val line = remember(data?.maxLineNum) { (data?.maxLineNum?.toIntOrNull() ?: 1).coerceAtLeast(1) }
    val pageSize = columns * line

    val pages = remember(navItems, pageSize) {
        if (pageSize <= 0) listOf(navItems) else navItems.chunked(pageSize)
    }
    // 防止分页计算结构为空（理论不会，此处额外防护）
    if (pages.isEmpty()) return

    val pagerState = rememberPagerState(pageCount = { pages.size })

    val comBgStyle = component?.comBgStyle ?: ""
    // For "none" the Int passed to Color(0xFFFFFF) has a zero alpha byte, so the background is
    // transparent; otherwise bgColor is parsed with white as the fallback.
    val bgColor = remember(component?.comBgStyle, component?.bgColor) {
        if (comBgStyle == "none") Color(0xFFFFFF) else ColorUtils.parseColor(
            component?.bgColor,
            Color.White
        )
    }
    // Negative sizes from the bean are clamped to zero before becoming dp.
    val paddingW = (component?.paddingW ?: 0).coerceAtLeast(0).dp
    val paddingH = (component?.paddingH ?: 0).coerceAtLeast(0).dp
    val marginTop = (component?.marginTop ?: 12).coerceAtLeast(0).dp
    val marginBottom = (component?.marginBottom ?: 0).coerceAtLeast(0).dp

    // Margins are padding on the outer Box, so both the background Column and the scrollbar sit
    // inside them.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                top = marginTop,
                bottom = marginBottom
            ),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = modifier
                .fillMaxWidth()
                .background(bgColor)
                .padding(
                    horizontal = paddingW,
                    vertical = paddingH
                ),
        ) {

            HorizontalPager(
                state = pagerState,
                modifier = Modifier
                    .fillMaxWidth()
            ) { page ->

                NavGridPage(
                    items = pages[page],
                    columns = columns,
                    rows = line,
                    bean = data,
                    listPadding = listPadding
                )
            }
        }
        // The scrollbar is placed after the Column, so it overlays the card's bottom edge 2dp
        // above it rather than taking space of its own.
        if (pages.size > 1 && data?.showBottomLine == true) {

            val scrollbarBgColor = data.defaultColor
            val scrollbarIndicatorColor = data.progressColor

            // The columns parameter receives the page count here, not the grid column count.
            NavScrollbar(
                columns = pages.size,
                pagerState = pagerState,
                bgColor = scrollbarBgColor,
                indicatorColor = scrollbarIndicatorColor,
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(top = 0.dp, bottom = 2.dp)
            )
        }
    }
}

/**
 * Lays out one page as exactly rows rows of columns cells; missing rows and cells stay empty so
 * every page has the same height and every cell the same width.
 */
@Composable
private fun NavGridPage(
    items: List<SwipeItemBean>,
    columns: Int,
    rows: Int,
    bean: ContentBean?,
    listPadding: String?,
) {
    val context = LocalContext.current
    // A page holds at most columns * rows items, so this yields at most rows rows, the last
    // possibly short.
    val rowItems = remember(items, columns) { items.chunked(columns) }
    val gap = (bean?.navPading ?: 8).coerceAtLeast(0).dp
    val cardBgStyle = bean?.cardBgStyle
    val radius = (bean?.cardBgRadius ?: 0).coerceAtLeast(0).dp
    val shape = RoundedCornerShape(radius)
    // For "img" and any unknown style the else branch applies, so the card image is drawn over a
    // transparent background.
    val cardBgModifier = remember(
        cardBgStyle,
        bean?.cardBgColor,
        bean?.gradientStartColor,
        bean?.gradientEndColor,
        bean?.gradientDefaultEndColor,
        bean?.gradientAngle,
        shape
    ) {
        when (cardBgStyle) {
            "solid" -> {
                val cardBgColor = ColorUtils.parseColor(bean?.cardBgColor, Color(0xFFFFFF))
                Modifier.background(cardBgColor, shape)
            }
            "gradient" -> {
                val gradientStartColor = ColorUtils.parseColor(bean?.gradientStartColor, Color.White)
                val gradientEndColor = ColorUtils.parseColor(
                    bean?.gradientEndColor ?: bean?.gradientDefaultEndColor,
                    Color.White
                )
                val gradientAngle = (bean?.gradientAngle ?: 0).toFloat()
                // The brush is built in the cache block and rebuilt only when the size changes;
                // drawRect fills the full bounds, and the rounded corners come from clip(shape)
                // applied earlier in the chain.
                Modifier.drawWithCache {
                    if (size.width <= 0f || size.height <= 0f) return@drawWithCache onDrawBehind {}
                    val brush = createGradientBrush(gradientStartColor, gradientEndColor, gradientAngle, size)
                    return@drawWithCache onDrawBehind {
                        drawRect(brush)
                    }
                }
            }
            else -> Modifier.background(Color(0xFFFFFF), shape)
        }
    }
    // A card image is used only with the "img" style and is drawn beneath the grid at the size of
    // the box.
    val cardImgUrl = if (cardBgStyle == "img") bean?.cardImgUrl?.takeIf { it.isNotBlank() } else null

    BoxWithConstraints(
        modifier = Modifier.fillMaxWidth()
            .clip(shape)
            .then(cardBgModifier)
    ) {
        // Mirrors NavItem's text: line height is navSize * 1.4 sp and two lines are always
        // reserved. Example: navSize 14 gives a 19.6sp line and a 39.2sp block, converted to dp
        // through the current density.
        val sizeRatio = ((bean?.navSize ?: 14).coerceAtLeast(0)) * 1.4f
        val itemTextSp = with(LocalDensity.current) { ((sizeRatio.coerceAtLeast(1f) * 2).sp).toDp() }
        val itemTextHeight = itemTextSp
        // navImgWidth 是相对列宽的百分比
        val navImgWidth = bean?.navImgWidth ?: 44
        // maxWidth / columns equals one cell's width because the Row has no spacing and every cell
        // has weight 1. Example: 360dp, 4 columns and 44 percent give a 39.6dp icon.
        val imgSize = maxWidth / columns * (navImgWidth / 100f)
        // The 8dp matches the spacedBy(8.dp) between icon and title in NavItem. Example: 8 + 39.6
        // + 39.2 = 86.8dp.
        val itemHeight = 8.dp + imgSize + (itemTextHeight)
        // The extra 20dp covers the 10dp vertical padding on each side of the Column below.
        // Example: two rows with an 8dp gap give 2 * 86.8 + 8 + 20 = 201.6dp. If NavItem's sizes
        // change without this, titles get cut off or gaps appear.
        val gridHeight = itemHeight * rows + gap * (rows - 1).coerceAtLeast(0) + 20.dp

        if (!cardImgUrl.isNullOrBlank()) {
            AsyncImage(
                model = remember(cardImgUrl) {
                    ImageRequest.Builder(context)
                        .data(cardImgUrl)
                        .crossfade(true)
                        .build()
                },
                contentDescription = null,
                modifier = Modifier.matchParentSize(),
                contentScale = ContentScale.Crop
            )
        }

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .height(gridHeight)
                .padding(vertical = 10.dp),
            verticalArrangement = Arrangement.spacedBy(gap),
            horizontalAlignment = Alignment.Start
        ) {

            // Loops over rows rather than rowItems, so rows missing on a short page still take
            // itemHeight.
            for (row in 0 until rows) {
                val rowData = rowItems.getOrNull(row) ?: emptyList<SwipeItemBean>()
                // Keyed by the first item's id, or by row index for an empty row, so composition
                // state follows the row's content.
                key(rowData.firstOrNull()?.itemId ?: "empty_row_$row") {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(itemHeight),
                        horizontalArrangement = Arrangement.spacedBy(0.dp),
                        verticalAlignment = Alignment.Top
                    ) {

                        rowData.forEach { item ->
                            key(item.itemId ?: item.hashCode()) {
                                NavItem(
                                    bean = item,
                                    data = bean,
                                    listPadding = listPadding,
                                    modifier = Modifier
                                        .weight(1f)
                                        .fillMaxHeight()
                                )
                            }
                        }

                        // Empty cells get the same weight as items, so a short row keeps column
                        // width. Example: 3 items in 4 columns add one Spacer.
                        repeat(columns - rowData.size) {
                            Spacer(modifier = Modifier.weight(1f))
                        }
                    }
                }
            }
        }
    }
}

/**
 * 创建渐变画笔
 */
private fun createGradientBrush(gradientStartColor: Color, gradientEndColor: Color, gradientAngle: Float, size: Size): Brush {
    // Angle is in degrees. The direction (sin, -cos) in y-down coordinates makes 0° run from
    // bottom (start color) to top, and 90° from left to right.
    val angleInDegrees = gradientAngle.toDouble()
    val angleInRadians = Math.toRadians(angleInDegrees)

    val cos = Math.cos(angleInRadians).toFloat()
    val sin = Math.sin(angleInRadians).toFloat()

    val dx = sin
    val dy = -cos

    val centerX = size.width / 2f
    val centerY = size.height / 2f
    // Half the length of the box projected onto the direction, so the endpoints reach the farthest
    // corners; dy stands in for cos, since only its absolute value counts. Example: 300x100 at 0°
    // gives (0 + 100) / 2 = 50, start (150, 100), end (150, 0).
    val diagonal = (
            (kotlin.math.abs(size.width * sin)) +
                    (kotlin.math.abs(size.height * dy)))
        .toFloat() / 2f

    // Example: a 100x100 box at 45° has sin and cos about 0.707 and half-length about 70.7, so the
    // gradient runs corner to corner from (0, 100) to (100, 0).
    val start = Offset(centerX - dx * diagonal, centerY - dy * diagonal)
    val end = Offset(centerX + dx * diagonal, centerY + dy * diagonal)

    val colors = listOf(gradientStartColor, gradientEndColor)

    return Brush.linearGradient(colors, start = start, end = end)
}

/**
 * One grid cell: a clickable box with a centered square icon and a two-line title; a tap opens the
 * item's link.
 */
@Composable
private fun NavItem(
    bean: SwipeItemBean,
    data: ContentBean?,
    listPadding: String?,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    // The same painter is shown while loading, on failure and when imgUrl is null.
    val placeholderBgColor = painterResource(R.mipmap.icon_photo)
    val navImgWidth = data?.navImgWidth ?: 44
    val radius = VueUtils.roundRadiusToPercent(data?.roundRadius)
    val roundShape = RoundedCornerShape(radius)
    val titleSp = (data?.navSize ?: 14).coerceAtLeast(0)
    // Line height is 1.4 times the font size, at least 1sp; NavGridPage uses the same formula for
    // item height.
    val titleTSp = (titleSp * 1.4f).coerceAtLeast(1f)
    val textColor = remember(data?.textColor) { ColorUtils.parseColor(data?.textColor, Color(0xFF666666)) }

    // Only the exact value "bold" changes the weight.
    val textWeight = if (data?.textWeight == "bold") FontWeight.ExtraBold else FontWeight.Normal

    Box(
        modifier = modifier
            .fillMaxHeight()
            .clickable(
                role = Role.Button,
                onClick = {
                    openNavLink(context, bean, listPadding)
                }
            ),
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Width is navImgWidth percent of the cell and aspectRatio(1f) makes it square,
            // matching imgSize in NavGridPage.
            AsyncImage(
                model = remember(bean.imgUrl) {
                    ImageRequest.Builder(context)
                        .data(bean.imgUrl)
                        .crossfade(true)
                        .build()
                },
                contentDescription = bean.title,
                modifier = Modifier
                    .fillMaxWidth(navImgWidth / 100f)
                    .aspectRatio(1f)
                    .clip(roundShape),
                placeholder = placeholderBgColor,
                error = placeholderBgColor,
                fallback = placeholderBgColor,
                contentScale = ContentScale.Crop
            )

            // With minLines equal to maxLines, two lines are always reserved, even for a short or
            // empty title; longer titles end in an ellipsis.
            Text(
                text = bean.title ?: "",
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                minLines = 2,
                style = TextStyle(
                    color = textColor,
                    fontSize = titleSp.sp,
                    fontWeight = textWeight,
                    lineHeight = titleTSp.sp,
                )
            )
        }
    }
}


private fun openNavLink(
    context: Context,
    item: SwipeItemBean,
    listPadding: String?
) {
    // Forwards the item's link fields and the listPadding from the top-level call unchanged.
    ActivityRouter.open(
        context = context,
        linkType = item.linkType,
        link = item.link,
        listPadding = listPadding,
        appUsername = item.appUsername,
        itemId = item.itemId
    )
}

/**
 * columns holds the page count. The track is 30x6dp, and the indicator takes 1 / columns of its
 * width.
 */
@Composable
private fun NavScrollbar(
    columns: Int,
    pagerState: PagerState,
    bgColor: String?,
    indicatorColor: String?,
    modifier: Modifier = Modifier,
) {
    val trackWidth = 30.dp
    val trackHeight = 6.dp
    val defaultIndicatorColor = Color(0xFF202124)
    // Both colors fall back to the same dark default when parsing fails.
    val pIndicatorColor = remember(indicatorColor) { ColorUtils.parseColor(indicatorColor, defaultIndicatorColor) }
    val vColor = remember(bgColor) { ColorUtils.parseColor(bgColor, defaultIndicatorColor) }
    // Example: 3 pages give a ratio of 1/3, so a 10dp indicator.
    val indicatorRatio = (1f / columns.toFloat()).coerceIn(0f, 1f)

    val density = LocalDensity.current

    Box(
        modifier = modifier
            .width(trackWidth)
            .height(trackHeight)
            .clip(RoundedCornerShape(6.dp))
            .background(vColor),
        contentAlignment = Alignment.TopStart
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth(indicatorRatio)
                .fillMaxHeight()
                .offset {
                    // The pager is read inside the offset lambda, so scrolling moves the indicator
                    // during placement without recomposition, and the fraction lets it follow a
                    // drag. Clamping to [0, pages - 1] keeps overscroll from pushing it past the
                    // track.
                    val scroll = pagerState.currentPage + pagerState.currentPageOffsetFraction
                    val offset = (scroll.coerceIn(0f, (columns - 1).toFloat()))
                    // The 30f is the track width in dp. Example: 3 pages, halfway from page 1 to
                    // 2, give 1.5 * (1/3) * 30 = 15dp; the last page gives 20dp, so the indicator
                    // ends at the track's end.
                    IntOffset(
                        x = (offset * indicatorRatio * 30f).dp.roundToPx(),
                        y = 0
                    )
                }
                .background(pIndicatorColor)
        )
    }
}

@Preview(name = "ComNavigationComponent Preview", showBackground = true)
@Composable
fun NavigationComponentPreview() {

    MaterialTheme {

        // With a null bean the filtered list is empty, so the component returns before drawing
        // anything.
        ComNavigationComponent(
            bean = null,
            listPadding = null,
        )
    }
}
