/*
 * Puts click, colour and size spans on a range of a SpannableStringBuilder, and each range
 * defaults to the whole text. Each setter quietly adds nothing when start or end falls outside
 * 0..length.
 */
package app.util2

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import app.util.getColor2
import com.vellevik.lib_base.R

object SpanStyler {

    fun setClickSpan(sp: SpannableStringBuilder,
                     start: Int = 0,
                     end: Int = sp.length,
                     onClick: (View) -> Unit) {
        // The range is inclusive: for a 10-char builder, end = 10 passes, while 11 turns the call
        // into a no-op.
        if (start in 0..sp.length && end in 0..sp.length) {
            // EXCLUSIVE_EXCLUSIVE keeps text inserted later at either edge outside the span.
            sp.setSpan(ClickSpan(onClick), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    fun setForegroundColor(
            sp: SpannableStringBuilder,
            color: Int = getColor2(R.color.color_00B849),
            start: Int = 0,
            end: Int = sp.length
    ) {
        if (start in 0..sp.length && end in 0..sp.length) {
            sp.setSpan(ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    fun setAbsoluteSize(
            sp: SpannableStringBuilder,
            size: Int,
            start: Int = 0,
            end: Int = sp.length
    ) {
        if (start in 0..sp.length && end in 0..sp.length) {
            // The true flag makes size count in dip, not pixels.
            sp.setSpan(AbsoluteSizeSpan(size, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    class ClickSpan(private val callback: (View) -> Unit) : ClickableSpan() {
        override fun onClick(v: View) {
            callback.invoke(v)
        }

        /**
         * Drops the underline and sets both text and background colour to the transparent colour
         * resource, in place of the link colour the superclass applies.
         */
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = false
            val color = getColor2(R.color.transparent)
            ds.color = color
            ds.bgColor = color
        }
    }
}
