/*
 * Listener objects for one TTAdSdk feed ad. A dislike choice and a successful render both go
 * through AdHelper, which keeps the ad view and its container. Render failures, clicks and shows
 * are only logged.
 */
package ads

import android.view.View
import android.view.ViewGroup
import app.util2.Logger2
import com.bytedance.sdk.openadsdk.TTFeedAd

private const val TAG = "PangolinAdvertisement ==>"

/** 用户选择不感兴趣：收起广告 */
class DislikeCallback : TTFeedAd.DislikeInteractionCallback {
    override fun onSelected(position: Int, value: String?, enforce: Boolean) {
        AdHelper.closeAd()
    }
}

/** 模版渲染完成后把广告视图放进内容布局 */
class ExpressRenderListener(private val layout: ViewGroup, private val ad: TTFeedAd) : TTFeedAd.ExpressRenderListener {
    override fun onRenderSuccess(view: View?, width: Float, height: Float, isExpress: Boolean) {
        // The ad's own view is used rather than the passed view; with no ad view, the layout keeps
        // its current children.
        val adView = ad.adView ?: return
        (adView.parent as? ViewGroup)?.removeView(adView)
        AdHelper.attachAdView(adView)
        layout.removeAllViews()
        // The detach above is needed because addView throws when the child already has a parent.
        // Clearing the layout first leaves this ad as its only child.
        layout.addView(adView)
    }

    override fun onRenderFail(view: View?, msg: String?, code: Int) {
        Logger2.log(TAG, "onRenderFail code = $code msg = $msg")
    }
}

class AdInteractionCallback : TTFeedAd.AdInteractionListener {
    override fun onAdClicked(view: View?, ad: TTFeedAd?) {
        Logger2.log(TAG, "onAdClicked")
    }

    override fun onAdShow(ad: TTFeedAd?) {
        Logger2.log(TAG, "onAdShow")
    }
}
