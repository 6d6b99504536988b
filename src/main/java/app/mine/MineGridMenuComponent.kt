/*
 * Lays out a menu of tappable items in rows, each cell stacking an icon with an optional text
 * badge over a title, and reports the tapped item's destination through a callback.
 * MineGridMenuComponent splits the list into rows and, for each cell, draws MineMenuIcon and
 * MineMenuBadge in one fixed-size box. Both helpers return without drawing anything when their
 * input is null or blank. The size constants at the end are shared by all three functions.
 */
package app.mine

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.norvovia.bean.MineDestination
import com.norvovia.bean.MineMenuItemUiModel

/**
 * Mine 页的彩色图标宫格菜单，每项为“icon + title”，每行 4 个，不足的位置用空白补齐。
 */

@Composable
fun MineGridMenuComponent(
    items: List<MineMenuItemUiModel>,
    tint: Color,
    onDestinationClick: (MineDestination) -> Unit
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // chunked splits ten items into rows of 4, 4 and 2. An empty list gives no rows, so the
        // column stays empty.
        items.chunked(ITEMS_PER_ROW).forEachIndexed { rowIndex, rowItems ->
            if (rowIndex > 0) {
                // The gap goes only between rows, so there is none above the first row.
                Spacer(modifier = Modifier.height(12.dp))
            }

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Each cell has weight 1f, so cells share the row width equally. The clip comes
                // before clickable so the press ripple follows the rounded corners. The padding
                // comes after clickable so the padded area is still part of the touch target.
                rowItems.forEach { item ->
                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .clip(RoundedCornerShape(10.dp))
                            .clickable { onDestinationClick(item.destination) }
                            .padding(horizontal = 4.dp, vertical = 5.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // This box is always IconBoxSize, even when MineMenuIcon draws nothing, so
                        // titles stay aligned across cells.
                        Box(
                            modifier = Modifier.size(IconBoxSize),
                            contentAlignment = Alignment.Center
                        ) {
                            MineMenuIcon(
                                item = item,
                                size = IconBoxSize,
                                tint = tint
                            )
                            // The badge starts at the box's top-left, then moves right by
                            // IconBoxSize + BadgeOffsetX (30 + 2 = 32dp) and up by 2dp. Its left
                            // edge therefore sits just past the icon's right edge. Offset does not
                            // change layout, so the badge can draw outside the cell without
                            // pushing the title down.
                            MineMenuBadge(
                                text = item.badge,
                                modifier = Modifier
                                    .align(Alignment.TopStart)
                                    .offset(
                                        x = IconBoxSize + BadgeOffsetX,
                                        y = -BadgeOffsetY
                                    )
                            )
                        }
                        Spacer(modifier = Modifier.height(7.dp))
                        Text(
                            text = item.title,
                            color = Color(0xFF3C4043),
                            fontSize = 12.sp,
                            textAlign = TextAlign.Center,
                            lineHeight = 16.sp,
                            modifier = Modifier.fillMaxWidth(),
                            maxLines = 2,
                            overflow = TextOverflow.Ellipsis
                        )
                    }
                }

                // A short last row gets one weighted spacer per empty slot. For example, two items
                // get two spacers, so each cell keeps a quarter of the width instead of stretching
                // to half. Full rows repeat zero times.
                repeat(ITEMS_PER_ROW - rowItems.size) {
                    Spacer(modifier = Modifier.weight(1f))
                }
            }
        }
    }
}

@Composable
fun MineMenuIcon(
    item: MineMenuItemUiModel,
    size: Dp,
    tint: Color
) {
    // A null iconRes returns before drawing anything. In the preview every iconRes is null, so
    // only titles and the badge appear.
    val baseIconRes = item.iconRes ?: return

    Box(
        modifier = Modifier.size(size),
        contentAlignment = Alignment.TopStart
    ) {
        // Color.Unspecified leaves the base drawable in its own colors. Only the overlay below
        // takes the caller's tint.
        Icon(
            painter = painterResource(id = baseIconRes),
            contentDescription = null,
            modifier = Modifier.size(size),
            tint = Color.Unspecified
        )

        // The optional overlay is drawn after the base at the same size, so it sits on top of it.
        if (item.lineTopRes != null) {
            Icon(
                painter = painterResource(id = item.lineTopRes),
                contentDescription = null,
                modifier = Modifier.size(size),
                tint = tint
            )
        }
    }
}

@Composable
fun MineMenuBadge(
    text: String,
    modifier: Modifier = Modifier
) {
    // Empty or whitespace-only text shows no badge at all.
    if (text.isBlank()) return

    // The minimum width equals the height, so with CircleShape a single character gives a 14dp
    // circle. Longer text widens the shape into a pill.
    Box(
        modifier = modifier
            .defaultMinSize(minWidth = BadgeHeight)
            .height(BadgeHeight)
            .clip(CircleShape)
            .background(Color(0xFFFF4D4F))
            .padding(horizontal = 3.dp),
        contentAlignment = Alignment.Center
    ) {
        // take(4) keeps at most four characters. For example, "HOT" stays as is, and "NEW!!"
        // becomes "NEW!".
        Text(
            text = text.take(4),
            color = Color.White,
            fontSize = 9.sp,
            fontWeight = FontWeight.Medium,
            lineHeight = 10.sp,
            maxLines = 1
        )
    }
}

@Preview(
    showBackground = true,
    name = "MineGridMenuComponent Preview",
    backgroundColor = 0xFFF8F9FB
)
@Composable
fun MineGridMenuComponentPreview() {
    MaterialTheme  {
        Surface(color = Color(0xFFF8F9FB)) {
            // The ten sample items render as rows of 4, 4 and 2, and the ninth item shows the
            // "HOT" badge.
            MineGridMenuComponent(
                items = listOf(
                    MineMenuItemUiModel("menu_1", 1, iconRes = null, title = "云盘", destination = MineDestination("preview", "")),
                    MineMenuItemUiModel("menu_2", 2, iconRes = null, title = "在线听书", destination = MineDestination("preview", "")),
                    MineMenuItemUiModel("menu_3", 3, iconRes = null, title = "收藏", destination = MineDestination("preview", "")),
                    MineMenuItemUiModel("menu_4", 4, iconRes = null, title = "最近播放", destination = MineDestination("preview", "")),
                    MineMenuItemUiModel("menu_5", 5, iconRes = null, title = "文件闪助", destination = MineDestination("preview", "")),
                    MineMenuItemUiModel("menu_6", 6, iconRes = null, title = "扫码登录", destination = MineDestination("preview", "")),
                    MineMenuItemUiModel("menu_7", 7, iconRes = null, title = "空间监控", destination = MineDestination("preview", "")),
                    MineMenuItemUiModel("menu_8", 8, iconRes = null, title = "沉浸工具", destination = MineDestination("preview", "")),
                    MineMenuItemUiModel("menu_9", 9, iconRes = null, title = "闪记卡", destination = MineDestination("preview", ""), badge = "HOT"),
                    MineMenuItemUiModel("menu_10", 10, iconRes = null, title = "其它属性", destination = MineDestination("preview", ""))
                ),
                tint = Color(0xFF3C4043),
                onDestinationClick = {}
            )
        }
    }
}

/**
 * This value sets both the chunk size and the number of filler spacers, so the two always stay in
 * step.
 */
private const val ITEMS_PER_ROW = 4
/**
 * IconBoxSize is used for the icon box, the icon layers and the badge's horizontal offset.
 */
private val IconBoxSize = 30.dp
private val BadgeOffsetX = 2.dp
private val BadgeOffsetY = 2.dp
private val BadgeHeight = 14.dp
