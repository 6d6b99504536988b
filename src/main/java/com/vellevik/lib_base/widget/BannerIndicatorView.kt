/*
 * Draws a row of rounded pill-shaped dots for a paged banner, where the current page's dot is
 * wider and drawn in the selected color. Callers set the count through setCount, which remeasures,
 * then feed scroll progress through updatePosition, which only redraws. During a scroll, the
 * current dot shrinks and fades toward the normal look while the next dot grows and takes on the
 * selected color, both driven by the same offset. Sizes and colors start from dp defaults, and
 * init replaces them with any XML attributes that are set.
 */
package com.vellevik.lib_base.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.vellevik.lib_base.R

class BannerIndicatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    private var normalColor = Color.parseColor("#CCFFFFFF")
    private var selectedColor = Color.WHITE

    private var spacing = dpToPx(6f)
    private var dotHeight = dpToPx(8f)
    private var normalWidth = dpToPx(8f)
    private var selectedWidth = dpToPx(20f)

    private val rect = RectF()

    private var count = 0
    private var currentIndex = 0
    /**
     * Fraction of the way from currentIndex to the next page, expected to be between 0 and 1.
     */
    private var positionOffset = 0f

    init {

        val a = context.obtainStyledAttributes(
            attrs,
            R.styleable.BannerIndicatorView,
            0, 0
        )

        normalColor = a.getColor(
            R.styleable.BannerIndicatorView_indicatorNormalColor,
            normalColor
        )

        selectedColor = a.getColor(
            R.styleable.BannerIndicatorView_indicatorSelectedColor,
            selectedColor
        )

        spacing = a.getDimension(
            R.styleable.BannerIndicatorView_indicatorSpace,
            spacing
        )

        dotHeight = a.getDimension(
            R.styleable.BannerIndicatorView_indicatorDotHeight,
            dotHeight
        )

        normalWidth = a.getDimension(
            R.styleable.BannerIndicatorView_indicatorNormalWidth,
            normalWidth
        )

        selectedWidth = a.getDimension(
            R.styleable.BannerIndicatorView_indicatorSelectedWidth,
            selectedWidth
        )

        a.recycle()
    }

    fun getCount(): Int = count

    fun setCount(count: Int) {
        this.count = count
        // The measured width depends on count, so a new layout pass is needed, not just a redraw.
        requestLayout()
        invalidate()
    }

    fun updatePosition(index: Int, offset: Float) {
        currentIndex = index
        positionOffset = offset
        // There is no requestLayout here because, while a next dot exists, the shrink of one dot
        // equals the growth of the next, so the total width stays the same.
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {

        // A single page or no pages needs no indicator, so the view takes no space.
        if (count <= 1) {
            setMeasuredDimension(0, 0)
            return
        }

        // With density 1 and the defaults, a count of 3 gives 20 + 2*8 + 2*6 = 48 px, plus
        // horizontal padding.
        val width = selectedWidth +
                (count - 1) * normalWidth +
                (count - 1) * spacing +
                paddingLeft +
                paddingRight

        val height = dotHeight + paddingTop + paddingBottom

        setMeasuredDimension(
            resolveSize(width.toInt(), widthMeasureSpec),
            resolveSize(height.toInt(), heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (count <= 1) return

        var left = paddingLeft.toFloat()
        val top = paddingTop.toFloat()

        for (i in 0 until count) {

            val width: Float

            if (i == currentIndex) {
                // At offset 0.5 with widths 20 and 8 this gives 14, and the next dot below also
                // gets 14, keeping their sum at 28.
                width = selectedWidth - (selectedWidth - normalWidth) * positionOffset
            } else if (i == currentIndex + 1) {
                width = normalWidth + (selectedWidth - normalWidth) * positionOffset
            } else {
                width = normalWidth
            }

            val fraction = when {
                i == currentIndex -> 1f - positionOffset
                i == currentIndex + 1 -> positionOffset
                else -> 0f
            }

            paint.color = blendColor(fraction, normalColor, selectedColor)

            rect.set(left, top, left + width, top + dotHeight)

            // A corner radius of half the height rounds the short ends into semicircles.
            canvas.drawRoundRect(
                rect,
                dotHeight / 2,
                dotHeight / 2,
                paint
            )

            left += width + spacing
        }
    }

    // Linear interpolation of each ARGB channel, rounded to the nearest value
    fun blendColor(ratio: Float, normal: Int, selected: Int): Int {

        val startA = Color.alpha(normal) / 255f
        val startR = Color.red(normal) / 255f
        val startG = Color.green(normal) / 255f
        val startB = Color.blue(normal) / 255f

        // Example: with normal alpha 204, selected alpha 255 and ratio 0.5, the value is 0.8 +
        // 0.2*0.5 = 0.9; times 255 gives 229.5, and adding 0.5 rounds it to 230.
        val a = ((startA + (Color.alpha(selected) / 255f - startA) * ratio) * 255f + 0.5f).toInt()

        val r = ((startR + (Color.red(selected) / 255f - startR) * ratio) * 255f + 0.5f).toInt()

        val g = ((startG + (Color.green(selected) / 255f - startG) * ratio) * 255f + 0.5f).toInt()

        val b = ((startB + ratio * (Color.blue(selected) / 255f - startB)) * 255f + 0.5f).toInt()

        return (a shl 24) or (r shl 16) or (g shl 8) or b
    }

    /**
     * Example: at density 3, 8 dp becomes 24 px.
     */
    fun dpToPx(dp: Float): Float {
        return dp * context.resources.displayMetrics.density
    }
}
