/*
 * Provides a Modifier that, when enabled, draws its content through an offscreen layer whose paint
 * removes all color saturation, making the content grayscale. When disabled, the modifier is
 * returned unchanged.
 */
package com.norvovia.utils

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ColorMatrix
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas

/**
 * Compose UI Extensions：灰度滤镜
 */
fun Modifier.grayScale(enabled: Boolean): Modifier {
    if (!enabled) return this

    return this.drawWithContent {
        drawIntoCanvas { canvas ->
            // 1. 在独立图层中绘制，图层画笔使用饱和度为 0 的颜色矩阵滤镜
            val paint = Paint().apply {
                // setToSaturation(0f) sets every output color channel to the same weighted sum of
                // the input RGB and leaves alpha unchanged.
                colorFilter = ColorFilter.colorMatrix(ColorMatrix().apply { setToSaturation(0f) })
            }
            canvas.saveLayer(
                bounds = Rect(Offset.Zero, size),
                paint = paint
            )
            // 2. 绘制原始内容（这些内容会被收集到图层中）
            drawContent()
            // 3. 完成并提交图层
            canvas.restore()
        }
    }
}
