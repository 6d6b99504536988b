/*
 * Keeps the agent ID binding popup's composable lambdas as stored values. They hold the drag
 * handle, the Chinese prompt asking for an agent ID, a 20 dp clear icon and a preview that calls
 * BindAgentIdPopup with two empty callbacks.
 */
package com.norvovia.components2

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.norvovia.R

object BindAgentIdPopupComposableSingletonsKt {
    val dragHandle: @Composable () -> Unit = {
        renderBindAgentIdDragHandle()
    }

    /**
     * The placeholder text and the clear icon tint use the same color value.
     */
    val placeholder: @Composable () -> Unit = {
        Text(
            "请输入代理ID",
            style = TextStyle(color = Color(0xFFB8BABF), fontSize = 14.sp),
        )
    }

    val clearIcon: @Composable () -> Unit = {
        Icon(
            painterResource(R.mipmap.icon_clear_input),
            contentDescription = "清除",
            modifier = Modifier.size(20.dp),
            tint = Color(0xFFB8BABF),
        )
    }

    // Popup with no-op callbacks
    val popupPreview: @Composable () -> Unit = {
        BindAgentIdPopup({ }, { })
    }
}
