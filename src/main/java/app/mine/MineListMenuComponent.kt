/*
 * Renders one clickable row per menu item, with an icon, a one-line title, the item's badge and a
 * trailing arrow, and passes the item's destination to onDestinationClick when tapped. Rows and
 * dividers are emitted straight into the caller's layout with no container of their own, so the
 * caller must supply a vertical parent.
 */
package app.mine

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.norvovia.R
import com.norvovia.bean.MineDestination
import com.norvovia.bean.MineMenuItemUiModel

/**
 * Used for both the icon box and the icon, so the icon is laid out in the same 18 dp square.
 */
private val iconSize = 18.dp
@Composable
fun MineListMenuComponent(
    items: List<MineMenuItemUiModel>,
    iconTint: Color,
    onDestinationClick: (MineDestination) -> Unit,
) {
    // ARGB values as Long literals, wrapped with Color(...) where used.
    val primaryTextColor = 0xFF202124
    val dividerColor = 0xFFF0F1F3
    // An empty list emits nothing; the index is used only to skip the divider after the last row.
    items.forEachIndexed { index, item ->
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { onDestinationClick(item.destination) }
                .padding(horizontal = 16.dp, vertical = 13.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            Box(
                modifier = Modifier.size(iconSize),
                contentAlignment = Alignment.Center, // 图标内容在中心
            ) {
                MineMenuIcon(item, iconSize, iconTint)
            }
            // 菜单文本居左填充
            Spacer(Modifier.width(10.dp))
            // weight(1f) gives the title all the width left over, keeping the badge and arrow at
            // the right edge, and long titles are cut off with an ellipsis.
            Text(
                modifier = Modifier.weight(1f),
                text = item.title,
                color = Color(primaryTextColor),
                fontSize = 14.sp,
                maxLines = 1,
                softWrap = false,
                overflow = TextOverflow.Ellipsis,
            )
            // 右侧徽标
            MineMenuBadge(item.badge)
            Spacer(Modifier.width(6.dp))
            // Color.Unspecified draws the arrow in the drawable's own colors instead of iconTint.
            Icon(
                painter = painterResource(id = R.drawable.ic_mine_arrow_right),
                contentDescription = null,
                tint = Color.Unspecified,
                modifier = Modifier.size(16.dp),
            )
        }
        // 项目之间分割线
        if (index != items.lastIndex) {
            // The 44 dp start inset is 16 dp row padding plus the 18 dp icon plus the 10 dp
            // spacer, so the divider starts under the title text.
            HorizontalDivider(
                modifier = Modifier.padding(start = 44.dp, end = 16.dp),
                color = Color(dividerColor),
            )
        }
    }
}
