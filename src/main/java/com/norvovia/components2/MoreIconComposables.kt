/*
 * Holds one shared composable lambda that draws a white vertical three-dot icon, for callers to
 * invoke or pass wherever a composable lambda is expected.
 */
package com.norvovia.components2

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * 存放“更多”菜单图标的可组合 lambda
 */
object MoreIconComposables {
    /**
     * Created once with the object and reused by every caller; the fixed 19 dp size and explicit
     * white tint apply regardless of the surrounding content color, and accessibility services
     * read the description.
     */
    val moreIconLambda: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.MoreVert,
            contentDescription = "更多",
            modifier = Modifier.size(19.dp),
            tint = Color.White
        )
    }
}
