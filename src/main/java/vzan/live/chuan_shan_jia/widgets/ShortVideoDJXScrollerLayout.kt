/*
 * Scroller layout that passes each scroll change to one optional listener after the base class has
 * handled it. Passing null to setOnDJXScrollerListener stops the forwarding.
 */
package vzan.live.chuan_shan_jia.widgets

import android.content.Context
import android.util.AttributeSet
import com.bytedance.sdk.djx.core.business.view.scroll.DJXScrollerLayout
import listener.OnDJXScrollerListener

class ShortVideoDJXScrollerLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : DJXScrollerLayout(context, attrs, defStyleAttr) {

    private var scrollListener: OnDJXScrollerListener? = null

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        scrollListener?.onScrollChanged(l, t, oldl, oldt)
    }

    fun setOnDJXScrollerListener(scrollListener: OnDJXScrollerListener?) {
        this.scrollListener = scrollListener
    }

}
