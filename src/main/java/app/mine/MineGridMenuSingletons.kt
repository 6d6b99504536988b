/*
 * Supplies a ready-made composable that renders MineGridMenuComponent with eight fixed menu items
 * and an orange tint. Every item shares the same placeholder destination, and the click handler is
 * empty, so nothing navigates.
 */
package app.mine

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.norvovia.bean.MineDestination
import com.norvovia.bean.MineMenuItemUiModel

object MineGridMenuSingletons {
    /**
     * The labels range from short to long, and three items carry badges ("NEW", "99+", "HOT"), so
     * both text wrapping and badge drawing show up in the grid. Ids and numbers run in step from 1
     * to 8.
     */
    val gridMenuLambda: @Composable () -> Unit = {
        val destination = MineDestination("preview", "")
        val items = listOf(
            MineMenuItemUiModel("menu_1", 1, "推广中心", badge = "NEW", destination = destination),
            MineMenuItemUiModel("menu_2", 2, "自助核销优惠券自助核销优惠券", destination = destination),
            MineMenuItemUiModel("menu_3", 3, "直播分销", badge = "99+", destination = destination),
            MineMenuItemUiModel("menu_4", 4, "商品管理", destination = destination),
            MineMenuItemUiModel("menu_5", 5, "数据中心", destination = destination),
            MineMenuItemUiModel("menu_6", 6, "我的直播间预约记录", destination = destination),
            MineMenuItemUiModel("menu_7", 7, "知识付费课程管理", badge = "HOT", destination = destination),
            MineMenuItemUiModel("menu_8", 8, "大客户管理", destination = destination)
        )
        MineGridMenuComponent(
            items = items,
            tint = Color(0xFFFF6B35),
            onDestinationClick = { }
        )
    }
}
