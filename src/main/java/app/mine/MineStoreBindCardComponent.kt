/*
 * Renders the store binding card on the mine page and drives the scan-to-bind flow.
 * MineStoreBindCardComponent picks one of three layouts from hasFollowBinding and the store title,
 * handing off to UnboundStoreContent or BoundStoreContent, which builds its copy links with
 * StoreValueRow and copyToClipboard. Tapping the scan button first finds the hosting
 * FragmentActivity with findFragmentActivity, then requests the camera permission through
 * PermissionRequester and passes the launcher to QrScanPermissionListener. A returned scan_result
 * string is then run as QrScanAuthCoroutine in the card's coroutine scope, together with
 * onBindClick. The four previews cover every layout branch.
 */
package app.mine

import android.Manifest
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.ContextWrapper
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.LinkInteractionListener
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withLink
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.FragmentActivity
import com.norvovia.R
import com.norvovia.bean.MineStoreBindCardUiModel
import com.norvovia.bean.MineStoreInfoUiModel
import kotlinx.coroutines.launch
import app.util2.Toaster
import permission.PermissionRequester
import permission.PermissionRationale

/**
 *  "我的"页面门店绑定卡片
 *  - 未关注代理（hasFollowBinding 为 false）：展示「门店未绑定」+ 「扫码绑定」按钮
 *  - 已关注代理 + 门店标题为空：展示「代理未绑定门店」
 *  - 已关注代理 + 有门店信息：展示地图图片背景 + 门店标题 + 地址 + 电话
 *
 *  @param onBindClick 扫码结果交给 QrScanAuthCoroutine 处理时一并传入的回调；默认不做任何事。
 *                     点击「扫码绑定」时始终先申请相机权限再拉起扫码。
 */
@Composable
fun MineStoreBindCardComponent(
    model: MineStoreBindCardUiModel,
    onBindClick: () -> Unit = {},
    modifier: Modifier = Modifier,
) {
    // The context is read once here and shared by the remember below and by the scan result
    // callback.
    val context = LocalContext.current
    // 找到 FragmentActivity
    val context2FragmentActivity: FragmentActivity? = remember { context.findFragmentActivity() }
    // The scope is tied to this composable, so a QrScanAuthCoroutine still running when the card
    // leaves composition is cancelled with it.
    val coroutineScope = rememberCoroutineScope()
    // 启动扫码
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        result.data?.getStringExtra("scan_result")?.let { qrCode ->
            coroutineScope.launch(block = QrScanAuthCoroutine(qrCode, context2FragmentActivity, onBindClick))
        }
    }
    // 权限申请封装
    val onRequestCamera: () -> Unit = {
        context2FragmentActivity?.let { activity ->
            PermissionRequester
                .with(activity)
                .permission(arrayOf(Manifest.permission.CAMERA))
                .rationale(PermissionRationale(R.string.base_web_scan_permission_request))
                .request(
                    QrScanPermissionListener(
                        launcher,
                        activity
                    )
                )
        }
    }
    val storeInfo = model.storeInfo
    // The Box lets the map image overlap the top-end corner underneath the Column, and clip plus
    // border share the same 12dp shape so the corners line up.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(Color.White)
            .border(2.dp, Color.White, RoundedCornerShape(12.dp)),
        contentAlignment = Alignment.TopStart,
    ) {
        // 已绑定代理且门店未绑定：展示「代理未绑定门店」，不显示地图与绑定按钮
        if (model.hasFollowBinding && storeInfo.title.isBlank()) {
            // This branch runs only when the user follows an agent but the title is blank or
            // whitespace. Any address or telephone in the model is ignored here.
            Text(
                text = "代理未绑定门店",
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 20.dp),
                color = Color(0xFF202124),
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
            )
        } else {
            // 已绑定代理：在右侧叠加地图图片
            if (model.hasFollowBinding) {
                // The image is drawn before the Column, so the text paints over it. It is 172dp
                // wide with FillWidth, which keeps its aspect ratio, and the 2dp top and end
                // padding keeps it inside the card's 2dp border.
                Image(
                    painter = painterResource(id = R.drawable.ic_mine_store_map_bg),
                    contentDescription = null,
                    modifier = Modifier
                        .width(172.dp)
                        .align(Alignment.TopEnd)
                        .padding(top = 2.dp, end = 2.dp),
                    contentScale = ContentScale.FillWidth,
                )
            }
            // 内容区：已关注代理展示门店信息，否则展示扫码绑定入口
            Column(
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 20.dp),
                verticalArrangement = Arrangement.Top,
            ) {
                // Inside this else branch, a true hasFollowBinding means the title is not blank,
                // so BoundStoreContent always has a title to show.
                if (model.hasFollowBinding) {
                    BoundStoreContent(mineStoreUiModel = model)
                } else {
                    // The button gets onRequestCamera, not onBindClick, so a tap never calls
                    // onBindClick directly; that callback only travels with a scan result. If no
                    // FragmentActivity was found, the tap does nothing.
                    UnboundStoreContent(onBindClick = onRequestCamera)
                }
            }
        }
    }
}

/** 未绑定状态：横向排布「门店未绑定」与「扫码绑定」按钮。 */
@Composable
fun UnboundStoreContent(onBindClick: () -> Unit) {
    // The button is measured first, and the left label row and the Spacer split the remaining
    // width equally. For example, on a 300dp row with a 110dp button, each gets 95dp, and the
    // label ellipsizes if it needs more.
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        // 左侧：门店图标 + 未绑定提示文本（与右侧 Spacer 各占一份权重）
        Row(
            modifier = Modifier.weight(1f),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_mine_store_bind_store),
                contentDescription = null,
                modifier = Modifier.size(20.dp),
            )
            Spacer(modifier = Modifier.width(6.5.dp))
            Text(
                text = "门店未绑定",
                color = Color(0xFF202124),
                fontSize = 14.sp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
        // 中间 Spacer 占一份权重，把按钮推到右侧
        Spacer(modifier = Modifier.weight(1f))
        // Clip, background and border come before clickable, so the ripple stays inside the pill.
        // The padding comes after clickable, so the padded area is also part of the touch target.
        Row(
            modifier = Modifier
                .clip(RoundedCornerShape(20.dp))
                .background(Color(0xFFE5F0FF))
                .border(1.dp, Color(0xFFB2D2FF), RoundedCornerShape(20.dp))
                .clickable(onClick = onBindClick)
                .padding(horizontal = 16.dp, vertical = 6.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_mine_store_bind_scan),
                contentDescription = null,
                modifier = Modifier.size(22.dp),
            )
            Spacer(modifier = Modifier.width(6.dp))
            Text(
                text = "扫码绑定",
                color = Color(0xFF3389FF),
                fontSize = 14.sp,
            )
        }
    }
}

/**
 * 已绑定状态：标题单独一行，其下地址与电话各占一行，文本后接可点击的「复制」。
 */
@Composable
fun BoundStoreContent(mineStoreUiModel: MineStoreBindCardUiModel) {
    // The context is captured during composition because the click lambdas below run later,
    // outside composition, where LocalContext cannot be read.
    val context = LocalContext.current
    val mineStoreUi = mineStoreUiModel.storeInfo

    // 标题单独一行
    Text(
        text = mineStoreUi.title,
        color = Color(0xFF202124),
        fontSize = 16.sp,
        fontWeight = FontWeight.SemiBold,
    )

    // A blank address drops both the spacer and the row, so the telephone row then sits 4dp under
    // the title.
    if (mineStoreUi.address.isNotBlank()) {
        Spacer(modifier = Modifier.height(6.dp))
        StoreValueRow(
            value = mineStoreUi.address,
            actionText = "复制",
            onActionClick = {
                copyToClipboard(context, "store_address", mineStoreUi.address, "地址复制成功，请打开地图软件进行导航")
            },
        )
    }
    if (mineStoreUi.telephone.isNotBlank()) {
        Spacer(modifier = Modifier.height(4.dp))
        StoreValueRow(
            value = mineStoreUi.telephone,
            actionText = "复制",
            onActionClick = {
                copyToClipboard(context, "store_phone", mineStoreUi.telephone, "号码复制成功")
            },
        )
    }
}

/** 一行文本，末尾追加可点击的操作链接（如「复制」）。 */
@Composable
fun StoreValueRow(value: String, actionText: String, onActionClick: () -> Unit) {
    // Only the appended action text carries the LinkAnnotation, so tapping the value itself does
    // nothing. The two leading spaces separate the link from the value and are also part of the
    // tap target.
    val text = buildAnnotatedString {
        append(value)
        withLink(
            LinkAnnotation.Clickable(
                tag = "action",
                styles = TextLinkStyles(style = SpanStyle(color = Color(0xFF006CFF))),
                linkInteractionListener = LinkInteractionListener { onActionClick() },
            )
        ) {
            append("  $actionText")
        }
    }
    // fillMaxWidth lets a long value wrap across lines, with the link following the end of the
    // last line. The 0x99 alpha draws the value at about 60% opacity, while the link's SpanStyle
    // colour overrides it at full opacity.
    Text(
        text = text,
        modifier = Modifier.fillMaxWidth(),
        color = Color(0x99202124),
        fontSize = 13.sp,
        lineHeight = 18.sp,
    )
}


/** 从 Context 向上找到所在的 FragmentActivity，用于「扫码绑定」时申请相机权限并拉起扫码。 */
fun Context.findFragmentActivity(): FragmentActivity? {
    // The loop walks the wrapper chain through baseContext. Each context is checked before it is
    // unwrapped, so an activity wrapped once, for example in a theme wrapper, is found on the
    // second pass.
    var ctx: Context = this
    while (ctx is android.content.ContextWrapper) {
        if (ctx is FragmentActivity) return ctx
        ctx = ctx.baseContext
    }
    // This is reached when the chain ends at a context that is not a wrapper without meeting a
    // FragmentActivity, which leaves the scan button inert.
    return null
}


// -------- 复制逻辑（地址、电话可复制） --------

fun copyToClipboard(
    context: Context,
    label: String,
    text: String,
    toastData: String
) {
    // Blank text returns before any clipboard write or toast, so the user sees no feedback in that
    // case.
    if (text.isBlank()) return
    // A missing service, or one that is not a ClipboardManager, also returns silently without a
    // toast.
    val cm = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: return
    cm.setPrimaryClip(ClipData.newPlainText(label, text))
    // The toast appears only after setPrimaryClip returns, and shows the caller's message, which
    // differs for address and telephone.
    Toaster.showShort(toastData)
}


/**
 * The address text is repeated so the preview shows the copy link wrapping after a multi-line
 * value.
 */
@Preview(showBackground = true, backgroundColor = 0xFFF8F9FB, name = "已绑定门店（含地址和电话）")
@Composable
fun StoreBindCardBoundPreview() {
    MineStoreBindCardComponent(
        model = MineStoreBindCardUiModel(
            hasFollowBinding = true,
            storeInfo = MineStoreInfoUiModel(
                title = "示例旗舰店（天河店）",
                address = "广东省广州市天河区中山大道西广东省广州市天河区中山大道西广东省广州市天河区中山大道西 100 号",
                telephone = "020-88888888",
            )
        )
    )
}

/**
 * This preview shows the bound layout with the map background and only a title set.
 */
@Preview(showBackground = true, backgroundColor = 0xFFF8F9FB, name = "已绑定门店（仅标题）")
@Composable
fun StoreBindCardBoundTitleOnlyPreview() {
    MineStoreBindCardComponent(
        model = MineStoreBindCardUiModel(
            hasFollowBinding = true,
            storeInfo = MineStoreInfoUiModel(title = "示例旗舰店"),
        )
    )
}

/**
 * With hasFollowBinding false, the card takes the unbound branch and shows the scan button,
 * whatever the store info holds.
 */
@Preview(showBackground = true, backgroundColor = 0xFFF8F9FB, name = "门店未绑定")
@Composable
fun StoreBindCardUnboundPreview() {
    MineStoreBindCardComponent(model = MineStoreBindCardUiModel(hasFollowBinding = false))
}

/**
 * An empty title with a followed agent takes the first branch, which shows only the
 * agent-without-store text and no map.
 */
@Preview(showBackground = true, backgroundColor = 0xFFF8F9FB, name = "已关注代理但未绑定门店")
@Composable
fun StoreBindCardFollowOnlyPreview() {
    MineStoreBindCardComponent(
        model = MineStoreBindCardUiModel(
            hasFollowBinding = true,
            storeInfo = MineStoreInfoUiModel(title = ""),
        )
    )
}
