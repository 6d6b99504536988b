/*
 * Holds two fixed composable lambdas, each drawing a BottomQrcodePopup inside a Box padded by 16
 * dp. Both pass the same image URL and a remembered no-op callback, so they differ only in the
 * title text.
 */
package com.norvovia.components2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object BottomQrcodePopupComposableSingletons {
    val officialAccountPopup: @Composable () -> Unit = {
        Box(Modifier.padding(16.dp)) {
            // Dismiss handler does nothing; remembered so the same instance is reused across recompositions
            BottomQrcodePopup("我的公众号", "https://images.example/live/1284407046/upload/image/png/20260622/739046c79dbb4f308a6accf7fb7fa17b.png", remember { {} })
        }
    }

    val consultQrcodePopup: @Composable () -> Unit = {
        Box(Modifier.padding(16.dp)) {
            // Same image URL and empty callback as officialAccountPopup, so only the title string
            // changes what is drawn.
            BottomQrcodePopup("长按二维码识别，随时咨询", "https://images.example/live/1284407046/upload/image/png/20260622/739046c79dbb4f308a6accf7fb7fa17b.png", remember { {} })
        }
    }
}
