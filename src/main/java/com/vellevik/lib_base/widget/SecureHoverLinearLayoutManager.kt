/*
 * Wraps a HoverLinearLayoutManager so that any Throwable thrown while laying out children is
 * logged as a warning instead of propagating, which leaves that layout pass unfinished.
 */
package com.vellevik.lib_base.widget

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.layoutmanager.HoverLinearLayoutManager

/**
 * 兼容悬浮头布局的线性布局管理器，拦截布局子项时的异常并记录日志，避免崩溃。
 */
class SecureHoverLinearLayoutManager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : HoverLinearLayoutManager(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Gives a linear layout manager's orientation-and-reverse constructor shape on top of the
     * default constructor.
     */
    constructor(context: Context, orientation: Int, reverseLayout: Boolean) : this(context) {
        setOrientation(orientation)
        setReverseLayout(reverseLayout)
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (ex: Throwable) {
            // Concatenating with "" turns a null message into the text "null".
            Log.w("SecureHoverLinearLayoutManager", "" + ex.localizedMessage)
        }
    }

}
