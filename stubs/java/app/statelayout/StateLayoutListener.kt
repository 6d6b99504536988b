// Stand-in for drake StateLayout's state types, under the names the decompiled app.statelayout.fade.FadeStateAnimator uses.
package app.statelayout

import android.view.View
import com.drake.statelayout.StateLayout

enum class LoadState { LOADING }

/** Shows and hides a StateLayout's state views; by default adds the view if needed and toggles its visibility. */
interface StateLayoutListener {
    fun showState(container: StateLayout, state: View, status: LoadState, o: Any?) {
        if (state.parent == null) container.addView(state)
        state.visibility = View.VISIBLE
    }

    fun hideState(container: StateLayout, state: View, status: LoadState, o: Any?) {
        state.visibility = View.GONE
    }

    companion object StateLayoutDefaults : StateLayoutListener
}
