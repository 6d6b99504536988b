/*
 * Shows a customer-service contact card in a full-height bottom sheet and carries out the copy and
 * dial actions its buttons trigger. The popup entry point picks one of two layouts from the card's
 * phoneOnly flag: a name-and-phone card, or a QR-code card whose rows, tip text and buttons change
 * with cardType (1 or 2) and with which fields are blank. The leaf composables take plain strings
 * and callbacks, so only the popup binds those callbacks to the clipboard and dialer helpers at
 * the bottom of the file. Both helpers report every outcome, including blank input, through
 * Toaster.
 */
package com.norvovia.components2

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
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
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import com.norvovia.bean.MineCustomerServiceCardMapper
import com.norvovia.bean.MineCustomerServiceCardUiModel
import com.norvovia.bean.PrivateDomainTrafficSettingBean
import coil3.request.ImageRequest
import coil3.request.crossfade
import app.util2.Toaster

/**
 * Shared top-to-bottom gradient behind the white inner panels; the 5dp padding inside each
 * gradient box leaves it visible only as a 5dp frame around the panel.
 */
val verticalGradientBrush = Brush.verticalGradient(
    colors = listOf(Color(0xFFA5E7FF), Color(0xFF5ADBFF))
)

/**
 * Left-to-right gradient used only as the fill of primary AgentButtons.
 */
val horizontalGradientBrush = Brush.horizontalGradient(
    colors = listOf(Color(0xFF25D1F8), Color(0xFF08A0FF))
)

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AgentCardPopupComponent(
    card: MineCustomerServiceCardUiModel,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    // skipPartiallyExpanded = true opens the sheet straight to its full height instead of stopping
    // at a half-expanded state first.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val screenHeight = LocalConfiguration.current.screenHeightDp.dp
    // Caps the sheet content at three quarters of the screen height, e.g. a 800dp tall screen
    // gives a 600dp limit.
    val maxHeight = screenHeight * 0.75f

    // The sheet itself is transparent, square-cornered and has no built-in handle, so the visible
    // shape is the content's own clipped rounded top and the white bar drawn by
    // AgentCardDragHandle.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        shape = RectangleShape,
        containerColor = Color.Transparent,
        tonalElevation = 0.dp,
        dragHandle = null,
    ) {
        // heightIn caps the column and verticalScroll lets any content taller than the cap scroll
        // inside the sheet instead of being cut off.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(max = maxHeight)
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.Start,
        ) {
            AgentCardDragHandle()
            Spacer(modifier = Modifier.height(6.dp))
            // phoneOnly selects the reduced layout with no QR code or WeChat fields; both branches
            // dial the same displayPhone value.
            if (card.phoneOnly) {
                AgentPhoneOnlyContent(
                    name = card.displayName,
                    phone = card.displayPhone,
                    onCall = { dialPhoneNumber(context, card.displayPhone) },
                    modifier = modifier,
                )
            } else {
                // Each callback captures the card's current values, so copy and dial always act on
                // the strings the card is showing.
                AgentCardContent(
                    cardType = card.cardType,
                    qrCodeUrl = card.qrCodeUrl,
                    wechatName = card.wechatName,
                    wechatNo = card.wechatNo,
                    displayName = card.displayName,
                    displayPhone = card.displayPhone,
                    onCopyWechat = { copyToClipboard(context, card.wechatNo) },
                    onCopyPhone = { copyToClipboard(context, card.displayPhone) },
                    onCallPhone = { dialPhoneNumber(context, card.displayPhone) },
                    modifier = modifier,
                )
            }
        }
    }
}

/**
 * ModalBottomSheet 从底部滑出，内容限制为屏幕 0.75。
 */
@Composable
fun AgentCardPopupComponent(
    setting: PrivateDomainTrafficSettingBean,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Converts the settings bean through the mapper and delegates, so both overloads render
    // through the same sheet.
    AgentCardPopupComponent(
        card = MineCustomerServiceCardMapper.fromPrivateDomain(setting),
        onDismiss = onDismiss,
        modifier = modifier,
    )
}

@Composable
@Preview(name = "AgentCardPopup - cardType 1", showBackground = true)
fun AgentCardPopupCardType1Preview() {
    MaterialTheme {
        AgentCardContent(
            cardType = 1,
            qrCodeUrl = "https://example.com/qr/1",
            wechatName = "测试微信名",
            wechatNo = "it is fun",
            displayName = "测试名称",
            displayPhone = "",
            onCopyWechat = {},
            onCopyPhone = {},
            onCallPhone = {},
        )
    }
}

@Composable
fun AgentCardPopupCardType2Preview() {
    MaterialTheme {
        AgentCardContent(
            cardType = 2,
            qrCodeUrl = "",
            wechatName = "测试微信名",
            wechatNo = "",
            displayName = "13800001234",
            displayPhone = "010-1234567",
            onCopyWechat = {},
            onCopyPhone = {},
            onCallPhone = {},
        )
    }
}

@Composable
@Preview(name = "AgentCardPopup - phoneOnly", showBackground = true)
fun AgentCardPopupPhoneOnlyPreview() {
    MaterialTheme {
        AgentPhoneOnlyContent(
            name = "张三",
            phone = "13800000000",
            onCall = {},
        )
    }
}

/** 手机号字段拆分：仅「专属客服」+ 姓名 + 手机号，不显示微信相关。 */
@Composable
fun AgentPhoneOnlyContent(
    name: String,
    phone: String,
    onCall: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // A Box with a matchParentSize Image is used so the background image is stretched (FillBounds)
    // to whatever height the column ends up measuring, which changes with how many rows are shown.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp)),
        contentAlignment = Alignment.TopStart,
    ) {
        Image(
            painter = painterResource(id = com.norvovia.R.mipmap.business_card),
            contentDescription = null,
            modifier = Modifier.matchParentSize(),
            contentScale = ContentScale.FillBounds,
        )
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 29.dp)
                .padding(top = 16.dp, bottom = 42.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = "专属客服",
                style = TextStyle(
                    color = Color.White,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.SemiBold
                )
            )
            Spacer(modifier = Modifier.height(13.dp))
            // requiredWidth fixes the frame at 327dp even when the parent offers less, so on
            // narrow screens it extends past the 29dp side padding, centred. 327 minus 2 × 5dp
            // padding leaves exactly the 317dp of the inner panel.
            Box(
                modifier = Modifier
                    .requiredWidth(327.dp)
                    .clip(RoundedCornerShape(16.dp))
                    .background(verticalGradientBrush)
                    .padding(5.dp),
                contentAlignment = Alignment.TopStart,
            ) {
                Column(
                    modifier = Modifier
                        .requiredWidth(317.dp)
                        .clip(RoundedCornerShape(16.dp))
                        .background(Color.White)
                        .padding(vertical = 8.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // Each row is shown only for non-blank input; when both name and phone are
                    // blank the white panel holds nothing but its 8dp top and bottom padding.
                    if (name.isNotBlank()) {
                        AgentPhoneDetailRow(label = "姓名", value = name)
                    }
                    if (phone.isNotBlank()) {
                        AgentPhoneDetailRow(label = "手机号", value = phone) {
                            AgentCallButton(onClick = onCall, modifier = Modifier.padding(start = 8.dp))
                        }
                    }
                }
            }
            // The full-width button and the inline call button both invoke onCall, so a blank
            // phone hides both and no dial action is offered.
            if (phone.isNotBlank()) {
                Spacer(modifier = Modifier.height(10.dp))
                AgentButton(
                    text = "拨打手机号",
                    isPrimary = true,
                    onClick = onCall,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 5.dp),
                )
            }
        }
    }
}

/**
 * Row for the phone-only card with a fixed 185dp width: 39dp label plus 10dp gap leaves 136dp
 * shared by the value and the optional action, and the weighted value ellipsizes to one line when
 * it doesn't fit.
 */
@Composable
fun AgentPhoneDetailRow(
    label: String,
    value: String,
    action: (@Composable () -> Unit)? = null,
) {
    Row(
        modifier = Modifier
            .width(185.dp)
            .height(28.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = label,
            modifier = Modifier.width(39.dp),
            style = TextStyle(color = Color(0xFFB8BABF), fontSize = 13.sp)
        )
        androidx.compose.foundation.layout.Spacer(modifier = Modifier.width(10.dp))
        Text(
            text = value,
            modifier = Modifier.weight(1f),
            style = TextStyle(color = Color(0xFF202124), fontSize = 13.sp),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        // The optional trailing composable is measured before the weighted value, so it always
        // keeps its full width and the value shrinks instead.
        action?.invoke()
    }
}

@Composable
fun AgentCardDragHandle() {
    // The outer full-width box only centres the 32×4dp bar horizontally.
    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
        Box(
            modifier = Modifier
                .width(32.dp)
                .height(4.dp)
                .clip(RoundedCornerShape(2.dp))
                .background(Color.White.copy(alpha = 0.8f))
        )
    }
}

@Composable
fun AgentCardContent(
    cardType: Int,
    qrCodeUrl: String,
    wechatName: String,
    wechatNo: String,
    displayName: String,
    displayPhone: String,
    onCopyWechat: () -> Unit,
    onCopyPhone: () -> Unit,
    onCallPhone: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Context is needed only to build the Coil image request below.
    val context = LocalContext.current
    // paint draws the background image before padding is applied, so the stretched image covers
    // the padded area too; unlike the Box-based background in the phone-only layout, it sizes with
    // this column directly.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp))
            .paint(
                painter = painterResource(id = com.norvovia.R.mipmap.business_card),
                contentScale = ContentScale.FillBounds,
            )
            .padding(horizontal = 29.dp)
            .padding(top = 16.dp, bottom = 42.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = "专属客服",
            style = TextStyle(
                color = Color.White,
                fontSize = 20.sp,
                fontWeight = FontWeight.SemiBold
            )
        )

        Spacer(modifier = Modifier.height(13.dp))

        // Fixed 327×315dp frame with 5dp padding, matching the 317×305dp inner panel so the
        // gradient shows as an even 5dp border.
        Box(
            modifier = Modifier
                .requiredSize(327.dp, 315.dp)
                .clip(RoundedCornerShape(16.dp))
                .background(verticalGradientBrush)
                .padding(5.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            // Center arrangement vertically centres the QR image and detail rows inside the fixed
            // 305dp height, so fewer rows leave equal space above and below.
            Column(
                modifier = Modifier
                    .requiredSize(width = 317.dp, height = 305.dp)
                    .clip(RoundedCornerShape(16.dp))
                    .background(Color.White),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // crossfade fades the loaded QR image in; the same photo icon stands in while
                // loading, when the request fails and as Coil's fallback.
                AsyncImage(
                    // 二维码图片请求
                    model = ImageRequest.Builder(context).data(qrCodeUrl).crossfade(true).build(),
                    contentDescription = "客服二维码",
                    modifier = Modifier.size(181.dp),
                    placeholder = painterResource(id = com.norvovia.R.mipmap.icon_photo),
                    error = painterResource(id = com.norvovia.R.mipmap.icon_photo),
                    fallback = painterResource(id = com.norvovia.R.mipmap.icon_photo),
                    contentScale = ContentScale.Fit
                )

                Spacer(modifier = Modifier.height(12.dp))

                Column(
                    modifier = Modifier.width(185.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // The WeChat-name row is always shown, even with a blank value; the remaining
                    // rows depend on cardType and on blank checks.
                    AgentDetailRow(label = "微信名", value = wechatName)
                    // The WeChat-number row appears only for type 1 with a non-blank number; type
                    // 2 never shows it.
                    if (cardType == 1 && wechatNo.isNotBlank()) {
                        AgentDetailRow(label = "微信号", value = wechatNo)
                    }
                    if (displayName.isNotBlank()) {
                        AgentDetailRow(label = "姓名", value = displayName)
                    }
                    if (displayPhone.isNotBlank()) {
                        // Only type 1 gets the inline call button; type 2 offers dialing through
                        // the button group below instead.
                        if (cardType == 1) {
                            AgentDetailRow(label = "手机号", value = displayPhone) {
                                AgentCallButton(onClick = onCallPhone, modifier = Modifier.padding(start = 8.dp))
                            }
                        } else {
                            AgentDetailRow(label = "手机号", value = displayPhone)
                        }
                    }
                }
            }
        }

        Spacer(modifier = Modifier.height(16.dp))

        // hasPhone uses the same isNotBlank test as the phone row, so the tips, rows and buttons
        // agree on whether a phone exists.
        AgentTipsBox(cardType = cardType, hasPhone = displayPhone.isNotBlank())

        Spacer(modifier = Modifier.height(16.dp))

        AgentButtonGroup(
            cardType = cardType,
            wechatNo = wechatNo,
            hasPhone = displayPhone.isNotBlank(),
            onCopyWechat = onCopyWechat,
            onCopyPhone = onCopyPhone,
            onCall = onCallPhone,
        )
    }
}

/**
 * Detail row for the QR card: it fills the 185dp column it sits in, giving a 50dp label, an 8dp
 * gap and the rest to the weighted, single-line, ellipsized value ahead of the optional action.
 */
@Composable
fun AgentDetailRow(
    label: String,
    value: String,
    action: (@Composable () -> Unit)? = null,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = label,
            modifier = Modifier.width(50.dp),
            style = TextStyle(color = Color(0xFFB8BABF), fontSize = 13.sp)
        )
        Spacer(modifier = Modifier.width(8.dp))
        Text(
            text = value,
            modifier = Modifier.weight(1f),
            style = TextStyle(color = Color(0xFF202124), fontSize = 13.sp),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        action?.invoke()
    }
}

@Composable
fun AgentCallButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val shape = RoundedCornerShape(4.dp)
    // The border is drawn before clip and the click handling comes after it, so the ripple stays
    // inside the 4dp rounded shape; the padding sits inside the clickable area.
    Box(
        modifier = modifier
            .border(width = 1.dp, color = Color(0xFF3389FF), shape = shape)
            .clip(shape)
            .background(Color.Transparent)
            .clickable(onClick = onClick, role = Role.Button)
            .padding(horizontal = 6.dp, vertical = 1.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = "拨打",
            style = TextStyle(color = Color(0xFF006CFF), fontSize = 12.sp)
        )
    }
}

@Composable
fun AgentTipsBox(cardType: Int, hasPhone: Boolean) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(Color.White)
            .padding(8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Type 1 shows two numbered steps; any other cardType shows one centred line with no
        // numbering.
        if (cardType == 1) {
            Text(
                text = "1、识别图中二维码，添加客服微信好友",
                style = TextStyle(color = Color(0xFF60646B), fontSize = 12.sp, lineHeight = 20.sp)
            )
            Text(
                text = buildAnnotatedString {
                    append("2、点击 ")
                    withStyle(SpanStyle(color = Color(0xFF006CFF))) {
                        append("\u201C复制微信号\u201D")
                    }
                    // The copy-phone mention tracks hasPhone so the text names only buttons that
                    // exist, e.g. a blank phone leaves just the copy-WeChat button quoted before
                    // the closing instructions.
                    if (hasPhone) {
                        append(" 或")
                        withStyle(SpanStyle(color = Color(0xFF006CFF))) {
                            append("\u201C复制手机号\u201D")
                        }
                    }
                    // Appended in the default span style; only the quoted button names are
                    // coloured blue.
                    append(" 按钮，返回到微信列表，点击右上角“+”，点击“添加朋友”，在搜索框中进行文字粘贴并进行搜索，即可添加客服微信好友")
                },
                style = TextStyle(color = Color(0xFF60646B), fontSize = 12.sp, lineHeight = 20.sp)
            )
        } else {
            Text(
                text = "识别图中二维码，添加客服微信好友",
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
                style = TextStyle(color = Color(0xFF60646B), fontSize = 12.sp, lineHeight = 20.sp)
            )
        }
    }
}

@Composable
fun AgentButtonGroup(
    cardType: Int,
    wechatNo: String,
    hasPhone: Boolean,
    onCopyWechat: () -> Unit,
    onCopyPhone: () -> Unit,
    onCall: () -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.Top
    ) {
        // Buttons split the row by weight: one visible button fills it, two each take half of the
        // width left after the 10dp gap. A cardType other than 1 or 2 produces an empty row.
        when (cardType) {
            1 -> {
                // For type 1 the copy-WeChat button is always laid out but stops reacting to
                // clicks when the WeChat number is blank; AgentButton doesn't change its colours
                // when disabled.
                AgentButton(
                    text = "复制微信号",
                    isPrimary = false,
                    onClick = onCopyWechat,
                    modifier = Modifier.weight(1f),
                    enabled = wechatNo.isNotBlank(),
                )
                // With a phone, type 1 shows copy phone as the primary (gradient) button next to
                // the secondary copy-WeChat button.
                if (hasPhone) {
                    AgentButton(
                        text = "复制手机号",
                        isPrimary = true,
                        onClick = onCopyPhone,
                        modifier = Modifier.weight(1f),
                    )
                }
            }

            2 -> {
                // Type 2 shows both of its buttons only when there is a phone; otherwise the row
                // stays empty.
                if (hasPhone) {
                    AgentButton(
                        text = "复制手机号",
                        isPrimary = false,
                        onClick = onCopyPhone,
                        modifier = Modifier.weight(1f),
                    )
                    AgentButton(
                        text = "拨打电话",
                        isPrimary = true,
                        onClick = onCall,
                        modifier = Modifier.weight(1f),
                    )
                }
            }
        }
    }
}

@Composable
fun AgentButton(
    text: String,
    isPrimary: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    // A 50dp corner radius on a 48dp-high box is more than half the height, so the ends are fully
    // round pills.
    val shape = RoundedCornerShape(50.dp)
    // Primary buttons put white text on the gradient; secondary ones use blue text on a pale fill.
    val textColor = if (isPrimary) Color.White else Color(0xFF07BEF6)
    Box(
        modifier = modifier
            .height(48.dp)
            .clip(shape)
            .then(
                if (isPrimary) {
                    Modifier.background(horizontalGradientBrush)
                } else {
                    Modifier.background(Color(0xFFF0F7FE))
                }
            )
            .clickable(
                onClick = onClick,
                enabled = enabled,
                role = Role.Button,
                onClickLabel = text
            ),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = text,
            style = TextStyle(
                color = textColor,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                lineHeight = 22.sp
            )
        )
    }
}

/**
 * Blank numbers are rejected with a toast before any intent is built, so the dialer never opens
 * empty.
 */
fun dialPhoneNumber(context: Context, phone: String) {
    if (phone.isBlank()) {
        Toaster.showShort("电话号码不能为空")
        return
    }
    try {
        // ACTION_DIAL only opens the dialer with the number filled in and places no call, so no
        // call permission is involved.
        val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone"))
        context.startActivity(intent)
    } catch (_: Exception) {
        Toaster.showShort("无法打开拨号界面")
    }
}

/**
 * Copies text as a plain-text clip and reports success or the kind of failure by toast; blank
 * input is rejected before the clipboard service is looked up.
 */
fun copyToClipboard(context: Context, text: String) {
    if (text.isBlank()) {
        Toaster.showShort("无内容可复制")
        return
    }
    try {
        // The safe cast yields null instead of throwing when the service is missing or of another
        // type, which is handled just below.
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
        if (clipboard == null) {
            Toaster.showShort("复制失败：剪贴板服务不可用")
            return
        }
        // The clip label is fixed; only the text argument varies between the WeChat number and the
        // phone.
        val clip = ClipData.newPlainText("Copied Text", text)
        clipboard.setPrimaryClip(clip)
        Toaster.showShort("复制成功")
    } catch (_: SecurityException) {
        Toaster.showShort("复制失败：权限不足")
    } catch (_: Exception) {
        Toaster.showShort("复制失败，请稍后重试")
    }
}
