/*
 * Fades state views of a StateLayout in and out. The first LOADING show on a container not yet
 * remembered uses the default display and stores that container weakly. Later shows fade from
 * transparent to opaque. Hides fade to transparent, and a listener then runs the default hide.
 */
package app.statelayout.fade

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import com.drake.statelayout.StateLayout
import java.lang.ref.WeakReference
import app.statelayout.LoadState
import app.statelayout.StateLayoutListener

open class FadeStateAnimator(var fadeDuration: Long = 400) : StateLayoutListener {

    /**
     * Starts empty, so the first container seen never matches it.
     */
    var containerRef: WeakReference<StateLayout?> = WeakReference(null)

    override fun showState(container: StateLayout, state: View, status: LoadState, o: Any?) {
        //判断是否是首次加载,如果是则用默认显示方式
        if (container != containerRef.get() && status == LoadState.LOADING) {
            containerRef = WeakReference(container)
            StateLayoutListener.StateLayoutDefaults.showState(container, state, status, o)
        } else {
            super.showState(container, state, status, o)
            state.alpha = 0F
            // Clearing the listener stops a FadeOutListener left from an earlier hide on this view
            // from hiding it when this fade-in ends.
            state.animate()
                .setDuration(fadeDuration)
                .setListener(null)
                .alpha(1F)
                .start()
        }
    }

    override fun hideState(container: StateLayout, state: View, status: LoadState, o: Any?) {
        // Matches only containers other than the one stored by showState, since this branch stores
        // nothing.
        if (container != containerRef.get() && status == LoadState.LOADING) {
            super.hideState(container, state, status, o)
        } else {
            state.animate().setDuration(fadeDuration).alpha(0F)
                .setListener(FadeOutListener(container, state, status, o)).start()
        }
    }

    class FadeOutListener(
        val container: StateLayout,
        val state: View,
        val status: LoadState,
        val o: Any?
    ) : AnimatorListenerAdapter() {
        /**
         * The default hide runs after the fade, so the view stays in place while it goes
         * transparent.
         */
        override fun onAnimationEnd(animation: Animator) {
            StateLayoutListener.StateLayoutDefaults.hideState(container, state, status, o)
        }
    }
}
