// Stand-in for drake StateLayout: a FrameLayout that shows one state view (content, loading, empty, error) at a time.
package com.drake.statelayout

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import app.statelayout.LoadState
import app.statelayout.StateLayoutListener

open class StateLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    var stateChangedHandler: StateLayoutListener = StateLayoutListener.StateLayoutDefaults
    private var current: Pair<View, LoadState>? = null

    /** Shows [view] for [status], hiding the state view shown before; [tag] is handed to the handler. */
    fun showState(view: View, status: LoadState, tag: Any? = null) {
        current?.let { (old, oldStatus) -> if (old !== view) stateChangedHandler.hideState(this, old, oldStatus, tag) }
        current = view to status
        stateChangedHandler.showState(this, view, status, tag)
    }
}
