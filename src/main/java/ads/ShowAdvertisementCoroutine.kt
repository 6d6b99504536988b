/*
 * Loads one feed ad sized to the fragment's width and shows it inside a container built from that
 * fragment. It runs in order: check the SDK, measure, load the ad, build and attach the container
 * and layout, set the dislike callback, then render. It stops silently if the SDK is not ready,
 * the width is zero, loading fails, a view is missing or the scope is no longer active.
 */
package ads

import androidx.fragment.app.FragmentActivity

import com.bytedance.sdk.djx.utils.UIUtil

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

import app.util.showView
import app.util2.Logger2

import vzan.live.chuan_shan_jia.fragments.HomeShortVideoFragment

/**
 * Implements the suspend function type (CoroutineScope) -> Unit, so an instance can be passed
 * wherever such a suspend block is expected.
 */
class ShowAdvertisementCoroutine(
    private val fragment: HomeShortVideoFragment,
    private val activity: FragmentActivity
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // 如果sdk没有初始化，则不能显示广告
        val sdkInit = AdHelper.isSdkInitialized()
        // 如果sdk没有登录，则不能获取广告的数据
        val sdkLogin = AdHelper.isLoggedIn()
        Logger2.log(TAG, "showAdvertisementView sdkInit = $sdkInit sdkLogin = $sdkLogin")
        if (!sdkInit || !sdkLogin)
            return

        val viewWidth = AdHelper.getViewWidth(fragment) // 单位：px

        if (viewWidth <= 0)
            return

        val adWidth = UIUtil.px2dp(viewWidth) // 单位：dp
        val adHeight = 0f // 单位：dp

        if (adWidth <= 0)
            return

        Logger2.log(TAG, "showAdvertisementView viewWidth = $viewWidth requestSize = ${adWidth}x${adHeight}dp")

        // 加载失败时视为没有广告
        val feedAd = runCatching {
            // Any exception thrown while loading becomes null, which ends the method.
            AdHelper.loadAdView(activity, adWidth, adHeight)
        }.getOrNull()

        feedAd ?: return;
        Logger2.log(TAG, "showAdvertisementView adView = ${feedAd::class.java.simpleName}")

        // 检查协程作用域是否仍然处于活动状态
        if (!scope.isActive)
            return
        // If either the container or the layout is null, nothing is shown.
        val container = AdHelper.createAdContainer(fragment) ?: return
        val layout = AdHelper.createContentLayout(fragment) ?: return
        AdHelper.attachLayout(container, layout)
        Logger2.log(TAG, "showAdvertisementView contentView = ${layout::class.java.simpleName}")

        // 检查协程作用域是否仍然处于活动状态
        if (!scope.isActive)
            return
        feedAd.setDislikeCallback(activity, DislikeCallback())

        // 检查广告是否可用
        val manager = feedAd.mediationManager ?: return

        // The container becomes visible before either branch fills the layout. In the self-render
        // branch, a null view leaves the container shown with the layout unchanged.
        container.showView()
        if (manager.isExpress) {
            // 模版渲染
            feedAd.setExpressRenderListener(ExpressRenderListener(layout, feedAd))
            feedAd.render()
        } else {
            // 自渲染
            val adView = AdViewBuilder.build(feedAd, activity, null, AdInteractionCallback())
            if (adView != null) {
                Logger2.log(TAG, "showAdvertisementView 显示广告~")
                AdHelper.attachAdView(adView)
                // Clearing first keeps exactly one ad view in the layout.
                layout.removeAllViews()
                layout.addView(adView)
            }
        }
    }
}

/**
 * File-private tag used by every log call in this class.
 */
private const val TAG = "PangolinAdvertisement ==>"
