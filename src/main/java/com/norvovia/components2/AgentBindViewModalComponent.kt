/*
 * Renders an agent-binding screen that offers either a QR-scan prompt or a numeric agent ID form,
 * laid out as a full page or as a centered popup over a dimmed scrim. AgentBindViewModalComponent
 * reads a DataBean to decide the layout, whether the user may close the screen, and the bind mode,
 * then passes those into AgentBindContent. AgentBindContent resolves the mode, keeps the selected
 * tab and the typed ID in saveable state, and shows either ScanBindPane or AgentIdBindPane, with
 * BindModeTabs on top only in the both mode. Scan clicks leave through sendCrossLiveRoomMode as a
 * string code, and ID confirmations leave through onConfirm after onConfirmAgentId has checked the
 * text.
 */
package com.norvovia.components2

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.request.crossfade
import com.norvovia.bean.AgentIdConfigBean
import com.norvovia.bean.BindRuleSetBean
import com.norvovia.bean.DataBean
import com.norvovia.bean.PageContentConfigBean
import com.norvovia.bean.ShowSetBean
import app.util2.Logger2
import app.util2.Toaster

/**
 * These are the only bindMode values AgentBindContent accepts; any other string, including null,
 * is treated as MODE_SCAN.
 */
const val MODE_SCAN = "scan"
const val MODE_AGENT_ID = "agentId"
const val MODE_BOTH = "both"
/**
 * These are loaded by Coil in ScanBindPane and ScanButton; the fixed size modifiers keep the
 * layout stable whether or not the image arrives.
 */
const val SCAN_PIC_URL = "https://static.assets.example/zhibo/images/agent/scan-pic/scan-pic.png"
const val SCAN_ICON_URL = "https://static.assets.example/zhibo/images/agent/scan-pic/scan-icon.png"

/**
 * Used only to validate the incoming bindMode string before it picks a layout.
 */
private val VALID_MODES = setOf(MODE_SCAN, MODE_AGENT_ID, MODE_BOTH)
/**
 * Sheet background with four evenly spaced stops; the repeated white stop keeps the bottom third
 * plain white.
 */
private val VERTICAL_GRADIENT = Brush.verticalGradient(
    listOf(
        Color(0xFFE5F0FF),
        Color(0xFFF0F7FE),
        Color(0xFFFFFFFF),
        Color(0xFFFFFFFF),
    )
)

/**
 * Active fill shared by the scan button, the selected tab and an enabled confirm button, so all
 * three match.
 */
private val PRIMARY_GRADIENT = Brush.horizontalGradient(
    listOf(Color(0xFF00C950), Color(0xFF14CE5E))
)

/**
 * The same two hues at reduced alpha, shown on the confirm button while the field is empty or
 * input is forced.
 */
private val FADED_GRADIENT = Brush.horizontalGradient(
    listOf(Color(0x6600C950), Color(0x6614CE5E))
)

/**
 * Emits its children directly into the caller's layout with no wrapping container, so it relies on
 * the Column in AgentBindContent for vertical stacking and centering. The intro text and its
 * spacer appear only when introGuide is non-empty; a string of spaces still renders.
 */
@Composable
fun ScanBindPane(
    title: String,
    introGuide: String,
    onClick: () -> Unit,
) {
    // The context is needed to build the Coil ImageRequest below.
    val context = LocalContext.current
    Text(
        text = title,
        style = TextStyle(
            color = Color(0xFF202124),
            fontSize = 24.sp,
            fontWeight = FontWeight.W400,
            lineHeight = 36.sp,
        ),
        textAlign = TextAlign.Center,
    )
    if (introGuide.isNotEmpty()) {
        Spacer(modifier = Modifier.height(12.dp))
        Text(
            text = introGuide,
            style = TextStyle(
                color = Color(0xFF60646B),
                fontSize = 12.sp,
                fontWeight = FontWeight.W400,
                lineHeight = 20.sp,
            ),
            textAlign = TextAlign.Center,
        )
    }
    Spacer(modifier = Modifier.height(44.dp))
    AsyncImage(
        model = ImageRequest.Builder(context).data(SCAN_PIC_URL).crossfade(true).build(),
        contentDescription = "扫码示意图",
        modifier = Modifier
            .size(120.dp)
            .clip(RoundedCornerShape(12.dp)),
    )
    Spacer(modifier = Modifier.height(16.dp))
    Text(
        text = "扫码快速绑定",
        style = TextStyle(
            color = Color(0xFF202124),
            fontSize = 18.sp,
            fontWeight = FontWeight.W500,
            lineHeight = 26.sp,
        ),
        textAlign = TextAlign.Center,
    )
    Spacer(modifier = Modifier.height(5.dp))
    Text(
        text = "扫描代理专属二维码，一键绑定",
        style = TextStyle(
            color = Color(0xFF919499),
            fontSize = 14.sp,
            fontWeight = FontWeight.W400,
            lineHeight = 22.sp,
        ),
        textAlign = TextAlign.Center,
    )
    Spacer(modifier = Modifier.height(44.dp))
    // The click is forwarded unchanged; neither this pane nor ScanButton starts any scan itself.
    ScanButton(onClick = onClick)

}

/**
 * scan 模式扫码按钮，渐变背景 + 扫码图标 + "扫一扫代理码" 文字。
 * 点击触发 onClick，由调用方决定扫码入口。
 */
@Composable
fun ScanButton(onClick: () -> Unit) {
    val context = LocalContext.current
    // clip comes before background and clickable, so both the gradient and the ripple follow the
    // 10dp rounded corners.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(55.dp)
            .clip(RoundedCornerShape(10.dp))
            .background(PRIMARY_GRADIENT)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            AsyncImage(
                model = ImageRequest.Builder(context).data(SCAN_ICON_URL).crossfade(true).build(),
                contentDescription = "扫码图标",
                modifier = Modifier.size(30.dp),
            )
            Spacer(modifier = Modifier.width(10.dp))
            Text(
                text = "扫一扫代理码",
                style = TextStyle(
                    color = Color.White,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.W500,
                    lineHeight = 22.sp,
                ),
            )
        }
    }
}

/**
 * Resolves three fallbacks before drawing: a missing or blank title becomes fixed text, a missing
 * intro becomes empty, and an unknown bindMode becomes scan. Example: bindMode "both" shows the
 * tabs and starts on scan; bindMode "qr" or null shows the scan pane with no tabs.
 */
@Composable
fun AgentBindContent(
    bean: PageContentConfigBean?,
    agentIdConfig: AgentIdConfigBean?,
    bindMode: String?,
    // page 模式：无圆角，内容避让 navigationBars
    isPage: Boolean,
    // 扫码按钮点击回调
    onScanClick: () -> Unit,
    // agentId 模式确认绑定回调；接收输入的 agentId
    onConfirmAgentId: (String) -> Unit,
    // 为 true 时 agentId 输入框与确认按钮禁用
    isForced: Boolean,
    // 关闭按钮回调
    onBackClick: () -> Unit,
    // 是否显示关闭按钮
    showClose: Boolean,
    // 布局相关 modifier，弹窗形态由调用方传入边距
    modifier: Modifier = Modifier,
) {
    val title = bean?.title?.takeIf { it.isNotBlank() } ?: "扫码绑定您的专属代理"
    val introGuide = bean?.introGuide ?: ""
    val mode = bindMode?.takeIf { it in VALID_MODES } ?: MODE_SCAN
    // bindModeState 只在 mode=both 时使用，按 tab 点击更新
    val bindModeState = rememberSaveable(mode) { mutableStateOf(MODE_SCAN) }
    // 输入内容状态
    val textState = rememberSaveable() { mutableStateOf("") }
    // 渲染模式：mode=both 时用户可通过 tab 切换
    val displayMode = when (mode) {
        MODE_AGENT_ID -> MODE_AGENT_ID
        MODE_BOTH -> bindModeState.value
        else -> MODE_SCAN
    }
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(if (isPage) 0.dp else 16.dp))
            .background(VERTICAL_GRADIENT)
            // 整个白板区域拦截点击,防止下层遮罩的点击穿透导致弹窗被 dismiss。
            // indication=null 时不产生 ripple。
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = {},
            )
            .then(
                // page 模式下内容避让 navigationBars
                if (isPage) Modifier.navigationBarsPadding() else Modifier
            ),
        contentAlignment = Alignment.TopStart,
    ) {
        // 右上角关闭按钮
        if (showClose) {
            CloseButton(
                onClick = onBackClick,
                modifier = Modifier.align(Alignment.TopEnd).padding(16.dp),
            )
        }
        // The 48dp top padding equals the close button's 16dp inset plus its 32dp size, so the
        // content starts just below the button instead of overlapping it.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp)
                .padding(top = 48.dp, bottom = 48.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            if (mode == MODE_BOTH) {
                // Inside this lambda, bindMode is the tapped tab value and shadows the function
                // parameter of the same name.
                BindModeTabs(displayMode, onModeChanged = { bindMode ->
                    bindModeState.value = bindMode
                })
                Spacer(modifier = Modifier.height(32.dp))
            }
            // displayMode can only be scan or agentId, so every non-scan case lands on the ID
            // pane.
            if (displayMode == MODE_SCAN) {
                ScanBindPane(title, introGuide, onScanClick)
            } else {
                // The field is controlled: the current text flows down and each filtered edit
                // comes back through onInput into textState.
                AgentIdBindPane(agentIdConfig, textState.value,
                    onInput = { input -> textState.value = input },
                    isForced = isForced,
                    onConfirm = { input -> onConfirmAgentId(input) },
                )
            }
        }
    }
}


/**
 * The three previews build sample DataBeans to show page mode with bindMode agentId, popup mode
 * with its scrim, and forced binding with no close button.
 */
@Preview(name = "AgentBindViewModal - page 模式", heightDp = 640, showBackground = true)
@Composable
fun AgentBindViewModalPagePreview(
) {
    val bean = DataBean(
        showSet = ShowSetBean("page", "every"),
        bindRuleSet = BindRuleSetBean(forceBind = 0, crossLiveRoom = 1, bindMode = "agentId"),
        pageContentConfig = PageContentConfigBean(
            title = "扫码绑定您的专属代理",
            introGuide = "请尽快绑定，避免影响您的权益",
        ),
        agentIdConfig = AgentIdConfigBean(
            title = "填写代理ID绑定代理",
            introGuide = "请输入代理提供给您的专属 ID",
            inputPlaceholder = "请输入代理ID",
        ),
    )
    AgentBindViewModalComponent(
        bean = bean,
        onModeChanged = {},
        onBackClick = {},
    )
}

@Preview(name = "AgentBindViewModal - popup 模式", heightDp = 640, showBackground = true)
@Composable
fun AgentBindViewModalPopupPreview(
) {
    val bean = DataBean(
        showSet = ShowSetBean("popup", "every"),
        bindRuleSet = BindRuleSetBean(forceBind = 0, crossLiveRoom = 0),
        pageContentConfig = PageContentConfigBean(
            title = "扫码绑定您的专属代理",
            introGuide = "请尽快绑定，避免影响您的权益",
        ),
    )
    AgentBindViewModalComponent(
        bean = bean,
        onModeChanged = {},
        onBackClick = {},
    )
}

@Preview(name = "AgentBindViewModal - 强制绑定（不可关闭）", heightDp = 640, showBackground = true)
@Composable
fun AgentBindViewModalForceBindPreview(
) {
    val bean = DataBean(
        showSet = ShowSetBean("page", "every"),
        bindRuleSet = BindRuleSetBean(forceBind = 1, crossLiveRoom = 1),
        pageContentConfig = PageContentConfigBean(
            title = "扫码绑定您的专属代理",
            introGuide = "请尽快绑定，避免影响您的权益",
        ),
    )
    AgentBindViewModalComponent(
        bean = bean,
        onModeChanged = {},
        onBackClick = {},
    )
}

/**
 * Two separate flags control locking. forceBind from the bean hides the close button and disables
 * back, scrim and close dismissal. The isForced parameter only disables the ID field and
 * confirmation. Neither flag sets the other.
 */
@Composable
fun AgentBindViewModalComponent(
    // 绑定配置数据
    bean: DataBean? = null,
    // 扫码按钮点击时按 crossLiveRoom 回传 "1" / "2"
    onModeChanged: (String) -> Unit = {},
    // agentId 模式确认绑定回调
    onConfirm: (String) -> Unit = {},
    // 为 true 时 agentId 输入框与确认按钮禁用
    isForced: Boolean = false,
    // 关闭回调（返回键、遮罩点击、关闭按钮）；强制绑定时不会触发
    onBackClick: () -> Unit = {},
    // 布局相关 modifier
    modifier: Modifier = Modifier,
) {
    Logger2.log("============AgentBindViewModalComponent==========" + bean)

    // 展示配置：showMode 为 page / popup
    val showSet = bean?.showSet
    //  绑定规则（是否强制绑定，绑定后是否支持贯通直播间等）
    val bindRuleSet = bean?.bindRuleSet
    val pageContentConfig = bean?.pageContentConfig
    // A missing showMode defaults to page; any other value, such as "popup", produces the popup
    // layout.
    val showMode = showSet?.showMode ?: "page"
    // Forced binding applies only when forceBind is exactly 1; a missing bindRuleSet or any other
    // value leaves the screen closable.
    val forceBind = bindRuleSet?.forceBind == 1
    val isPage = showMode == "page"

    // 强制绑定时关闭操作为空
    val onDismiss: () -> Unit = if (forceBind) {
        {}
    } else onBackClick

    // 强制绑定时不拦截返回键
    BackHandler(enabled = !forceBind) {
        onDismiss()
    }

    // In page mode the sheet starts 58dp below the status bar and is bottom-aligned. In popup mode
    // it is centered and the outer area is left to the scrim.
    Box(
        modifier = modifier
            .fillMaxSize()
            .then(
                if (isPage) Modifier.statusBarsPadding().padding(top = 58.dp) else Modifier
            )
            // 拦截点击，防止穿透到下层
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = {},
            ),
        // page（整屏）→ BottomCenter（底贴），popup（弹窗）→ Center（水平+垂直居中）
        contentAlignment = if (isPage) Alignment.BottomCenter else Alignment.Center,
    ) {
        // The scrim is drawn before the content, so it sits underneath in the Box. Taps on the
        // sheet itself are absorbed by AgentBindContent's own clickable and never reach it.
        if (!isPage) {
            // popup 模式的半透明遮罩；非强制绑定时点击遮罩关闭
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color(0x80000000))
                    .then(if (!forceBind) Modifier.clickable(onClick = onDismiss) else Modifier),
            )
        }
        // The arguments are positional and must stay in AgentBindContent's parameter order.
        // showClose is simply !forceBind. A page fills the screen, and a popup spans the full
        // width minus 20dp on each side.
        AgentBindContent(
            pageContentConfig,
            bean?.agentIdConfig, bindRuleSet?.bindMode,
            isPage, { sendCrossLiveRoomMode(onModeChanged, bindRuleSet) },
            onConfirm,
            isForced, onDismiss,
            !forceBind,
            if (isPage) Modifier.fillMaxSize() else Modifier.fillMaxWidth().padding(horizontal = 20.dp),
        )

    }
}

/**
 * 按 crossLiveRoom 回传绑定类型：crossLiveRoom=1 时为 "2"，否则为 "1"。
 */
fun sendCrossLiveRoomMode(onModeChanged: (String) -> Unit, bindRuleSet: BindRuleSetBean?= null) {
    // Example: crossLiveRoom 1 sends "2"; crossLiveRoom 0, a missing value or a null bindRuleSet
    // sends "1".
    val crossLiveRoom = if (bindRuleSet?.crossLiveRoom == 1) "2" else "1"
    onModeChanged(crossLiveRoom)
}

/**
 * agentId 模式下的绑定内容：标题 + 引导文案 + OutlinedTextField 输入框 + 确认按钮。
 * 由 AgentBindContent 根据 mode 分发调用。
 */
@Composable
fun AgentIdBindPane(
    bean: AgentIdConfigBean?,
    text: String,
    onInput: (String) -> Unit,
    isForced: Boolean,
    onConfirm: (String) -> Unit,
) {
    // These use the same fallback rules as AgentBindContent: blank title and placeholder get fixed
    // text, and a missing intro hides the intro line.
    val title = bean?.title?.takeIf { it.isNotBlank() } ?: "填写代理ID绑定代理"
    val introGuide = bean?.introGuide ?: ""
    val inputPlaceHolder = bean?.inputPlaceholder?.takeIf { it.isNotBlank() } ?: "请输入代理ID"

    Text(
        text = title,
        // 与 ScanBindPane 相同风格，确保 agentId 模式与 scan 模式 UI 统一
        style = TextStyle(
            color = Color(0xFF202124),
            fontSize = 24.sp,
            fontWeight = FontWeight.W400,
            lineHeight = 36.sp,
        ),
        textAlign = TextAlign.Center,
    )
    if (introGuide.isNotEmpty()) {
        Spacer(modifier = Modifier.height(12.dp))
        Text(
            text = introGuide,
            style = TextStyle(
                color = Color(0xFF60646B),
                fontSize = 12.sp,
                fontWeight = FontWeight.W400,
                lineHeight = 20.sp,
            ),
            textAlign = TextAlign.Center,
        )
    }
    Spacer(modifier = Modifier.height(44.dp))
    // Every edit passes through onAgentIdInput before it reaches state, so the stored text only
    // ever holds up to 11 digits.
    OutlinedTextField(
        value = text,
        onValueChange = { input -> onAgentIdInput(onInput, input) },
        modifier = Modifier.fillMaxWidth().padding(vertical = 1.dp),
        enabled = !isForced,
        singleLine = true,
        placeholder = { agentIdInputHint(inputPlaceHolder) },
        shape = RoundedCornerShape(10.dp),
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Number,
            imeAction = ImeAction.Done,
        ),  // 数字键盘
        colors = OutlinedTextFieldDefaults.colors(
            focusedContainerColor = Color.White,
            unfocusedContainerColor = Color.White,
            disabledContainerColor = Color.White,
            focusedBorderColor = Color(0xFF006CFF),
            unfocusedBorderColor = Color(0xFFDDDFE5),
        ),
    )
    Spacer(modifier = Modifier.height(32.dp))
    // 确认按钮：根据状态来更改背景的渐变色。
    val backgroundButton = if (text.isNotEmpty() && !isForced) PRIMARY_GRADIENT else FADED_GRADIENT
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(55.dp)
            .clip(RoundedCornerShape(10.dp))
            .background(backgroundButton)
            .clickable { onConfirmAgentId(text, isForced, onConfirm) },
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = "确认绑定",
            color = Color.White,
            fontSize = 14.sp,
            fontWeight = FontWeight.W500,
        )
    }
}

/*
* 输入处理：1、过滤非数字字符，2、最多保留 11 位
* */
private fun onAgentIdInput(onInput: (String) -> Unit, input: String) {
    // Example: "12a34-5" becomes "12345", and a pasted "123456789012345" keeps the first 11
    // digits, "12345678901". Char.isDigit also accepts non-ASCII decimal digits.
    val digits = input.filter { ch -> ch.isDigit() }
    val limited = digits.take(11)
    onInput(limited)
}

/**
 * Passed as the field's placeholder slot, so it shows only while the field is empty.
 */
@Composable
fun agentIdInputHint(placeholder: String) {
    Text(
        text = placeholder,
        color = Color(0xFF919499),
        fontSize = 16.sp,
    )
}

/**
 * The blank check runs first, so an empty field shows the toast even when input is forced.
 * Non-blank text while forced does nothing and shows no message.
 */
private fun onConfirmAgentId(text: String, isForced: Boolean, onConfirm: (String) -> Unit) {
    if (text.isBlank()) {
        Toaster.showShort("请输入代理ID")
    } else {
        if (!isForced) {
            onConfirm(text)
        }
    }
}

/**
 * 「扫码绑定」/「代理ID绑定」tab：
 * 通过 `selected` 参数区分是否选中（选中时为渐变高亮，未选中时中性灰文字）。
 * onClick 由调用方透传。
 */
@Composable
fun BindModeTab(
    text: String,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The tab fills its weighted slot: the 40dp row minus 4dp padding top and bottom leaves 32dp,
    // and the 16dp corner radius turns that into a pill.
    Box(
        modifier = modifier
            .fillMaxSize()
            .clip(RoundedCornerShape(16.dp))
            .then(
                if (selected) {
                    // selected 渲染使用渐变背景
                    Modifier.background(PRIMARY_GRADIENT)
                } else Modifier
            )
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = text,
            color = if (selected) Color.White else Color(0xFF60646B),
            fontSize = 14.sp,
            fontWeight = if (selected) FontWeight.W500 else FontWeight.W400,
        )
    }
}

/**
 * 外壳 Container：bindMode == "both" 时显示，包含「扫码绑定」与「代理ID绑定」两个 tab。
 * 使用 `mode` 参数区分选中哪一个 tab，点击通过 onModeChanged 回传。
 */
@Composable
fun BindModeTabs(mode: String, onModeChanged: (String) -> Unit) {
    // The padding comes after the background, so the grey track shows as a 4dp border around the
    // tabs.
    Row (
        modifier = Modifier
            .fillMaxWidth()
            .height(40.dp)
            .clip(RoundedCornerShape(20.dp))
            .background(Color(0x1A919499))
            .padding(4.dp),
        verticalAlignment = Alignment.Top
    ) {
        // Each tab gets weight 1f, so they split the width evenly. A mode string that is neither
        // scan nor agentId would leave both tabs unselected.
        BindModeTab("扫码绑定", mode == MODE_SCAN, { onScanTabClick(onModeChanged) }, Modifier.weight(1f))
        BindModeTab(
            "代理ID绑定", mode == MODE_AGENT_ID,
            { onAgentIdTabClick(onModeChanged) }, Modifier.weight(1f),
        )
    }
}

/**
 * These forward a fixed mode constant, and the caller stores it as the selected tab.
 */
private fun onScanTabClick(onModeChanged: (String) -> Unit) {
    onModeChanged(MODE_SCAN)
}

private fun onAgentIdTabClick(onModeChanged: (String) -> Unit) {
    onModeChanged(MODE_AGENT_ID)
}

/**
 * 关闭按钮。32dp 圆形半透明底 + 「✕」字符。
 * 调用方控制显隐。
 */
@Composable
fun CloseButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // RoundedCornerShape(50) is a 50 percent radius, which makes the 32dp box a circle; the clip
    // also bounds the click ripple.
    Box(
        modifier = modifier
            .size(32.dp)
            .clip(RoundedCornerShape(50))
            .background(Color(0x1a000000))
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = "✕",
            color = Color(0xFF60646B),
            fontSize = 16.sp,
            fontWeight = FontWeight.W400,
        )
    }
}
