/*
 * Renders a configurable navigation block: a horizontally scrolling tab bar over a configurable
 * background, with the product cards of the selected tab beneath it. ComNavHolderComponent works
 * out the selected index from an external selectedTab or its own saved state and passes it to
 * NavHolderTabBar, which lays out NavHolderTab items and scrolls the selected one toward the
 * viewport centre. Tab clicks flow back up through a callback. ConfigurableBackground and
 * createBackgroundBrush turn a ComBgConfigBean into a fill, and NavLineDecoration draws one of six
 * indicator shapes behind a selected tab's label. The preview composables build sample DataBean
 * data to show each indicator style.
 */
package com.norvovia.components2

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import com.norvovia.bean.ComBgConfigBean
import com.norvovia.bean.DataBean
import com.norvovia.bean.FollowInfoBean
import com.norvovia.bean.InuseTemplateBean
import com.norvovia.bean.SiteInfoModuleBean
import com.norvovia.bean.SwipeItemBean
import com.norvovia.bean.TempJsonBean
import com.norvovia.utils.ColorUtils
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlin.math.abs

/**
 * Paints a fill behind sibling content; matchParentSize makes it take the parent Box's size
 * without adding to the parent's measured size, so it must be called from inside a Box whose scope
 * is passed in.
 */
@Composable
private fun ConfigurableBackground(
    scope: BoxScope,
    bean: ComBgConfigBean?,
    defaultColor: Color
) {
    // matchParentSize exists only on BoxScope, so the modifier is built inside with(scope).
    val modifier = with(scope) { Modifier.matchParentSize() }
    // A null bean, or any type other than the three listed, falls through to a plain defaultColor
    // fill.
    when (bean?.type) {
        "image" -> {
            // defaultColor is painted under the image, so it shows wherever the image has not
            // drawn.
            Box(
                modifier = modifier.background(defaultColor),
                contentAlignment = Alignment.TopStart
            ) {
                AsyncImage(
                    model = bean?.imageUrl,
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop
                )
            }
        }

        "color" -> {
            Box(
                modifier = modifier.background(
                    ColorUtils.parseColor(bean?.color, defaultColor)
                )
            )
        }

        "linear" -> {
            // The "linear" case delegates the colours and direction to createBackgroundBrush,
            // which also reads the angle.
            Box(modifier = modifier.background(createBackgroundBrush(bean)))
        }

        else -> {
            Box(modifier = modifier.background(defaultColor))
        }
    }
}

/**
 * One 56dp-high tab. Its styling comes from the shared DataBean content, so every tab in a bar
 * reads the same config. A selectStyle of 2 draws a NavLineDecoration behind the label, and 3
 * draws a rounded pill. Any other value, including the default 1, changes only the text colour and
 * weight.
 */
@Composable
private fun NavHolderTab(
    text: String,
    selected: Boolean,
    tabWidth: Dp?,
    bean: DataBean,
    onClick: () -> Unit
) {
    val c = bean.content
    val navColor = ColorUtils.parseColor(c?.navColor, Color(0xFF60646B))
    val selectColor = ColorUtils.parseColor(c?.selectColor, Color(0xFF202124))
    val selectStyle = c?.selectStyle ?: 1
    val round = c?.selectRound ?: 0
    // A negative selectRound is clamped to 0, so the shape never gets a negative corner radius.
    val shape = RoundedCornerShape(round.coerceAtLeast(0).dp)
    // A null tabWidth lets the tab size itself to its text. NavHolderTabBar passes a width only
    // when the tabs can share the row evenly.
    val widthMod =
        if (tabWidth != null) Modifier.width(tabWidth) else Modifier.wrapContentWidth()

    Box(
        modifier = Modifier
            .then(widthMod)
            .height(56.dp)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        // The pill applies only to the selected tab with selectStyle 3. The padding comes after
        // the background, so the pill extends 12dp sideways and 5dp vertically beyond the text.
        val textModifier =
            if (selected && selectStyle == 3) {
                Modifier
                    .clip(shape)
                    .background(ColorUtils.parseColor(c?.selectBgColor, Color(0xFFF5F6F7)))
                    .padding(horizontal = 12.dp, vertical = 5.dp)
            } else Modifier

        Box(modifier = Modifier.then(textModifier), contentAlignment = Alignment.Center) {
            // The decoration is emitted before Text, so it draws underneath the label.
            // matchParentSize sizes the canvas to this inner box, meaning the text plus its 2dp
            // padding, not the whole 56dp tab.
            if (selected && selectStyle == 2) {
                NavLineDecoration(
                    style = c?.navLineStyle ?: 1,
                    bean = c?.navLineConfig,
                    modifier = Modifier.matchParentSize()
                )
            }
            // A blank title is replaced by a single escaped character, so the label slot is never
            // empty.
            Text(
                modifier = Modifier.padding(horizontal = 2.dp),
                text = text.ifBlank { "\u2003" },
                color = if (selected) selectColor else navColor,
                fontSize = 14.sp,
                fontWeight = if (selected) FontWeight.Bold else FontWeight.SemiBold,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }
    }
}

/**
 * Keeps no selection state of its own: the caller owns selectedIndex and must update it from
 * onTabSelected. Whenever the selection changes, the bar scrolls the selected tab toward the
 * centre.
 */
@Composable
fun NavHolderTabBar(
    data: DataBean,
    selectedIndex: Int,
    onTabSelected: (Int) -> Unit
) {
    val tabData = data.list ?: emptyList()
    val c = data.content
    val listState = rememberLazyListState()
    val sideGap = 20.dp
    val tabGap = 20.dp

    // Keyed on the selection and the tab count, so the effect restarts, cancelling any scroll in
    // progress, when either changes.
    LaunchedEffect(selectedIndex, tabData.size) {
        // The viewport end exceeds the start only after the row has been measured with a positive
        // width.
        fun LazyListState.hasViewport(): Boolean {
            val info = layoutInfo
            return info.viewportEndOffset > info.viewportStartOffset
        }

        fun LazyListState.findVisibleItem(index: Int): LazyListItemInfo? =
            layoutInfo.visibleItemsInfo.firstOrNull { it.index == index }

        // An index outside the list, such as -1, skips all scrolling.
        if (selectedIndex in tabData.indices) {
            // wait until the row has been measured
            snapshotFlow { listState.hasViewport() }.first { it }
            // An item's offset can only be read while it is visible, so an off-screen tab is first
            // brought into view.
            if (listState.findVisibleItem(selectedIndex) == null) {
                listState.animateScrollToItem(selectedIndex)
            }
            // snapshotFlow re-reads layoutInfo after each layout and suspends until the selected
            // item shows up among the visible items.
            val item = snapshotFlow { listState.findVisibleItem(selectedIndex) }.filterNotNull().first()
            val vp = listState.layoutInfo
            // Example: with viewport offsets -20 and 370 the centre is 175, and an item at offset
            // 250 with size 80 has its centre at 290. That gives a delta of 115, so the content
            // scrolls 115px. Near either end of the list, the scroll stops at the bounds and the
            // tab stays off-centre.
            val centerOffset = (vp.viewportStartOffset + vp.viewportEndOffset) / 2f
            val itemCenter = item.offset + item.size / 2f
            val delta = itemCenter - centerOffset
            // Deltas of half a pixel or less are skipped, so a tab that is already centred starts
            // no animation.
            if (abs(delta) > 0.5f) listState.animateScrollBy(delta)
        }
    }

    // BoxWithConstraints supplies maxWidth for the equal-width calculation below.
    BoxWithConstraints(modifier = Modifier.fillMaxWidth().height(56.dp)) {
        ConfigurableBackground(
            scope = this,
            bean = c?.navBgConfig,
            defaultColor = Color.Transparent
        )
        val count = tabData.size
        // Example: at 390dp with 4 tabs, 390 - 40 - 60 = 290, and 290 / 4 = 72.5dp, which is at
        // least 64dp, so every tab gets that fixed width. With 5 or more tabs, or a narrower row,
        // fixedItemW is null and tabs wrap their text. The 80dp value for an empty list never
        // reaches a tab, since there are no items.
        val itemW =
            if (count > 0) (maxWidth - sideGap * 2 - tabGap * (count - 1)) / count else 80.dp
        val fixedItemW = if (count <= 4 && itemW >= 64.dp) itemW else null
        LazyRow(
            modifier = Modifier.fillMaxSize(),
            state = listState,
            horizontalArrangement = Arrangement.spacedBy(tabGap),
            verticalAlignment = Alignment.CenterVertically,
            contentPadding = PaddingValues(horizontal = sideGap)
        ) {
            // Uses itemId when present. Otherwise the key combines index and title, so untitled
            // tabs or tabs with repeated titles still get distinct keys.
            items(
                count = tabData.size,
                key = { index -> tabData[index].itemId ?: "$index-${tabData[index].title.orEmpty()}" }
            ) { index ->
                val tab = tabData[index]
                val isSelected = index == selectedIndex
                NavHolderTab(
                    text = tab.title.orEmpty(),
                    selected = isSelected,
                    tabWidth = fixedItemW,
                    bean = data,
                    onClick = { onTabSelected(index) }
                )
            }
        }
    }
}

/**
 * Draws an indicator across the whole canvas with the configured brush. Styles 1 to 6 are drawn,
 * and any other value draws nothing.
 */
@Composable
private fun NavLineDecoration(
    style: Int,
    bean: ComBgConfigBean?,
    modifier: Modifier = Modifier
) {
    val brush = createBackgroundBrush(bean)
    Canvas(modifier = modifier) {
        val w = size.width
        val h = size.height
        when (style) {
            // Style 1 draws a full-width bar 10dp tall along the bottom edge.
            1 -> {
                val lineH = 10.dp.toPx()
                drawRect(brush = brush, topLeft = Offset(0f, h - lineH), size = Size(w, lineH))
            }

            // Style 2 draws a 10dp band centred vertically. Its right end is raised 2dp, so the
            // top and bottom edges slant upward.
            2 -> {
                val lineH = 10.dp.toPx()
                val path = Path().apply {
                    moveTo(0f, (h - lineH) / 2f)
                    lineTo(w, (h - lineH) / 2f - 2.dp.toPx())
                    lineTo(w, (h + lineH) / 2f - 2.dp.toPx())
                    lineTo(0f, (h + lineH) / 2f)
                    close()
                }
                drawPath(path = path, brush = brush)
            }

            // Style 3 draws a 2dp bar one third of the width, centred horizontally, with its top
            // corners rounded by curves of radius lineH. Example: w = 90 gives lineW 30, left 30
            // and right 60.
            3 -> {
                val lineH = 2.dp.toPx()
                val lineW = w / 3f
                val left = (w - lineW) / 2f
                val right = left + lineW
                val y = h - lineH
                val path = Path().apply {
                    moveTo(left, h)
                    quadraticTo(left, y, left + lineH, y)
                    lineTo(right - lineH, y)
                    quadraticTo(right, y, right, h)
                    lineTo(left, h)
                    close()
                }
                drawPath(path = path, brush = brush)
            }

            // Style 4 sweeps 140° backwards from 160° to 20°, passing through 90°, the lowest
            // point of the oval. This traces the lower curve of a 16x8dp oval that is centred
            // horizontally and spans h-6dp to h+2dp, with a round 3dp stroke.
            4 -> {
                val cx = w * 0.5f
                drawArc(
                    brush = brush,
                    startAngle = 160f,
                    sweepAngle = -140f,
                    useCenter = false,
                    topLeft = Offset(cx - 8.dp.toPx(), h - 6.dp.toPx()),
                    size = Size(16.dp.toPx(), 8.dp.toPx()),
                    style = Stroke(width = 3.dp.toPx(), cap = StrokeCap.Round)
                )
            }

            // Style 5 is a 2dp line from 15% to 85% of the width. Its centre sits 1dp above the
            // bottom, so the stroke rests on the bottom edge.
            5 -> {
                val leftX = w * 0.15f
                val rightX = w * 0.85f
                drawLine(
                    brush = brush,
                    start = Offset(leftX, h - 1.dp.toPx()),
                    end = Offset(rightX, h - 1.dp.toPx()),
                    strokeWidth = 2.dp.toPx()
                )
            }

            // Style 6 is an open curve from 5% of the width toward 15% of the width plus 24dp.
            // Because it is not closed, it is stroked rather than filled, and it sits near the
            // left rather than centred.
            6 -> {
                val leftX = w * 0.05f
                val midX = w * 0.15f
                val path = Path().apply {
                    moveTo(leftX, h - 4.dp.toPx())
                    quadraticTo(midX + 16.dp.toPx(), h - 7.dp.toPx(), midX + 24.dp.toPx(), h - 6.dp.toPx())
                }
                drawPath(path = path, brush = brush, style = Stroke(width = 5.dp.toPx(), cap = StrokeCap.Round))
            }
        }
    }
}

/**
 * Builds an eight-tab DataBean with the given indicator style and selectStyle, and shows it with
 * the first tab selected under a caption.
 */
@Composable
private fun SingleNavPreview(navLineStyle: Int, selectName: String, selectStyle: Int = 2) {
    Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
        Text(text = "$selectName", fontSize = 13.sp, color = Color.DarkGray)
        val tabBean = DataBean(
            list = mutableListOf(
                SwipeItemBean(
                    title = "\u63a8\u8350\u63a8\u8350\u63a8\u8350"
                ),
                SwipeItemBean(title = "\u70ed\u95e8"),
                SwipeItemBean(title = "\u65b0\u54c1"),
                SwipeItemBean(title = "\u5206\u7c7b"),
                SwipeItemBean(title = "\u5206\u7c7b"),
                SwipeItemBean(title = "\u5206\u7c7b"),
                SwipeItemBean(title = "\u5206\u7c7b"),
                SwipeItemBean(title = "\u5206\u7c7b")
            ),
            content = com.norvovia.bean.ContentBean(
                navColor = "#60646B",
                selectColor = "#202124",
                navLineStyle = navLineStyle,
                selectStyle = selectStyle,
                selectBgColor = "#FF4444"
            )
        )
        NavHolderTabBar(
            data = tabBean,
            selectedIndex = 0,
            onTabSelected = {}
        )
    }
}

/**
 * Stacks all six indicator styles with selectStyle 2, then style 6 with selectStyle 3. With eight
 * tabs the bar never uses fixed widths, so the row scrolls.
 */
@Preview(showBackground = true, widthDp = 390)
@Composable
fun SixStyleNavHolderFullPreview() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        Text(
            text = "selectStyle = 2,\u5bfc\u822a\u680f6\u79cd\u6307\u793a\u5668\u5168\u5957\u6837\u5f0f\u9884\u89c8",
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium
        )
        SingleNavPreview(1, "\u6837\u5f0f1\uff1a\u5e95\u90e8\u77e9\u5f62\u586b\u5145\u6761")
        SingleNavPreview(2, "\u6837\u5f0f2\uff1a\u4e0a\u4e0b\u6536\u7a84\u68af\u5f62\u6807")
        SingleNavPreview(3, "\u6837\u5f0f3\uff1a\u5c45\u4e2d\u5706\u89d2\u7a84\u6a2a\u6761")
        SingleNavPreview(4, "\u6837\u5f0f4\uff1a\u5f00\u53e3\u5706\u5f27\u4e0b\u5212\u7ebf")
        SingleNavPreview(5, "\u6837\u5f0f5\uff1a\u6574\u5bbd\u5e73\u76f4\u7ec6\u7ebf")
        SingleNavPreview(6, "\u6837\u5f0f6\uff1a\u5f27\u5f62\u66f2\u7ebf\u4e0b\u5212\u7ebf")
        // with select bg
        Text(
            text = "selectStyle = 3",
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium
        )
        SingleNavPreview(6, "\u6837\u5f0f6\uff1a\u5f27\u5f62\u66f2\u7ebf\u4e0b\u5212\u7ebf", 3)
    }
}
/**
 * A "color" type gives a flat fill, built as a two-stop gradient of one colour. Otherwise the
 * brush blends start into end along the angle, and a null bean yields the 90° gradient with the
 * fallback colours.
 */
private fun createBackgroundBrush(bean: ComBgConfigBean?): Brush {
    if (bean?.type == "color") {
        val c = ColorUtils.parseColor(bean.color, Color(0xFFFF4444))
        return Brush.horizontalGradient(listOf(c, c))
    }

    val start = ColorUtils.parseColor(bean?.startColor, Color(0xFFFF4444))
    val end = ColorUtils.parseColor(bean?.endColor, Color(0xFFFF8944))
    // mod, unlike %, keeps the result in 0..359: -90 becomes 270 and 450 becomes 90.
    val angle = (bean?.angle ?: 90).mod(360)

    // Only the four right angles map to axis gradients: 0 runs bottom to top, 90 left to right,
    // 180 top to bottom and 270 right to left. Every other angle uses linearGradient's default
    // top-left to bottom-right direction, whatever its value.
    return when (angle) {
        0 -> Brush.verticalGradient(listOf(end, start))
        90 -> Brush.horizontalGradient(listOf(start, end))
        180 -> Brush.verticalGradient(listOf(start, end))
        270 -> Brush.horizontalGradient(listOf(end, start))
        else -> Brush.linearGradient(listOf(start, end))
    }
}

/**
 * Renders nothing when bean is null or has no tabs. If selectedTab is passed it decides the
 * selection; otherwise internal saved state does. When onTabSelected is given, clicks go only to
 * it and the internal state is left unchanged.
 */
@Composable
fun ComNavHolderComponent(
    bean: DataBean?,
    siteInfo: SiteInfoModuleBean?,
    inuseTemplate: InuseTemplateBean?,
    title: String?,
    subtitle: String?,
    isFollowing: Boolean,
    onFollowClick: () -> Unit,
    followInfo: FollowInfoBean?,
    showFollow: Boolean = false,
    showBind: Boolean,
    onBindClick: () -> Unit,
    extraText: String?,
    pageSize: Int,
    pageBgColor: String,
    pageBgImage: String,
    layoutStyle: Int,
    onPointsProductClick: (Int) -> Unit,
    // 可选：从外部控制 tab 选中索引
    selectedTab: Int? = null,
    onTabSelected: ((Int) -> Unit)? = null,
    onTabChanged: (() -> Unit)? = null,
    modifier: Modifier = Modifier
) {
    val b = bean ?: return
    val tabs = b.list ?: emptyList()
    if (tabs.isEmpty()) return
    // Keyed on bean, so a new bean resets the selection to 0; rememberSaveable keeps the value
    // across configuration changes.
    val tabIndexState = rememberSaveable(bean) { mutableIntStateOf(0) }
    val rawIndex = selectedTab ?: tabIndexState.intValue
    // An out-of-range index, for example after the tab list shrinks, shows tab 0 without writing 0
    // back to any state.
    val index = if (rawIndex !in tabs.indices) 0 else rawIndex
    val setTabIndex: (Int) -> Unit = { newIndex ->
        if (onTabSelected != null) {
            onTabSelected(newIndex)
        } else {
            tabIndexState.intValue = newIndex
        }
    }

    // index last reported through onTabChanged
    val lastIndexState = remember(bean) { mutableIntStateOf(index) }
    // Also runs on first composition, but the remembered value already equals index then, so
    // onTabChanged fires only on later changes, including a fallback to 0.
    LaunchedEffect(index) {
        if (lastIndexState.intValue != index) {
            lastIndexState.intValue = index
            onTabChanged?.invoke()
        }
    }

    val component = b.component
    // Negative radius and margin values from the config are clamped to 0.
    val radius = (component?.comBgRadius ?: 0).coerceAtLeast(0).dp
    val marginTop = (component?.marginTop ?: 0).coerceAtLeast(0).dp
    val marginBottom = (component?.marginBottom ?: 0).coerceAtLeast(0).dp
    val shape = RoundedCornerShape(radius)
    // Padding comes before clip, so the margins sit outside the rounded shape while the background
    // and content are clipped to it.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(top = marginTop, bottom = marginBottom)
            .clip(shape)
    ) {
        ConfigurableBackground(
            scope = this,
            bean = component?.comBgConfig,
            defaultColor = if (component?.comBgStyle == "none") {
                Color.Transparent
            } else {
                ColorUtils.parseColor(component?.bgColor, Color.White)
            }
        )
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = (component?.paddingW ?: 0).coerceAtLeast(0).dp,
                    vertical = (component?.paddingH ?: 0).coerceAtLeast(0).dp
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            NavHolderTabBar(
                data = b,
                selectedIndex = index,
                onTabSelected = setTabIndex
            )
            // index is already within tabs.indices, so this lookup cannot go out of range; a tab
            // with a null list shows no products.
            val products = tabs[index].list.orEmpty()

            // With zero extra padding and joinEdges false, products are spaced 8dp apart.
            lazyColumnContent(
                products = products,
                bean = siteInfo,
                bean2 = inuseTemplate,
                title = title,
                subtitle = subtitle,
                isFollowing = isFollowing,
                onFollowClick = onFollowClick,
                followInfo = followInfo,
                showFollow = showFollow,
                showBind = showBind,
                onBindClick = onBindClick,
                extraText = extraText,
                pageSize = pageSize,
                pageBgColor = pageBgColor,
                pageBgImage = pageBgImage,
                layoutStyle = layoutStyle,
                onPointsProductClick = onPointsProductClick,
                extraHorizontalPadding = 0.dp,
                joinEdges = false
            )
        }
    }
}

/** 当前标签下的商品：商品组件（[ShopCards.ShopCard]），积分商品按 [layoutStyle] 列排布、点击回调其 id。 */
@Composable
private fun lazyColumnContent(
    products: List<TempJsonBean>, bean: SiteInfoModuleBean?, bean2: InuseTemplateBean?, title: String?, subtitle: String?,
    isFollowing: Boolean, onFollowClick: () -> Unit, followInfo: FollowInfoBean?, showFollow: Boolean, showBind: Boolean,
    onBindClick: () -> Unit, extraText: String?, pageSize: Int, pageBgColor: String, pageBgImage: String, layoutStyle: Int,
    onPointsProductClick: (Int) -> Unit, extraHorizontalPadding: Dp, joinEdges: Boolean
) {
    // A plain Column, so every product in the list is composed at once rather than lazily.
    Column(
        Modifier.fillMaxWidth().padding(horizontal = extraHorizontalPadding),
        verticalArrangement = Arrangement.spacedBy(if (joinEdges) 0.dp else 8.dp)
    ) {
        products.forEach { product ->
            val data = product.data ?: return@forEach
            ShopCards.ShopCard(data, null, null)
            // layoutStyle is clamped to 1..3 before it reaches HomeItemGrid: 0 becomes 1 and 5
            // becomes 3. A null exchangePrice gives a null label, and a click on an item without
            // an id does nothing.
            HomeItemGrid(data.pointsMallList.orEmpty(), layoutStyle.coerceIn(1, 3), Modifier) { item, cellModifier ->
                HomeItemCell(
                    item.imgUrl, item.title, item.subTitle, item.exchangePrice?.let { "$it 积分" },
                    { item.id?.let(onPointsProductClick) }, cellModifier
                )
            }
        }
    }
}
