/*
 * Shows a bottom sheet over a stretched remote background image, with a close icon, an optional
 * title and description, a QR image, optional leading words, and then either a phone row or a
 * notice row. PrivateDomainTrafficPopupComponent hosts the sheet and hands the setting bean to
 * TrafficContent. TrafficContent turns nullable fields into strings and decides which parts to
 * compose. A tap on the hotline row goes to dialPhone, which opens the system dialer. Swiping the
 * sheet away, tapping the scrim and tapping the close icon all end in the same onDismiss callback;
 * the only state kept here is the sheet state.
 */
package com.norvovia.components2

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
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
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import coil3.compose.SubcomposeAsyncImage
import coil3.request.ImageRequest
import coil3.request.crossfade
import com.norvovia.R
import com.norvovia.bean.PrivateDomainTrafficSettingBean
import app.util2.Toaster

/**
 * Remote background image, loaded once per composition of the sheet through Coil.
 */
private const val backgroundImageUrl =
    "https://static.vellevik.com/zhibo/static/img/live/private-domain/traffic/popup-bg.png"
/**
 * Remote icon drawn inside TrafficCloseButton.
 */
private const val closeIconUrl =
    "https://static3.njyqkj0ksyz.com/zhibo/static/img/live/private-domain/traffic/close.png"

/**
 * The sheet does not remove itself on dismissal; it stays on screen for as long as the caller
 * keeps composing it, so the caller has to stop composing it from onDismiss. The modifier
 * parameter goes to the inner Box, not to the sheet.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PrivateDomainTrafficPopupComponent(
    setting: PrivateDomainTrafficSettingBean,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Skipping the partially expanded state makes the sheet open fully and collapse straight to
    // hidden, with no half-height stop in between.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        containerColor = Color.White,
        shape = RoundedCornerShape(
            topStart = 20.dp,
            topEnd = 20.dp,
            bottomStart = 0.dp,
            bottomEnd = 0.dp,
        ),
    ) {
        // 背景图铺满整个内容区域。
        Box(modifier = modifier.fillMaxWidth()) {
            // matchParentSize makes the image take the Box's size without adding to it, so the
            // content column alone sets the height and FillBounds stretches the picture to fit.
            // While it loads, a plain white box stands in.
            SubcomposeAsyncImage(
                model = ImageRequest.Builder(LocalContext.current).data(backgroundImageUrl).crossfade(true).build(),
                contentDescription = null,
                modifier = Modifier.matchParentSize(),
                loading = { Box(Modifier.fillMaxSize().background(Color.White)) },
                contentScale = ContentScale.FillBounds
            )

            // 右上角关闭。
            TrafficCloseButton(
                onClick = onDismiss,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(top = 22.dp, end = 16.dp)
            )

            // Box children stack in order, so the content is drawn over both the background and
            // the close button.
            TrafficContent(setting)
        }
    }
}

@Composable
@Preview(name = "PrivateDomainTrafficPopup - 咨询热线", showBackground = true)
private fun PrivateDomainTrafficPopupHotlinePreview() {
    MaterialTheme {
        // Previews show the rows on their own with a no-op click, without a bean.
        TrafficHotlineRow(phone = "", onClick = {})
    }
}


@Composable
@Preview(name = "PrivateDomainTrafficPopup - 通知文案", showBackground = true)
private fun PrivateDomainTrafficPopupNoticePreview() {
    MaterialTheme {
        TrafficNoticeRow("")
    }
}


/**
 * Used only by the popup for its top-right close action.
 */
@Composable
private fun TrafficCloseButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // RoundedCornerShape(50) is a 50 percent corner radius, which makes a circle at 20dp, so the
    // click ripple is also clipped to a circle.
    Box(
        modifier = modifier
            .size(20.dp)
            .clip(RoundedCornerShape(50))
            .clickable(
                role = Role.Button,
                onClickLabel = "关闭",
                onClick = onClick,
            ),
        contentAlignment = Alignment.Center,
    ) {
        AsyncImage(
            model = ImageRequest.Builder(LocalContext.current)
                .data(closeIconUrl)
                .crossfade(true)
                .build(),
            contentDescription = "关闭",
            modifier = Modifier.size(20.dp),
            contentScale = ContentScale.Fit
        )
    }
}

@Composable
private fun TrafficContent(
    bean: PrivateDomainTrafficSettingBean,
) {
    // Captured here because dialPhone runs in a click callback, outside composition, where
    // LocalContext cannot be read.
    val context = LocalContext.current
    val title = bean.title.orEmpty()
    val desc = bean.desc.orEmpty()
    val qrCodeUrl = bean.qrCodeUrl.orEmpty()
    val leadingWords = bean.leadingWords.orEmpty()
    val contactType = bean.contactType
    val contactPhone = bean.contactPhone.orEmpty()
    val noticeText = bean.noticeText.orEmpty()
    // Any contactType other than 1 allows the phone row. For example, contactType 1 with a
    // non-blank phone and a non-blank notice still shows the notice row.
    val showContactPhone = contactType != 1

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 24.dp, end = 16.dp, bottom = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        if (title.isNotBlank()) {
            Text(
                text = title,
                style = TextStyle(
                    color = Color(0xFF202124),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.ExtraBold,
                )
            )
        }
        if (desc.isNotBlank()) {
            // The spacer sits inside the check, so a blank description leaves no stray 6dp gap
            // under the title.
            Spacer(Modifier.height(6.dp))
            Text(
                text = desc,
                style = TextStyle(
                    color = Color(0xFF60646B),
                    fontSize = 13.sp,
                )
            )
        }

        Spacer(Modifier.height(30.dp))

        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            val placeholder = painterResource(R.mipmap.icon_photo)
            // Modifier order matters here. Size 160dp comes first, then clip, border and white
            // background, and the padding is applied last, so the picture is inset to 160 − 2×6 =
            // 148dp inside the border. The same painter is used while loading, on failure and for
            // fallback.
            AsyncImage(
                model = ImageRequest.Builder(context).data(qrCodeUrl).crossfade(true).build(),
                contentDescription = "二维码",
                modifier = Modifier
                    .size(160.dp)
                    .clip(RoundedCornerShape(4.dp))
                    .border(
                        width = 2.dp,
                        color = Color(0xFFCCDDFF),
                        shape = RoundedCornerShape(4.dp)
                    )
                    .background(Color.White)
                    .padding(6.dp),
                placeholder = placeholder,
                error = placeholder,
                fallback = placeholder,
                contentScale = ContentScale.Crop
            )

            // The 32sp line height gives each line of centred text extra vertical room.
            if (leadingWords.isNotBlank()) {
                Spacer(Modifier.height(20.dp))
                Text(
                    text = leadingWords,
                    style = TextStyle(
                        color = Color(0xFF01286F),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                        lineHeight = 32.sp,
                    ),
                    textAlign = TextAlign.Center
                )
            }
        }

        Spacer(Modifier.height(30.dp))

        // Only one of the two rows is ever shown. The phone row wins when it is allowed and the
        // number is non-blank; otherwise the notice row appears if its text is non-blank, and if
        // neither applies nothing is drawn after the spacer.
        if (showContactPhone && contactPhone.isNotBlank()) {
            TrafficHotlineRow(contactPhone) { dialPhone(context, contactPhone) }
        } else if (noticeText.isNotBlank()) {
            TrafficNoticeRow(noticeText)
        }
    }
}

/**
 * Lays out a label, a 1dp divider, the number and a dial action in one line. Only the dial text
 * responds to taps.
 */
@Composable
private fun TrafficHotlineRow(
    phone: String,
    onClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(5.dp))
            .background(Color.White)
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Text(
            text = "咨询热线",
            modifier = Modifier.padding(end = 16.dp),
            style = TextStyle(
                color = Color(0xFF48618D),
                fontSize = 14.sp,
            ),
        )
        Box(
            modifier = Modifier
                .width(1.dp)
                .height(16.dp)
                .background(Color(0xFFA2CFFF))
        )

        Spacer(Modifier.width(16.dp))

        // weight(1f) gives the number all the width the other parts leave over, so a long number
        // is cut to one line with an ellipsis, while the label and the dial action keep their full
        // width.
        Text(
            text = phone,
            modifier = Modifier.weight(1f),
            style = TextStyle(
                color = Color(0xFF001A47),
                fontSize = 14.sp,
            ),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )

        // clickable comes before padding, so the 8dp start gap is part of the tap target.
        Text(
            text = "拨打",
            modifier = Modifier
                .clickable(role = Role.Button, onClickLabel = "拨打", onClick = onClick)
                .padding(start = 8.dp),
            style = TextStyle(
                color = Color(0xFF48618D),
                fontSize = 14.sp,
            ),
        )
    }
}

/**
 * Centred white card used when no phone row is shown.
 */
@Composable
private fun TrafficNoticeRow(
    text: String,
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(5.dp))
            .background(Color.White)
            .padding(16.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = text,
            style = TextStyle(
                color = Color(0xFF001A47),
                fontSize = 14.sp,
            ),
            textAlign = TextAlign.Center
        )

    }
}

/**
 * Called only from the hotline row's click handler.
 */
private fun dialPhone(
    context: Context,
    phone: String,
) {
    // A blank number shows a toast and returns before any intent is built.
    if (phone.isBlank()) {
        Toaster.showShort("电话号码不能为空")
        return
    }
    try {
        context.startActivity(
            Intent(Intent.ACTION_DIAL).apply {
                // ACTION_DIAL only fills in the dialer with the number and does not place the
                // call, so no call permission is needed.
                data = Uri.parse("tel:$phone")
            }
        )
    } catch (_: Exception) {
        // Any failure to start the activity, such as having no app that handles the dial intent,
        // ends in a toast instead of a crash.
        Toaster.showShort("无法打开拨号界面")
    }
}
