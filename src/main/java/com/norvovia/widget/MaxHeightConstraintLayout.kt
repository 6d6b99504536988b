/*
 * ConstraintLayout that caps its own height at 40% of the screen height. The cap is worked out
 * once at construction and applied in onMeasure by rewriting the height measure spec before the
 * normal measuring runs.
 */
package com.norvovia.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

class MaxHeightConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var maxHeight: Int = -1

    init {
        // 设置最大高度，默认为屏幕高度的40%
        val displayMetrics = context.resources.displayMetrics
        // For example, a 2400 px tall display gives a cap of 960 px.
        maxHeight = (displayMetrics.heightPixels * 0.4).toInt()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val adjustedHeightMeasureSpec = if (maxHeight > 0) {
            // 强制设置最大高度限制
            if (View.MeasureSpec.getSize(heightMeasureSpec) > maxHeight || View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.UNSPECIFIED) {
                // A size above the cap, or an UNSPECIFIED mode, becomes AT_MOST the cap, so
                // shorter content still wraps. Specs already within the cap pass through
                // unchanged.
                View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST)
            } else {
                heightMeasureSpec
            }
        } else {
            heightMeasureSpec
        }

        super.onMeasure(widthMeasureSpec, adjustedHeightMeasureSpec)
    }
}
