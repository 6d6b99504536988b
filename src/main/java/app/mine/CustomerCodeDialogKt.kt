/*
 * Shows a fixed-width modal dialog that renders the given text as a QR code, with a close glyph, a
 * title and a hint line. A produceState coroutine turns the content into an ImageState, and the
 * central 200dp box draws it as a spinner, a failure message or the bitmap. The pixel size handed
 * to the loader is derived from the same 200dp as that box. Both the dialog's dismiss request and
 * the close glyph call onDismiss; the dialog keeps no state of its own beyond the QR result.
 */
package app.mine

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Composable
fun CustomerCodeDialogContent(
    content: String,
    onDismiss: () -> Unit,
) {
    // The loader receives the application-level context rather than the composition's local one.
    val context = LocalContext.current.applicationContext
    // Converts the 200dp box size to whole pixels at the current density, e.g. 600 px at density
    // 3.0, so the bitmap matches the display box; as a produceState key, a density change
    // regenerates the code.
    val sizePx = with(LocalDensity.current) { 200.dp.roundToPx() }
    // The QR bitmap is generated off the main thread; blank content counts as a failure.
    val qrState by produceState<ImageState>(initialValue = ImageState.Loading, content, sizePx) {
        // produceState restarts this block with the same state when content or sizePx changes, so
        // without this reset the previous result would stay visible until the new one arrives.
        value = ImageState.Loading
        value = if (content.isBlank()) {
            ImageState.Failed
        } else {
            // The loader runs as the withContext block on the Default pool and its result becomes
            // the state; a key change cancels this coroutine before a stale result can be
            // assigned.
            withContext(
                Dispatchers.Default,
                QrBitmapLoader(context = context, text = content, size = sizePx),
            )
        }
    }

    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(usePlatformDefaultWidth = false),
    ) {
        Box(
            modifier = Modifier
                .width(300.dp)
                .clip(RoundedCornerShape(16.dp))
                .background(
                    brush = Brush.verticalGradient(
                        listOf(Color(0xFFE9EFFF), Color.White),
                    ),
                ),
        ) {
            // Clipping to a circle before clickable keeps the touch ripple round; the 30sp line
            // height inside the 32dp box keeps the glyph roughly vertically centred.
            Text(
                text = "×",
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(8.dp)
                    .size(32.dp)
                    .clip(CircleShape)
                    .clickable(onClick = onDismiss),
                color = Color(0xFF60646B),
                fontSize = 24.sp,
                textAlign = TextAlign.Center,
                lineHeight = 30.sp,
            )

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 28.dp, bottom = 20.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = "客户二维码",
                    color = Color(0xFF202124),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium,
                    lineHeight = 24.sp,
                )

                Spacer(modifier = Modifier.height(20.dp))

                Box(
                    modifier = Modifier
                        .size(200.dp)
                        .background(Color.White),
                    contentAlignment = Alignment.Center,
                ) {
                    // Binding the delegated state to a local val lets the Ready branch smart-cast
                    // and read bitmap.
                    when (val state = qrState) {
                        ImageState.Loading -> CircularProgressIndicator(
                            modifier = Modifier.size(28.dp),
                            color = Color(0xFF006CFF),
                            strokeWidth = 2.dp,
                        )
                        // Shown both for blank content and for any Failed result the loader
                        // returns.
                        ImageState.Failed -> Text(
                            text = "二维码生成失败，请稍后重试",
                            modifier = Modifier.padding(horizontal = 24.dp),
                            color = Color(0xFF919499),
                            fontSize = 13.sp,
                            textAlign = TextAlign.Center,
                        )
                        is ImageState.Ready -> Image(
                            bitmap = state.bitmap,
                            contentDescription = "客户二维码",
                            modifier = Modifier.size(200.dp),
                            contentScale = ContentScale.Fit,
                        )
                    }
                }

                Spacer(modifier = Modifier.height(20.dp))

                Text(
                    text = "出示二维码给代理，可快速查询相关信息",
                    color = Color(0xFF60646B),
                    fontSize = 14.sp,
                    textAlign = TextAlign.Center,
                    lineHeight = 22.sp,
                )
            }
        }
    }
}
