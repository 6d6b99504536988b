/*
 * Shows a QR code image in a modal bottom sheet and lets the user save it by long-pressing.
 * BottomQrcodePopupHost collects the shared PopupStateHolder state and composes the sheet only for
 * a ready state, passing that state's title and image URL. Dismissing the sheet calls
 * PopupStateHolder.hide(). A long press goes from the composition context to the hosting
 * FragmentActivity, asks for write-storage permission, and downloads the image through ImageUtils
 * only when that permission is granted.
 */
package com.norvovia.components2

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import app.scan.PopupState
import app.scan.PopupStateHolder

import app.util2.ImageUtils

import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.request.crossfade

import com.norvovia.R

import permission.PermissionRationale

import permission.PermissionRequester

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BottomQrcodePopup(
    title: String,
    img: String,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    // skipPartiallyExpanded = true makes the sheet open straight to full height instead of
    // stopping at a half-expanded position.
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true
    )

    // onDismissRequest fires on a swipe down or a tap outside the sheet. The sheet has no drag
    // handle, so swiping the body is the only drag gesture.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        shape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
        containerColor = Color.White,
        dragHandle = null,
    ) {
        // navigationBarsPadding comes after the fixed padding, so the system navigation bar inset
        // is added on top of the 32dp bottom padding.
        Column(
            modifier =  modifier.fillMaxWidth().padding(top = 24.dp, bottom = 32.dp).navigationBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // A blank title, whether empty or whitespace only, is skipped, but the 20dp spacer
            // below still renders above the image.
            if (title.isNotBlank()) {
                Text(
                    text = title,
                    textAlign = TextAlign.Center,
                    style = TextStyle(
                        color = Color(0xFF202124),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Medium,
                    ),
                )
            }

            Spacer(Modifier.height(20.dp))

            // The same local painter serves as placeholder, error and fallback, so loading, a
            // failed load and null data all show the same icon.
            val painter = painterResource(R.mipmap.icon_photo)

            AsyncImage(
                model = ImageRequest.Builder(context)
                    .data(img)
                    .crossfade(true)
                    .build(),
                contentDescription = "二维码",
                modifier = Modifier
                    .size(200.dp)
                    .combinedClickable(
                        onClick = {},
                        onLongClick = {
                            // 长按后的逻辑
                            saveQrCode(context, img)
                        },
                    ),
                placeholder = painter,  // 占位图
                error = painter,        // 错误图
                fallback = painter,     // 空图片时的替代图
                contentScale = ContentScale.Fit,                  // 图片填充方式
            )

            Spacer(Modifier.height(12.dp))

            Text(
                text = "长按二维码或微信扫一扫",
                textAlign = TextAlign.Center,
                style = TextStyle(
                    color = Color(0xFF60646B),
                    fontSize = 13.sp,
                ),
            )
        }
    }
}

@Preview(showBackground = true, name = "BottomQrcodePopup - 客服二维码")
@Composable
private fun BottomQrcodePopupCustomerServicePreview() {
    MaterialTheme {
        BottomQrcodePopup(
            title = "客服二维码",
            img = "https://example.com/qr.png",
            onDismiss = {}
        )
    }
}

@Preview(showBackground = true, name = "BottomQrcodePopup - 公众号二维码")
@Composable
private fun BottomQrcodePopupOfficialAccountPreview() {
    MaterialTheme {
        BottomQrcodePopup(
            title = "关注公众号，获取最新消息",
            img = "https://example.com/qr2.png",
            onDismiss = {}
        )
    }
}

/**
 * 从 Compose Context 向上查找 Activity
 */
private fun findActivity(context: Context): Activity? {
    // Compose contexts can be wrapped, for example by a theme wrapper, so the loop unwraps
    // baseContext until it reaches an Activity. It returns null once it reaches a context that is
    // not a ContextWrapper.
    var ctx = context
    while (ctx is ContextWrapper) {
        if (ctx is Activity) return ctx
        ctx = ctx.baseContext
    }
    return null
}

/**
 * 申请存储权限，全部授权后保存二维码图片
 */
private fun saveQrCode(context: Context, img: String) {
    // If no FragmentActivity is found, the function returns silently, with no permission prompt
    // and nothing saved.
    val activity = findActivity(context) as? FragmentActivity ?: return
    PermissionRequester.with(activity)
        .permission("android.permission.WRITE_EXTERNAL_STORAGE")
        .interceptor(PermissionRationale(R.string.writePermission_permission_request))
        .request { _, allGranted ->
            if (allGranted) {
                ImageUtils.saveImageByUrl(activity, img)
            }
        }
}

@Composable
fun BottomQrcodePopupHost() {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so state
    // changes made while the host is in the background appear on return.
    val popupState = PopupStateHolder.popupState.collectAsStateWithLifecycle()
    when (val state = popupState.value) {
        // The hidden state composes nothing, so the sheet leaves composition rather than animating
        // closed.
        PopupState.PopupStateHidden -> {}

        is PopupState.PopupStateReady -> BottomQrcodePopup(
            title = state.title,
            img = state.img,
            onDismiss = { PopupStateHolder.hide() },
        )
    }
}
