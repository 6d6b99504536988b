/*
 * Shows one feed ad at the head of the short drama aggregation page. refreshAd cancels any earlier
 * job and launches ShowAdvertisementCoroutine on the host's view lifecycle. The lookups here read
 * the header's width view, container and content layout. loadAdView turns the SDK's load callback
 * into a suspend result. attachLayout and attachAdView store weak references, and closeAd later
 * uses them to empty and hide the ad. Because this is a singleton, that state is shared by every
 * page that calls it.
 */
package ads

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.util.hideView
import app.util2.Logger2
import com.bytedance.sdk.djx.DJXSdk
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFeedAd
import java.lang.ref.WeakReference
import kotlin.coroutines.resume
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import vzan.live.chuan_shan_jia.R
import vzan.live.chuan_shan_jia.fragments.HomeShortVideoFragment

/** 短剧聚合页头部的信息流广告 */
object AdHelper {
    private const val TAG = "PangolinAdvertisement ==>"
    private const val FEED_CODE_ID = ""
    /**
     * Holds the job of the latest refresh, so refreshAd can cancel it before starting the next
     * one.
     */
    private var adJob: Job? = null
    /**
     * Weak references, so this object does not keep the page's views reachable; once they are
     * collected, closeAd skips them.
     */
    private var containerRef: WeakReference<ViewGroup>? = null
    private var adViewRef: WeakReference<View>? = null

    fun isSdkInitialized() = TTAdSdk.isSdkReady()

    fun isLoggedIn() = DJXSdk.service()?.isLogin == true

    /**
     * Null while there is no aggregation fragment or it has no view. Then the three lookups below
     * also give null, and the width gives 0f.
     */
    private fun headerView(fragment: HomeShortVideoFragment) = fragment.currentAggregationFragment?.view

    fun getViewWidth(fragment: HomeShortVideoFragment) =
        headerView(fragment)?.findViewById<View>(R.id.viewAdvertisementGroupWidth)?.width?.toFloat() ?: 0f

    fun createAdContainer(fragment: HomeShortVideoFragment) = headerView(fragment)?.findViewById<ViewGroup>(R.id.flAdvertisementGroup)

    fun createContentLayout(fragment: HomeShortVideoFragment) = headerView(fragment)?.findViewById<ViewGroup>(R.id.flAdvertisementContent)

    /** 把内容布局放进广告容器，关闭按钮收起广告 */
    fun attachLayout(container: ViewGroup, layout: ViewGroup) {
        containerRef = WeakReference(container)
        // A layout already in this container is left alone. One held by another parent is detached
        // first, since addView rejects a child that has a parent.
        if (layout.parent !== container) {
            (layout.parent as? ViewGroup)?.removeView(layout)
            container.addView(layout)
        }
        (container.parent as? View)?.findViewById<View>(R.id.ivCloseAdvertisement)?.setOnClickListener { closeAd() }
    }

    fun attachAdView(adView: View) {
        adViewRef = WeakReference(adView)
    }

    /**
     * Empties the ad view's parent, which is the content layout once ExpressRenderListener has
     * placed it. That step is skipped when no ad view is held.
     */
    fun closeAd() {
        (adViewRef?.get()?.parent as? ViewGroup)?.removeAllViews()
        containerRef?.get().hideView()
    }

    /** 加载一条信息流广告，失败时为 null */
    suspend fun loadAdView(activity: Activity, widthDp: Float, heightDp: Float): TTFeedAd? = suspendCancellableCoroutine { cont ->
        val slot = AdSlot.Builder().setCodeId(FEED_CODE_ID).setExpressViewAcceptedSize(widthDp, heightDp).build()
        // Resumes with null on error, and otherwise with the first ad of the list, so a null or
        // empty list also yields null.
        TTAdSdk.getAdManager().createAdNative(activity).loadFeedAd(slot, object : TTAdNative.FeedAdListener {
            override fun onError(code: Int, message: String?) {
                Logger2.log(TAG, "loadFeedAd onError code = $code message = $message")
                // The isActive check skips resuming once the continuation is cancelled or already
                // resumed; a second resume would throw.
                if (cont.isActive) cont.resume(null)
            }

            override fun onFeedAdLoad(ads: List<TTFeedAd>?) {
                if (cont.isActive) cont.resume(ads?.firstOrNull())
            }
        })
    }

    /**
     * Does nothing once the fragment has no activity. The job lives in the view lifecycle scope,
     * so it is cancelled when the fragment's view is destroyed.
     */
    fun refreshAd(host: HomeShortVideoFragment) {
        val activity = host.activity ?: return
        adJob?.cancel()
        adJob = host.viewLifecycleOwner.lifecycleScope.launch(block = ShowAdvertisementCoroutine(host, activity))
    }
}
