/*
 * Draws a 58 dp top bar with up to three layers stacked in one Box: a home icon pinned to the
 * left, a scan chip and a switch-live icon pinned to the right, and a one-line title in the
 * middle. Boolean flags decide which controls appear. Colors and click callbacks can be
 * overridden, and the callbacks do nothing by default. The switch-live icon also needs
 * VzanSPUtils.isAuditVersion() to have returned false, and that call runs once, when the bar first
 * enters composition.
 */
package com.norvovia.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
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
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.util2.VzanSPUtils
import com.norvovia.R

@Composable
fun NativeHomeTopComponent(
    title: String? = null,

    homeSpacer: Boolean = false,

    showHome: Boolean = false,
    showScan: Boolean = false,
    showSwitchLive: Boolean = false,

    titleColor: Color = Color(0xFF000000),
    iconTint: Color = Color(0xFF202124),
    scanTextColor: Color = Color(0xFF202124),
    scanBorderColor: Color = Color(0xFFDDDDDD),
    backgroundColor: Color = Color.White,

    onHome: () -> Unit = ::onHomeClick,
    onScan: () -> Unit = ::onScanClick,
    onSwitchLive: () -> Unit = ::onSwitchLiveClick,

    modifier: Modifier = Modifier
) {
    // remember keeps the first result across recompositions, so a later change in what
    // isAuditVersion() returns does not show or hide the icon until the bar leaves and re-enters
    // composition.
    val hideSwitchLiveButton = remember { mutableStateOf(VzanSPUtils.isAuditVersion()) }
    // Null becomes an empty string. Longer titles keep only their first 15 UTF-16 chars, so a
    // 20-char title shows 15.
    val displayTitle = title?.take(15).orEmpty()

    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(58.dp)
            .background(backgroundColor)
    ) {
        // Left-aligned layer. It is drawn before the other layers, so later children of the Box
        // paint over it where they overlap.
        Row(
            modifier = Modifier
                .align(Alignment.CenterStart)
                .padding(start = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (showHome) {
                // Only takes effect with showHome, moving the icon from 8 dp to 12 dp off the left
                // edge.
                if (homeSpacer) {
                    Spacer(modifier = Modifier.width(4.dp))
                }
                // The tint replaces the bitmap's colors with iconTint. The clickable area is the
                // full 24x36 dp image.
                Image(
                    painter = painterResource(R.mipmap.icon_h5_home),
                    contentDescription = "首页",
                    modifier = Modifier
                        .size(width = 24.dp, height = 36.dp)
                        .clickable(role = Role.Button, onClick = onHome),
                    contentScale = ContentScale.Fit,
                    colorFilter = ColorFilter.tint(iconTint)
                )
            }
        }

        Row(
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .padding(end = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Modifier order matters here. clip comes before clickable, so the press ripple stays
            // inside the rounded corners. padding comes after clickable, so the 10 dp side padding
            // is also part of the touch target.
            if (showScan) {
                Box(
                    modifier = Modifier
                        .height(32.dp)
                        .clip(RoundedCornerShape(10.dp))
                        .border(
                            width = 1.dp,
                            color = scanBorderColor,
                            shape = RoundedCornerShape(10.dp)
                        )
                        .clickable(role = Role.Button, onClick = onScan)
                        .padding(horizontal = 10.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = stringResource(R.string.scan),
                        color = scanTextColor,
                        fontSize = 14.sp
                    )
                }
                // The gap is added only together with the chip, so the switch-live icon sits at
                // the 16 dp end padding when the chip is hidden.
                Spacer(modifier = Modifier.width(8.dp))
            }

            if (showSwitchLive && !hideSwitchLiveButton.value) {
                Image(
                    painter = painterResource(R.mipmap.icon_h5_switch_live),
                    contentDescription = "切换直播间",
                    modifier = Modifier
                        .size(width = 24.dp, height = 36.dp)
                        .clickable(role = Role.Button, onClick = onSwitchLive),
                    contentScale = ContentScale.Fit,
                    colorFilter = ColorFilter.tint(iconTint)
                )
            }
        }

        // The 120 dp end padding keeps the title clear of the right-hand controls. Only 10 dp is
        // kept on the left.
        Column(
            modifier = Modifier
                .align(Alignment.Center)
                .padding(start = 10.dp, end = 120.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The title fills the padded width and starts at its left edge. With maxLines 1,
            // basicMarquee scrolls it sideways only when it is wider than that space.
            Text(
                text = displayTitle,
                modifier = Modifier
                    .fillMaxWidth()
                    .basicMarquee(),
                color = titleColor,
                fontSize = 18.sp,
                fontWeight = FontWeight.ExtraBold,
                textAlign = TextAlign.Start,
                maxLines = 1
            )
        }
    }
}

/**
 * Default no-op handlers, so a control with no callback supplied still renders and accepts taps
 * without effect.
 */
private fun onHomeClick() = Unit
private fun onScanClick() = Unit
private fun onSwitchLiveClick() = Unit

@Preview(name = "NativeHomeTopComponent Preview", showBackground = true)
@Composable
fun NativeHomeTopComponentPreview() {
    MaterialTheme {
        // Turns on every control, so the preview shows all three layers at once.
        NativeHomeTopComponent(title = "首页", showHome = true, showScan = true, showSwitchLive = true)
    }
}
