/*
 * Shows a white, horizontally scrolling strip of live-room cards, with a "view all" capsule fixed
 * at the right edge, and fades the strip in just after first composition. The selected id is kept
 * in Compose state. A coroutine started in a DisposableEffect writes it, and it also changes when
 * a card is tapped or when the switch activity returns an id. Both of those routes go through
 * selectIfChanged, which stores the id and posts an event. The item list is loaded through a
 * ShopLiveSwitchViewModel scoped to the hosting FragmentActivity, which is found by unwrapping the
 * context chain.
 */
package com.norvovia.components.mine

import android.content.Context
import android.content.ContextWrapper
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.request.crossfade
import com.vellevik.lib_base.bean.LiveItemBean
import com.vellevik.lib_base.bean.MessageEvent
import com.norvovia.ui.home.ShopLiveSwitchActivity
import com.norvovia.viewmodel.ShopLiveSwitchViewModel
import app.util2.EventBusHelper
import app.util2.LiveRoomNotificationUtils
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * “我的”页快捷直播间切换组件
 * - 样式：白色卡片+左logo+右名称+ID
 * - 交互：点击卡片切换直播间
 * - 跳转：“查看全部”打开店铺切换界面（com.norvovia.ui.home.ShopLiveSwitchActivity）
 */
@Composable
fun MineQuickSwitchComponent(
    modifier: Modifier = Modifier,
    onViewAllClick: () -> Unit = {},
) {
    val context = LocalContext.current
    // Null when no FragmentActivity is in the context chain; then the ViewModel effect returns
    // early, so no items load, and tapping "view all" only calls onViewAllClick.
    val activity = context.findFragmentActivity()
    val scope = rememberCoroutineScope()

    // ---- 状态 ----
    val liveItems = remember { mutableStateOf(listOf<LiveItemBean>()) }
    // Starts as an empty string, not null, so no card with a non-empty id is highlighted until the
    // collecting coroutine writes a value.
    val selectedId = remember { mutableStateOf<String?>("") }
    val expanded = remember { mutableStateOf(false) }
    val viewAllRevealed = remember { mutableStateOf(false) }

    // 初次进入展开一次动画
    LaunchedEffect(Unit) {
        // The short delay lets the first frame compose with expanded false, so AnimatedVisibility
        // sees a change from hidden to visible and actually runs fadeIn instead of appearing
        // already shown.
        delay(10)
        expanded.value = true
        viewAllRevealed.value = true
    }

    // 订阅首选直播间id并更新选中态
    DisposableEffect(Unit) {
        // Keyed on Unit, so this job is launched once when the component enters composition and is
        // not restarted on recomposition.
        val job = scope.launch(block = CollectTitleLoop(selectedId))
        MineQuickSwitchComponentMineQuickSwitchComponentLambdaInlinedOnDisposeClosure19x0x1(job)
    }

    // Keyed on the resolved activity. ViewModelProvider with the activity as owner returns the
    // same ShopLiveSwitchViewModel instance for every caller using that activity.
    LaunchedEffect(activity) {
        val vm = ViewModelProvider(activity ?: return@LaunchedEffect)[ShopLiveSwitchViewModel::class.java]
        // The refresh is launched as a child coroutine and runs alongside the load step. The load
        // step is invoked directly with the effect's scope as receiver rather than launched.
        launch(block = RefreshSwitchViewModelJob(vm))
        LoadLiveItemsJob(vm, liveItems, viewAllRevealed, expanded)(this)
    }

    // Only a result carrying a non-null "DATA_ID" extra reaches selectIfChanged; a result with no
    // data intent leaves the selection unchanged.
    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult()
    ) { result ->
        result.data?.getStringExtra("DATA_ID")?.let { id ->
            selectIfChanged(id) { newId -> selectedId.value = newId }
        }
    }

    // 背景卡片样式：白底+圆角
    val containerShape = RoundedCornerShape(12.dp)
    val containerBg = Color(0xFFFFFFFF)

    // The caller's modifier comes first, then full width, a 12dp rounded clip and the white
    // background.
    AnimatedVisibility(
        visible = expanded.value,
        modifier = modifier
            .fillMaxWidth()
            .clip(containerShape)
            .background(containerBg),
        exit = fadeOut(),
        enter = fadeIn(),
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(72.dp)
        ) {
            // The cards scroll underneath the 88dp overlay on the right. The trailing 48dp spacer
            // lets the last card scroll partly clear of that overlay.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .horizontalScroll(rememberScrollState())
                    .padding(start = 10.dp, end = 8.dp)
                    .align(Alignment.CenterStart),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A card is selected when its id equals selectedId. A null id is passed on as an
                // empty string, which selectIfChanged rejects at once.
                liveItems.value.forEach { item ->
                    LiveRoomQuickItem(
                        bean = item,
                        selected = item.id == selectedId.value,
                        onClick = {
                            selectIfChanged(it.id.orEmpty()) { newId -> selectedId.value = newId }
                        }
                    )
                }
                // 预留末尾区域，避免与“查看全部”按钮重叠
                48.dp.SpacerWidth()
            }

            // Drawn after the Row, so it sits on top of the scrolling cards. The gradient goes
            // from transparent to opaque toward the right, fading out the cards beneath it.
            Box(
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .width(88.dp)
                    .height(72.dp)
            ) {
                // 底层渐变
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(56.dp)
                        .align(Alignment.CenterStart)
                        .background(
                            Brush.horizontalGradient(
                                colors = listOf(
                                    Color(0x00FFF9F3),
                                    Color(0xD9FFF9F3),
                                    Color(0xFFFFF9F3),
                                )
                            )
                        )
                )
                // 顶层“查看全部”胶囊
                Box(
                    modifier = Modifier
                        .width(50.dp)
                        .height(70.dp)
                        .align(Alignment.CenterEnd)
                        .offset(x = (-8).dp)
                        .clickable {
                            // 跳转到“店铺切换”界面（com.norvovia.ui.home.ShopLiveSwitchActivity）
                            activity?.let {
                                // Started through the launcher, so a DATA_ID in the returned
                                // result updates the selection in the result callback above.
                                val intent = ShopLiveSwitchActivity.createIntent(it)
                                launcher.launch(intent)
                            }
                            // Runs whether or not an activity was found and the intent launched.
                            onViewAllClick()
                        },
                    contentAlignment = Alignment.Center
                ) {
                    // The newlines stack the four characters vertically so the label fits the
                    // 50dp-wide capsule.
                    Text(
                        text = "查\n看\n全\n部",
                        color = Color(0xFF202124),
                        fontSize = 12.sp,
                        textAlign = TextAlign.Center,
                        lineHeight = 15.sp
                    )
                }
            }
        }
    }
}

const val ITEM_LIMIT = 10

@Composable
fun LiveRoomQuickItem(
    bean: LiveItemBean,
    selected: Boolean,
    onClick: (LiveItemBean) -> Unit,
) {
    // Clicks are disabled when the card is already selected or its id is null or empty, so onClick
    // only fires for a card that can change the selection. The border turns green to mark the
    // selected card.
    val containerModifier = Modifier
        .width(136.dp)
        .height(56.dp)
        .clip(RoundedCornerShape(10.dp))
        .background(Color(0xFFFFFFFF))
        .border(
            width = 1.dp,
            color = if (selected) Color(0xFF4CAF50) else Color(0xFFF1E8DF),
            shape = RoundedCornerShape(10.dp)
        )
        .clickable(enabled = !selected && !bean.id.isNullOrEmpty()) { onClick(bean) }

    Box(modifier = containerModifier) {
        Row(
            modifier = Modifier
                .matchParentSize()
                .padding(start = 8.dp, end = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Coil loads logoImg with a crossfade into a 40dp rounded square, cropped to fill it.
            // The room name doubles as the content description.
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(bean.logoImg)
                    .crossfade(true)
                    .build(),
                contentDescription = bean.name,
                modifier = Modifier
                    .size(40.dp)
                    .clip(RoundedCornerShape(8.dp)),
                contentScale = ContentScale.Crop
            )

            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 8.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // A null name shows as an empty line, keeping the name row in place above the ID
                // line.
                Text(
                    text = bean.name ?: "",
                    color = Color(0xFF202124),
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Bold,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
                // The "ID" line is left out entirely for a null or empty id, so such a card shows
                // only its name.
                if (!bean.id.isNullOrEmpty()) {
                    Text(
                        text = "ID${bean.id}",
                        color = Color(0xFF919499),
                        fontSize = 11.sp,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                }
            }
        }
    }
}

@Composable
fun Dp.SpacerWidth() {
    // Lets a Dp value be written as a fixed horizontal gap, for example 48.dp.SpacerWidth() at the
    // end of the card row.
    Spacer(modifier = Modifier.width(this))
}

/**
 * Walks the baseContext chain. For example, a theme wrapper around a FragmentActivity unwraps once
 * and returns the activity. It returns null after reaching a context that is not a ContextWrapper.
 */
fun Context.findFragmentActivity(): FragmentActivity? {
    var ctx: Context = this
    while (ctx is ContextWrapper) {
        if (ctx is FragmentActivity) return ctx
        ctx = ctx.baseContext
    }
    return null
}

fun selectIfChanged(newId: String, onChanged: (String) -> Unit) {
    // Empty ids stop here, before the stored value is read.
    if (newId.isEmpty()) return
    val existing = LiveRoomNotificationUtils.loadFirstZbid()
    // The comparison is against the stored id, not the UI state, so picking the id already stored
    // posts no event even when selectedId shows something else.
    if (newId == existing) return
    // Reached only for a non-empty id that differs from the stored one. The caller's state is
    // updated first, then the id is stored and the switch event is posted.
    onChanged(newId)
    LiveRoomNotificationUtils.selectZbid(newId)
    // 发送直播间切换事件
    EventBusHelper.postEvent(MessageEvent(655368, 1))
}
