/*
 * Shows a full-width modal dialog that turns a text payload into a QR code image, with a title
 * above it and a fixed scan prompt below. showQrDialog builds the QR bitmap in the background and
 * passes the resulting ThumbnailState to QrDialogContent. QrDialogContent shows a spinner, a
 * failure message or the bitmap, depending on that state. Both the dialog's own dismiss request
 * and the close icon in the top-right corner call the same onDismiss. The theme supplies the
 * gradient start, the border colour and the spinner colour.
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
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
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
import com.norvovia.iconcss.AppIconFont
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Composable
fun showQrDialog(
    title: String,
    content: String,
    theme: MineEntryQrDialogTheme,
    onDismiss: () -> Unit
) {
    // The loader gets the application context, not the activity-scoped one from LocalContext,
    // because it is used inside a background coroutine.
    val context = LocalContext.current.applicationContext
    // Converts the 200.dp display size to pixels for the current density, so the bitmap is
    // generated at the resolution it is drawn at. For example, a density of 2.75 gives 550 px.
    val qrSize = with(LocalDensity.current) { 200.dp.roundToPx() }
    // The QR bitmap is rendered off the main thread; a blank content yields the failure state.
    val qrState = produceState<ThumbnailState>(
        initialValue = ThumbnailState.Loading,
        key1 = content,
        key2 = qrSize
    ) {
        // Keys that change restart the producer, but the previous value stays in place. Resetting
        // to Loading first shows the spinner instead of the stale QR code while the new one
        // renders.
        value = ThumbnailState.Loading
        value = if (content.isBlank()) {
            ThumbnailState.Failed
        } else {
            // The loader object is passed as the withContext block itself. Its ThumbnailState
            // result becomes the state value, and the rendering runs on the Default dispatcher
            // instead of the main thread.
            withContext(Dispatchers.Default, QrCodeBitmapLoader(context, content, qrSize))
        }
    }.value

    // Turning off the platform default width lets the content choose its own width, which
    // QrDialogContent sets to 84% of the available width.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            usePlatformDefaultWidth = false,
        )
    ) {
        QrDialogContent(theme = theme, onDismiss = onDismiss, title = title, state = qrState)
    }
}

@Composable
private fun QrDialogContent(
    theme: MineEntryQrDialogTheme,
    onDismiss: () -> Unit,
    title: String,
    state: ThumbnailState
) {
    // The outer box has no clipping or padding. This lets the close button be layered over the
    // card's corner instead of being laid out inside it.
    Box(
        modifier = Modifier.fillMaxWidth(fraction = 0.84f),
        contentAlignment = Alignment.TopStart
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(16.dp))
                .background(
                    Brush.verticalGradient(
                        colors = listOf(theme.backgroundStart, Color.White)
                    )
                )
                .padding(horizontal = 24.dp, vertical = 28.dp),
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = title,
                    color = Color(0xFF202124),
                    fontSize = 18.sp,
                    fontWeight = FontWeight.SemiBold
                )
                Spacer(modifier = Modifier.height(16.dp))
                // The 8.dp padding inside this clipped, qrBorder-coloured box forms the frame, so
                // the white 200.dp square ends up inside a 216.dp border.
                Box(
                    modifier = Modifier
                        .clip(RoundedCornerShape(16.dp))
                        .background(theme.qrBorder)
                        .padding(8.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    Box(
                        modifier = Modifier
                            .size(200.dp)
                            .background(Color.White, RoundedCornerShape(12.dp)),
                        contentAlignment = Alignment.Center
                    ) {
                        // The Ready branch reads bitmap through a smart cast on state. The Loading
                        // and Failed branches carry no data.
                        when (state) {
                            ThumbnailState.Loading -> {
                                CircularProgressIndicator(
                                    modifier = Modifier.size(28.dp),
                                    color = theme.accent,
                                    strokeWidth = 2.dp
                                )
                            }

                            ThumbnailState.Failed -> {
                                Text(
                                    text = "二维码生成失败，请稍后重试",
                                    modifier = Modifier.padding(horizontal = 24.dp),
                                    color = Color(0xFF919499),
                                    fontSize = 13.sp,
                                    textAlign = TextAlign.Center
                                )
                            }

                            is ThumbnailState.Ready -> {
                                // The image is 200.dp square, and the bitmap was generated at that
                                // same size in pixels, so Fit draws it without rescaling in the
                                // usual case.
                                Image(
                                    bitmap = state.bitmap,
                                    contentDescription = title,
                                    modifier = Modifier.size(200.dp),
                                    contentScale = ContentScale.Fit
                                )
                            }
                        }
                    }
                }
                Spacer(modifier = Modifier.height(12.dp))
                Text(
                    text = "请让代理扫一扫",
                    color = Color(0xFF60646B),
                    fontSize = 16.sp
                )
            }
        }
        // This box is declared after the card, so it is drawn on top of it and receives the taps.
        // The offset of -4.dp and 12.dp places the 40.dp touch target just inside the card's
        // top-right corner.
        Box(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .offset(x = (-4).dp, y = 12.dp)
                .size(40.dp)
                .clickable(onClick = onDismiss),
            contentAlignment = Alignment.Center
        ) {
            AppIconFont.Icon(
                name = "close-line",
                size = 32.sp,
                color = Color(0xFF919499),
            )
        }
    }
}
