/*
 * Works out the size an image request should target from a view's layout params, measured size and
 * padding, suspending until a pre-draw pass when that cannot yet be resolved. size() goes through
 * awaitSize, which first tries getSize, built from getWidth and getHeight via resolveDimension. If
 * either side is unresolved, a pre-draw listener retries on each pass, resumes the coroutine once
 * and removes itself, and cancellation also removes it.
 */
package app.view.size

import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import coil3.size.Dimension
import coil3.size.Size
import coil3.size.SizeResolver as SuspendSizeResolver
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

interface ViewSizeResolver<T : View> : SuspendSizeResolver {

    val view: T

    override suspend fun size(): Size = awaitSize(this)

    /**
     * Removes [listener] from [observer], or from the view's current observer if [observer] is no longer alive.
     */
    fun removeOnPreDraw(observer: ViewTreeObserver, listener: ViewTreeObserver.OnPreDrawListener) {
        if (observer.isAlive) {
            observer.removeOnPreDrawListener(listener)
        } else {
            view.viewTreeObserver.removeOnPreDrawListener(listener)
        }
    }

    /**
     * Return true if the [View]'s current padding should reduce the [View]'s size.
     * Defaults to true.
     */
    fun usePadding() = true

    fun resolveDimension(layoutParam: Int, viewSize: Int, padding: Int): Dimension? {
        // WRAP_CONTENT gives an undefined dimension, so this axis is left unconstrained rather
        // than failing.
        return if (layoutParam == ViewGroup.LayoutParams.WRAP_CONTENT) {
            Dimension.Undefined
        } else {
            // A fixed layout size wins: width 300 with padding 20 gives 280. MATCH_PARENT (-1)
            // gives -21 here and falls through to the measured view size.
            val paramSize = layoutParam - padding
            if (paramSize > 0) {
                Dimension(paramSize)
            } else {
                val size = viewSize - padding
                if (size > 0) {
                    Dimension(size)
                } else {
                    // Null means unresolved, for example a view not yet laid out whose measured
                    // size is 0.
                    null
                }
            }
        }
    }

    /** Return the view's size or null if it cannot be resolved. */
    fun getSize(): Size? {
        // Both sides must resolve, or the caller waits for a pre-draw pass.
        val width = getWidth() ?: return null
        val height = getHeight() ?: return null
        return Size(width = width, height = height)
    }

    fun getWidth(): Dimension?{
        val view = view
        val layoutParams = view.layoutParams
        val paddingX = if (usePadding()) view.paddingLeft + view.paddingRight else 0
        // Missing layout params become -1, the MATCH_PARENT value, which sends resolution to the
        // measured width.
        return resolveDimension(layoutParams?.width ?: -1, view.width, paddingX)
    }

    fun getHeight():Dimension?{
        val view = view
        val layoutParams = view.layoutParams
        val paddingY = if (usePadding()) view.paddingTop + view.paddingBottom else 0
        return resolveDimension(layoutParams?.height ?: -1, view.height, paddingY)
    }

    /**
     * Wait for a preDraw and then return the view's size.
     */
    private suspend fun awaitSize(resolver: ViewSizeResolver<T>): Size =
        resolver.getSize() ?: suspendCancellableCoroutine { continuation ->
            val viewTreeObserver = resolver.view.viewTreeObserver

            val preDrawListener = object : ViewTreeObserver.OnPreDrawListener {

                // Guards against resuming the continuation twice if another pre-draw arrives
                // before the removal takes effect.
                private var isResumed = false

                override fun onPreDraw(): Boolean {
                    val size = resolver.getSize()
                    if (size != null) {
                        resolver.removeOnPreDraw(viewTreeObserver, this)
                        if (!isResumed) {
                            isResumed = true
                            continuation.resume(size)
                        }
                    }
                    // Always returns true so the current draw is never cancelled, even while the
                    // size is still unresolved.
                    return true
                }
            }

            viewTreeObserver.addOnPreDrawListener(preDrawListener)

            // If the coroutine is cancelled before a size resolves, the listener is detached so it
            // does not stay registered.
            continuation.invokeOnCancellation { resolver.removeOnPreDraw(viewTreeObserver, preDrawListener) }
        }

}
