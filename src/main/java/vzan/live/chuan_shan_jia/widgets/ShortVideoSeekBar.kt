/*
 * Seek bar that lets one optional listener see every touch event before the normal seek handling
 * runs.
 */
package vzan.live.chuan_shan_jia.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatSeekBar

class ShortVideoSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet,
    defStyleAttr: Int = 0,
    // Accepted but not passed on to the superclass
    defStyleRes: Int = 0
) : AppCompatSeekBar(context, attrs, defStyleAttr) {

    private var customTouchListener: View.OnTouchListener? = null

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // The listener's return value is ignored, so it cannot consume the event. The superclass
        // still handles every touch and decides the result.
        customTouchListener?.onTouch(this, event)
        return super.onTouchEvent(event)
    }

    fun setCustomOnTouchListener(customTouchListener: View.OnTouchListener?) {
        this.customTouchListener = customTouchListener
    }

}
