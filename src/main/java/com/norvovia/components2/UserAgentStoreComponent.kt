/*
 * Renders a two-row card that shows a follow record's store binding and agent binding, and a
 * bottom sheet that offers ways to bind an agent. UserAgentStoreComponent derives bound and
 * unbound flags from the nullable bean. It passes each row's text to AboutItemRow, which places a
 * remotely loaded 18dp icon before that content. When no agent is bound, the agent row shows a
 * "去绑定" tap that only calls the caller's callback. Showing BindActionSheetComponent, and removing
 * it when onDismiss fires, is left to the caller. Each sheet item calls onDismiss before its own
 * action.
 */
package com.norvovia.components2

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.request.crossfade
import com.norvovia.R
import com.norvovia.bean.FollowInfoBean

/**
 * 用户关注的代理 / 门店展示组件
 */

// 远程图标资源地址
private const val STORE_ICON_URL = "https://static.example/zhibo/static/img/live-h5/shop/store-icon.png"
private const val AGENT_ICON_URL = "https://static.example/zhibo/static/img/live-h5/shop/agent-icon.png"

/** 渐变背景画笔，从白色过渡到浅色 */
private val BACKGROUND_BRUSH = Brush.verticalGradient(
    colors = listOf(Color.White, Color(0xFFFAF3F3), Color(0xFFFAF3F3))
)

/** 文本样式 */
val textStyle = TextStyle(
    color = Color(0xFF202124),
    fontSize = 14.sp,
    fontWeight = FontWeight.Medium,
    lineHeight = 20.sp
)

/** ID 文本颜色 */
private val idTextColor = Color(0xFF919499)

/** 去绑定文本颜色 */
private val unbindTextColor = Color(0xFF006CFF)

/**
 * 用户代理 / 门店展示组件
 *
 * 根据 [bean] 中的门店与代理信息展示：
 * - 已绑定门店：显示门店名与门店 ID
 * - 未绑定门店：显示默认占位文案
 * - 已绑定代理：显示代理等级与代理名称、代理 ID
 * - 未绑定代理：显示"去绑定"入口
 *
 * @param bean 关注信息数据
 * @param isBindAble 是否可绑定，默认为 false
 * @param onUnbindClick 去绑定点击回调
 * @param modifier 修饰符
 */
@Composable
fun UserAgentStoreComponent(
    bean: FollowInfoBean?,
    isBindAble: Boolean = false,
    onUnbindClick: () -> Unit = {},
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    // The same local image is handed to every row as its placeholder, error and fallback icon, so
    // a row still has an icon while the remote one loads or when it fails.
    val painter = painterResource(id = R.mipmap.icon_photo)

    // 门店数据
    val storeId = bean?.followStoreId
    // A store counts as bound only when its ID is non-blank and not the literal "0". For example,
    // null, "", "  " and "0" all show the placeholder row, while "1" shows the store name and ID.
    val hasStore = !storeId.isNullOrBlank() && storeId != "0"
    // A missing name still renders the label with an empty value, for example "门店：".
    val storeName = bean?.followStoreName ?: ""

    // 代理数据
    val agentId = bean?.agentId
    // Unlike the store check, this does not exclude "0", so an agentId of "0" shows the bound row;
    // only a null or blank ID shows the unbound row.
    val hasAgent = !agentId.isNullOrBlank()
    // A null or blank level name falls back to the generic label. With levelName "合伙人" the row
    // reads "合伙人：name", and without it the row reads "代理：name".
    val agentLevelName = bean?.levelName?.takeIf { it.isNotBlank() } ?: "代理"
    val agentName = bean?.agentName ?: ""

    // The gradient is applied before the border and the padding, so it fills the whole card behind
    // the white 2dp border, and the padding is inset inside both.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(brush = BACKGROUND_BRUSH)
            .border(2.dp, Color.White)
            .padding(horizontal = 12.dp, vertical = 10.dp)
    ) {
        // 门店行
        if (hasStore) {
            AboutItemRow(storeIconUrl = STORE_ICON_URL, iconPainter = painter) {
                // The name is limited to one line and ends with an ellipsis when it is too long
                // for the space it gets.
                Text(
                    modifier = Modifier.weight(1f),
                    text = "门店：$storeName",
                    style = textStyle,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
                // The ID reuses the shared text style with only the color changed to grey, so its
                // size, weight and line height match the name.
                Text(
                    text = "ID $storeId",
                    style = textStyle.copy(color = idTextColor)
                )
            }
        } else {
            // An unbound store shows only the placeholder text and offers no bind action, unlike
            // the agent row.
            AboutItemRow(storeIconUrl = STORE_ICON_URL, iconPainter = painter) {
                Text(text = "暂未绑定特定门店", style = textStyle)
            }
        }

        Spacer(modifier = Modifier.height(8.dp))

        // 代理行
        if (hasAgent) {
            // The agent row uses the same row helper with the agent icon URL, and it shows the raw
            // agentId string as the ID.
            AboutItemRow(storeIconUrl = AGENT_ICON_URL, iconPainter = painter) {
                Text(
                    modifier = Modifier.weight(1f),
                    text = "$agentLevelName：$agentName",
                    style = textStyle,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
                Text(
                    text = "ID $agentId",
                    style = textStyle.copy(color = idTextColor)
                )
            }
        } else {
            AboutItemRow(storeIconUrl = AGENT_ICON_URL, iconPainter = painter) {
                Text(text = "暂未绑定代理", style = textStyle)
                Spacer(modifier = Modifier.weight(1f))
                // This link is the only interactive element in the card; Role.Button and the click
                // label describe it as a button to accessibility services.
                Text(
                    text = "去绑定",
                    modifier = Modifier.clickable(
                        onClickLabel = "去绑定",
                        role = Role.Button,
                    ) {
                        // The tap is only forwarded to the caller; this component opens nothing
                        // itself.
                        onUnbindClick()
                    },
                    style = textStyle.copy(color = unbindTextColor)
                )
            }
        }
    }
}

/**
 * 图标 + 内容的一行，图标从远程加载，加载中 / 失败时显示本地占位图
 */
@Composable
private fun AboutItemRow(
    storeIconUrl: String,
    iconPainter: Painter,
    content: @Composable () -> Unit
) {
    // Vertical centering lines up the 18dp icon with text that has a 20sp line height.
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The local painter covers three cases: loading (placeholder), load failure (error) and
        // null data (fallback). Crossfade fades the remote icon in over it, and the null
        // contentDescription marks the icon as decorative.
        AsyncImage(
            model = ImageRequest.Builder(LocalContext.current)
                .data(storeIconUrl)
                .crossfade(true)
                .build(),
            contentDescription = null,
            modifier = Modifier.size(18.dp),
            placeholder = iconPainter,
            error = iconPainter,
            fallback = iconPainter,
            contentScale = ContentScale.Fit
        )
        // A fixed 8dp gap separates the icon from the caller's content.
        Spacer(modifier = Modifier.width(8.dp))
        // The content is emitted directly inside the Row, so each Text it declares becomes another
        // horizontal child after the icon.
        content()
    }
}

// region Previews — 用户代理 / 门店展示组件

@Preview(showBackground = true, name = "UserAgentStore - 未绑定")
@Composable
private fun UserAgentStoreUnboundPreview() {
    MaterialTheme {
        // A null bean exercises both unbound branches: the placeholder store text and the agent
        // row with the bind link.
        UserAgentStoreComponent(bean = null)
    }
}

@Preview(showBackground = true, name = "UserAgentStore - 已绑定门店和代理")
@Composable
private fun UserAgentStoreBoundPreview() {
    MaterialTheme {
        // Store ID "2" and a non-empty agent ID fill both bound rows, and the level name replaces
        // the default agent label.
        UserAgentStoreComponent(
            bean = FollowInfoBean(
                agentId = "100001",
                agentName = "示例代理",
                levelName = "合伙人",
                followStoreId = "2",
                followStoreName = "示例总店"
            ),
            isBindAble = true
        )
    }
}

@Preview(showBackground = true, name = "UserAgentStore - 仅绑定门店")
@Composable
private fun UserAgentStoreStoreOnlyPreview() {
    MaterialTheme {
        // An empty agentId counts as blank, so the agent row shows the bind link while the store
        // row shows its name and ID.
        UserAgentStoreComponent(
            bean = FollowInfoBean(
                agentId = "",
                followStoreId = "1",
                followStoreName = "示例直营店"
            ),
            isBindAble = false
        )
    }
}

// endregion

// region 底部操作弹窗 - 绑定方式选择

/**
 * 底部操作弹窗子项（水平文字按钮）
 */
@Composable
private fun ActionSheetItem(
    text: String,
    onClick: () -> Unit
) {
    // The whole 50dp-high, full-width box is the tap target, not just the text inside it.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(50.dp)
            .clickable(
                onClickLabel = text,
                role = Role.Button,
            ) { onClick() },
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = text,
            style = TextStyle(
                color = Color(0xFF202124),
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal
            )
        )
    }
}

/**
 * 底部操作弹窗 - 绑定方式选择
 *
 * 提供两种绑定方式：
 * - 扫码绑定
 * - 输入代理ID绑定
 *
 * @param onScanClick 扫码绑定回调
 * @param onInputAgentIdClick 输入代理ID绑定回调
 * @param onDismiss 关闭弹窗回调
 * @param modifier 修饰符
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BindActionSheetComponent(
    onScanClick: () -> Unit,
    onInputAgentIdClick: () -> Unit,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Skipping the partially expanded state makes the sheet open straight to its full height.
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true
    )

    // With dragHandle set to null no handle is drawn. Dismissal by the scrim, a swipe or the back
    // action still reaches the caller through onDismissRequest.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
        containerColor = Color.White,
        dragHandle = null
    ) {
        // The caller's modifier is applied to this inner column, not to the sheet container.
        Column(
            modifier = modifier.fillMaxWidth()
        ) {
            // "扫码绑定"按钮：先关闭弹窗再触发回调
            ActionSheetItem(text = "扫码绑定") {
                // The sheet state's hide is never called here, so how the sheet disappears depends
                // entirely on how the caller's onDismiss removes it.
                onDismiss()
                onScanClick()
            }

            // 分割线
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(0.5.dp)
                    .background(Color(0xFFEEEEEE))
            )

            // "输入代理ID绑定"按钮：先关闭弹窗再触发回调
            ActionSheetItem(text = "输入代理ID绑定") {
                onDismiss()
                onInputAgentIdClick()
            }

            // 间距
            Spacer(modifier = Modifier.height(8.dp))

            // 灰色分隔区域
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(8.dp)
                    .background(Color(0xFFF5F5F5))
            )

            Spacer(modifier = Modifier.height(8.dp))

            // "取消"按钮
            ActionSheetItem(text = "取消") { onDismiss() }

            // 底部间距
            Spacer(modifier = Modifier.height(8.dp))
        }
    }
}

// endregion

// region Previews — 底部操作弹窗

@Preview(showBackground = true, name = "BindActionSheet")
@Composable
private fun BindActionSheetPreview() {
    // The preview shows the sheet inside the theme with callbacks that do nothing.
    MaterialTheme {
        BindActionSheetComponent(
            onScanClick = {},
            onInputAgentIdClick = {},
            onDismiss = {}
        )
    }
}

// endregion
