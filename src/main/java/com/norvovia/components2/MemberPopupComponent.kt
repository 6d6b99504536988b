/*
 * Shows a full-screen membership invitation over a dimmed background, but only after a coroutine
 * has checked a per-popup stored timestamp on the IO dispatcher. The result of that check goes
 * into a shared visibility state, which every close path also writes. The image picks its URL from
 * the cover type and takes its aspect ratio from the loaded picture. Tapping the image opens a
 * member registration page through ActivityRouter, while the background and the round close button
 * dismiss the popup.
 */
package com.norvovia.components2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.request.crossfade

import com.norvovia.bean.TempJsonBean

import app.scan.ActivityRouter

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Composable
fun MemberPopup(
    data: TempJsonBean,
    token: String?,
    zbid: String?,
    keyInit: Int = 0,
    onPopupClose: () -> Unit = {},
    modifier: Modifier = Modifier
) {
    // When the payload has no inner data, nothing is drawn and the timestamp check never runs.
    val dataBean = data.data ?: return
    val context = LocalContext.current
    // Keyed on the id, so a new popup starts hidden until the effect decides. A change to keyInit
    // only re-runs the check and keeps the current value.
    val isVisible = remember(data.id) { mutableStateOf(false) }
    // With showType 1 the popup only appears when no time is stored or the stored time has passed;
    // any other showType clears the stored time and always shows it.
    LaunchedEffect(data.id, dataBean.showType, keyInit) {
        // The storage key is built per popup id, so every popup with a null id shares the same
        // key.
        val id = "member_popup_${data.id.orEmpty()}"
        val currentTimeMillis = System.currentTimeMillis()
        val showType = dataBean.showType
        // This branch covers every value other than 1, including null.
        if (showType == null || showType != 1) {
            withContext(Dispatchers.IO, RemoveKeyCoroutine(id))
            isVisible.value = true
            return@LaunchedEffect
        }
        // A null read counts as never shown.
        val expiryTime = withContext(Dispatchers.IO, ReadLongCoroutine(id))
        // The comparison is strict, so a stored time equal to the current time still keeps the
        // popup hidden.
        if (expiryTime == null || currentTimeMillis > expiryTime) {
            // The current time is written back under the same key before the popup is shown.
            withContext(Dispatchers.IO, SaveExpiryCoroutine(id, currentTimeMillis))
            isVisible.value = true
        }
    }
    // The first composition always ends here, because visibility turns true only after the effect
    // resumes.
    if (!isVisible.value) return
    val imageUrl = if (dataBean.CoverType == 2) dataBean.imgUrl else dataBean.defaultImg
    // The ratio resets to 0.8 whenever the URL changes and is then replaced by the real ratio in
    // onSuccess.
    val aspectRatio = remember(imageUrl) { mutableFloatStateOf(0.8f) }
    val imageRequest = remember(imageUrl) {
        ImageRequest.Builder(context)
            .data(imageUrl)
            .crossfade(true)
            .build()
    }
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(Color(0x80000000))
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null
            ) {
                // A tap on the dim area outside the card hides the popup and notifies the caller.
                isVisible.value = false
                onPopupClose()
            },
        contentAlignment = Alignment.Center,
    ) {
        // The empty click handler consumes taps on the card, so they don't fall through to the
        // dismissing background.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 10.dp)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) { },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            AsyncImage(
                model = imageRequest,
                contentDescription = "入会引导",
                contentScale = ContentScale.Fit,
                modifier = Modifier
                    .fillMaxWidth(0.8f)
                    .aspectRatio(aspectRatio.floatValue)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) {
                        // This path hides the popup but does not call onPopupClose.
                        isVisible.value = false
                        // A null zbid becomes an empty query value. The relative path is turned
                        // into a full URL by buildUrl together with the token.
                        val frameUrl = "/live/m/member/frame-register?zbid=${zbid.orEmpty()}&transparent=1"
                        ActivityRouter.buildUrl(token, frameUrl)?.let { url ->
                            if (url.isNotBlank()) {
                                ActivityRouter.openUrl(context, url)
                            }
                        }
                    },
                // Adopt the loaded image's own aspect ratio
                onSuccess = { state ->
                    val size = state.painter.intrinsicSize
                    if (size.width > 0f && size.height > 0f) {
                        // For a 600×750 image the ratio becomes 600 / 750 = 0.8. Sizes that are
                        // zero or not positive fail the check and leave the ratio unchanged.
                        aspectRatio.floatValue = size.width.div(size.height)
                    }
                }
            )
            Spacer(modifier = Modifier.height(10.dp))
            Box(
                modifier = Modifier
                    .size(40.dp)
                    .clip(CircleShape)
                    .background(Color.White.copy(alpha = 0.8f))
                    .clickable {
                        // This does the same as a background tap: it hides the popup and notifies
                        // the caller.
                        isVisible.value = false
                        onPopupClose()
                    },
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = "×",
                    color = Color(0xFF202124),
                    fontSize = 24.sp,
                    fontWeight = FontWeight.SemiBold
                )
            }
        }
    }
}

/**
 * This is the same value as the starting ratio above: the width is 0.8 of the height.
 */
const val defaultAspectRatio = 0.8f

/**
 * 24 × 60 × 60 × 1000 milliseconds.
 */
const val millisPerDay = 86_400_000L
