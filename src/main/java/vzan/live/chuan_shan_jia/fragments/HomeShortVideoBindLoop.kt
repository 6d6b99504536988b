/*
 * Polls the fragment for its view every 500 ms, up to 10 times. On the first non-null view it
 * wires the host's scroller listener and click handlers and refreshes ads. Cancelling the scope
 * stops further checks.
 */
package vzan.live.chuan_shan_jia.fragments

import android.view.View
import androidx.fragment.app.Fragment
import ads.AdHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import vzan.live.chuan_shan_jia.R
import vzan.live.chuan_shan_jia.widgets.ShortVideoDJXScrollerLayout

class HomeShortVideoBindLoop(
    private val fragment: Fragment,
    private val host: HomeShortVideoFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val maxRetryCount = 10
            var retryCount = 0

            var view: View? = fragment.view
            // Waits for the fragment's view, then binds the scroller and click listeners once
            do {
                // The delay comes before each check, so even an existing view is bound only after
                // 500 ms; one appearing at 1.2 s is bound at 1.5 s.
                retryCount++
                delay(500L)
                view = fragment.view
                if (view != null) {
                    val ivUnlockRewards = view.findViewById<View>(R.id.ivUnlockRewards)
                    val ivMyCollection = view.findViewById<View>(R.id.ivMyCollection)
                    val ivMyUnlock = view.findViewById<View>(R.id.ivMyUnlock)
                    // Detaching the previous layout first stops it calling back into the host once
                    // the new layout replaces it.
                    host.scrollerLayout?.setOnDJXScrollerListener(null)
                    host.scrollerLayout = view.findViewById<ShortVideoDJXScrollerLayout>(R.id.djx_scroll_layout)
                    host.scrollerLayout?.setOnDJXScrollerListener(host)
                    ivUnlockRewards?.setOnClickListener(host)
                    ivMyCollection?.setOnClickListener(host)
                    ivMyUnlock?.setOnClickListener(host)
                    AdHelper.refreshAd(host)
                }
            } while (retryCount < maxRetryCount && view == null && scope.isActive)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
