/*
 * Draws a fixed-height top bar with optional back and home icons on the left, optional scan,
 * live-room switch and settings controls on the right, and a title capped at 15 characters. The
 * scan button first asks for camera permission, and its callback gets the scan launcher; a
 * returned "scan_result" string is passed with the activity to ScanLaunchLambda on a coroutine.
 * The switch icon opens ShopLiveSwitchActivity, and a returned "DATA_ID" goes to handleScannedId,
 * which records the choice and posts an event. findActivity supplies the FragmentActivity that
 * both launch flows need.
 */
package app.mine

import android.Manifest
import android.content.Context
import android.content.ContextWrapper
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.FragmentActivity
import com.vellevik.lib_base.bean.MessageEvent
import com.norvovia.R
import com.norvovia.ui.home.ShopLiveSwitchActivity
import com.norvovia.utils.IntentUtils
import kotlinx.coroutines.launch
import permission.PermissionRequester
import permission.PermissionRationale
import app.util2.EventBusHelper
import app.util2.LiveRoomNotificationUtils
import app.util2.VzanSPUtils

/**
 * 个人中心顶部栏。
 * 左侧返回、首页，右侧扫码、切换直播间、设置，标题最多 15 字 bold 15sp。
 */
@Composable
fun MineTopBar(
    title: String? = null,
    showBack: Boolean = false,
    showHome: Boolean = false,
    showScan: Boolean = true,
    showSwitch: Boolean = true,
    showSettings: Boolean = true,
    onBackClick: () -> Unit = {},
    onHomeClick: () -> Unit = {},
    modifier: Modifier = Modifier,
) {
    // Also used directly by the settings tap, which does not need an activity.
    val context = LocalContext.current
    // Looked up once per composition lifetime; when no FragmentActivity wraps the context this is
    // null, and taps on the scan and switch controls then do nothing.
    val activity = remember { context.findActivity() }
    // Scope is tied to this composable, so scan handling launched here is cancelled when the bar
    // leaves composition.
    val scope = rememberCoroutineScope()

    // 扫码结果
    val scanLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val scanResultStr = result.data?.getStringExtra("scan_result")
            // Only a result carrying a "scan_result" extra proceeds; a result with no data or no
            // such extra is dropped silently.
            scanResultStr?.let { barcode ->
                scope.launch(block = ScanLaunchLambda(barcode, activity))
            }
        }

    // 直播间选择结果
    val dataIdLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val dataId = result.data?.getStringExtra("DATA_ID")
            // The error callback passed here is empty, so the id is only stored and broadcast.
            dataId?.let { id ->
                handleScannedId(id) { }
            }
        }

    // 审核模式下不显示切换直播间
    val isAuditVersion = remember { mutableStateOf(VzanSPUtils.isAuditVersion()) }
    // Audit mode overrides the caller: showSwitch = true with audit on still hides the switch
    // icon.
    val showSwitchFinal = showSwitch && !isAuditVersion.value

    // take counts UTF-16 chars, so a 20-char title shows its first 15 and a null title shows
    // nothing.
    val displayTitle = title?.take(15) ?: ""

    // The three Rows are stacked in the Box: left icons and title both anchor at CenterStart, the
    // title row is drawn last and so sits above the icons.
    Box(
        modifier =
            modifier
                .fillMaxWidth()
                .height(50.dp)
                .background(Color(0xFFF8F9FB)),
    ) {
        // 左侧容器：返回、首页
        Row(
            modifier =
                Modifier
                    .align(Alignment.CenterStart)
                    .padding(start = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            // Horizontal padding sits inside the 24dp width, leaving a narrower drawn icon than
            // the home icon beside it.
            if (showBack) {
                Image(
                    painter = painterResource(R.mipmap.icon_h5_back),
                    contentDescription = "返回",
                    modifier =
                        Modifier
                            .size(width = 24.dp, height = 36.dp)
                            .padding(horizontal = 5.dp)
                            .clickable(role = Role.Button, onClick = onBackClick),
                    contentScale = ContentScale.Fit,
                )
            }
            // Unlike back, no inner padding, so the icon uses the full 24dp width.
            if (showHome) {
                Image(
                    painter = painterResource(R.mipmap.icon_h5_home),
                    contentDescription = "首页",
                    modifier =
                        Modifier
                            .size(width = 24.dp, height = 36.dp)
                            .clickable(role = Role.Button, onClick = onHomeClick),
                    contentScale = ContentScale.Fit,
                )
            }
        }

        // 右侧容器：扫码 + 切换 + 设置
        Row(
            modifier =
                Modifier
                    .align(Alignment.CenterEnd)
                    .padding(end = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            // The padding after clickable is inside the clickable area, so the whole 10dp margin
            // around the label responds to taps.
            if (showScan) {
                Box(
                    modifier =
                        Modifier
                            .height(32.dp)
                            .clip(RoundedCornerShape(10.dp))
                            .border(1.dp, Color(0xFF202124), RoundedCornerShape(10.dp))
                            .clickable(role = Role.Button) {
                                // Permission is requested through the activity; the callback gets
                                // both the launcher and the activity to start scanning once camera
                                // access is settled.
                                if (activity != null) {
                                    PermissionRequester
                                        .with(activity)
                                        .permissions(arrayOf(Manifest.permission.CAMERA))
                                        .rationale(
                                            PermissionRationale(
                                                R.string.base_web_scan_permission_request,
                                            ),
                                        ).request(QrPermissionCallback(scanLauncher, activity))
                                }
                            }.padding(horizontal = 10.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    // Label text and border share the same colour.
                    Text(
                        text = stringResource(R.string.scan),
                        color = Color(0xFF202124),
                        fontSize = 14.sp,
                    )
                }
                // Spacer is emitted only with the scan button, so no leading gap appears when scan
                // is hidden.
                Spacer(modifier = Modifier.width(8.dp))
            }
            if (showSwitchFinal) {
                // Same audit check as showSwitchFinal, evaluated again on the current state value.
                if (!isAuditVersion.value) {
                    Image(
                        painter = painterResource(R.mipmap.icon_h5_switch_live),
                        contentDescription = "切换直播间",
                        modifier =
                            Modifier
                                .size(width = 24.dp, height = 36.dp)
                                .clickable(role = Role.Button) {
                                    // The picker's result comes back through dataIdLauncher rather
                                    // than a return value here.
                                    activity?.let { act ->
                                        dataIdLauncher.launch(ShopLiveSwitchActivity.createIntent(act))
                                    }
                                },
                        contentScale = ContentScale.Fit,
                    )
                    // Gap between the switch and settings icons, present only while the switch is
                    // shown.
                    Spacer(modifier = Modifier.width(8.dp))
                }
            }
            if (showSettings) {
                Image(
                    painter = painterResource(R.mipmap.icon_h5_settings),
                    contentDescription = "设置",
                    modifier =
                        Modifier
                            .size(width = 24.dp, height = 36.dp)
                            .clickable(role = Role.Button) {
                                // Uses the composition context, so settings opens even when
                                // findActivity found no activity.
                                IntentUtils.startSoftwareSettingsActivity(context)
                            },
                    contentScale = ContentScale.Fit,
                )
            }
        }

        // 标题：最多 15 字，bold 15sp
        Row(
            modifier =
                Modifier
                    .align(Alignment.CenterStart)
                    .padding(start = 16.dp, end = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            // maxLines = 1 keeps the bar one line tall even if the 15-char title is wider than the
            // space.
            Text(
                text = displayTitle,
                color = Color.Black,
                fontSize = 15.sp,
                fontWeight = FontWeight.Bold,
                maxLines = 1,
            )
        }
    }
}

/**
 * Walks the ContextWrapper chain through baseContext until a FragmentActivity appears; a chain
 * ending in a non-wrapper context, as with the application context, yields null.
 */
fun Context.findActivity(): FragmentActivity? {
    var ctx = this
    while (ctx is ContextWrapper) {
        if (ctx is FragmentActivity) return ctx
        ctx = ctx.baseContext
    }
    return null
}

fun handleScannedId(
    dataId: String,
    onError: (String) -> Unit,
) {
    // An empty id is ignored before any stored value is read.
    if (dataId.isEmpty()) return
    // Current selection, compared below so re-picking the same room is a no-op.
    val loadText = LiveRoomNotificationUtils.loadFirstZbid()
    // Example: stored "123", incoming "123" returns here with no callback, store or event.
    if (dataId == loadText) return
    // Runs with the new id before it is stored, for every id that differs from the stored one.
    onError(dataId)
    // Store happens before the event is posted, so receivers of the event can read the new id.
    LiveRoomNotificationUtils.selectZbid(dataId)
    // Posted only when the selection actually changed.
    EventBusHelper.postEvent(MessageEvent(655368, 1))
}

/**
 * Preview leaves back and home at their false defaults, so only the title and right-side controls
 * render.
 */
@Preview(showBackground = true, name = "MineTopBarComponent Preview")
@Composable
fun MineTopBarPreview() {
    MaterialTheme {
        // showScan, showSwitch and showSettings are passed as true, matching their defaults.
        MineTopBar(
            title = "示例主播",
            showScan = true,
            showSwitch = true,
            showSettings = true,
        )
    }
}
