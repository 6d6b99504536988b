/*
 * Hosts two short-video tabs, aggregation and recommended, in one child container and switches
 * between them by showing one and hiding the other. Clicks on the two tab items write true or
 * false into the view model's visibleState, which initView collects for the view's lifetime.
 * updateTabState loads the matching fragment in a coroutine, recolours the title bar and tab
 * icons, and sets the back-to-top button. Each tab fragment is cached once it has been shown and
 * is added to the container only on its first show. The fragment registers with EventBus in
 * initData and unregisters in onDestroyView.
 */
package vzan.live.chuan_shan_jia.fragments

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.util.setViewVisible
import app.util2.ClickGuard
import app.util2.EventBusHelper
import com.vellevik.lib_base.base.BaseFragment
import com.vellevik.lib_base.bean.MessageEvent
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import listener.OnDJXScrollerListener
import qk.PangolinCollectionUtils
import ads.PangolinCustomViewUtils
import shortplay.ShortVideoTabFragments
import kotlinx.coroutines.delay
import vzan.live.chuan_shan_jia.R
import vzan.live.chuan_shan_jia.activity.HomeShortVideoActivity
import vzan.live.chuan_shan_jia.activity.ShortPlayCollectionListActivity
import vzan.live.chuan_shan_jia.activity.ShortPlayUnlockListActivity
import vzan.live.chuan_shan_jia.databinding.FragmentHomeShortVideoBinding
import vzan.live.chuan_shan_jia.viewmodel.HomeShortVideoViewModel
import vzan.live.chuan_shan_jia.widgets.ShortVideoDJXScrollerLayout

class HomeShortVideoFragment : BaseFragment<HomeShortVideoViewModel, FragmentHomeShortVideoBinding>(),
    View.OnClickListener, OnDJXScrollerListener {

    /**
     * Read by the back-to-top click and updateTabState through null-safe calls, so both do nothing
     * while it is unset; onDestroyView removes its listener and clears it.
     */
    internal var scrollerLayout: ShortVideoDJXScrollerLayout? = null

    override fun initView() {
        // Launched in the view lifecycle scope, so the collection stops when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.visibleState.collect(HomeShortVideoFlowCollector(this@HomeShortVideoFragment))
        }
    }

    override fun initData() {
        binding.ivBack.setOnClickListener {
            if (!ClickGuard.isFastClick()) {
                activity?.finish()
            }
        }
        // The back button is shown only when the host is HomeShortVideoActivity, which is the
        // activity its click finishes.
        binding.ivBack.setViewVisible((activity is HomeShortVideoActivity))

        // 注册EventBus
        EventBusHelper.registerSubscriber(this)
        binding.itemAggregation.setOnClickListener {
            if (ClickGuard.isFastClick()) {
                return@setOnClickListener
            }
            // The tab is not switched here directly; the change flows through visibleState, which
            // initView collects.
            viewModel.visibleState.value = true
        }
        binding.itemRecommended.setOnClickListener {
            if (ClickGuard.isFastClick()) {
                return@setOnClickListener
            }
            viewModel.visibleState.value = false
        }
        binding.ivBack2Top.setOnClickListener {
            if (!ClickGuard.isFastClick()) {
                // Any running scroll is stopped before scrollY is set to 0, so the scroll cannot
                // move the content away from the top again.
                scrollerLayout?.stopScroll()
                scrollerLayout?.scrollY = 0
            }
        }
    }

    override fun getViewModelClass(): Class<HomeShortVideoViewModel> = HomeShortVideoViewModel::class.java

    /**
     * Each non-null result also starts a HomeShortVideoBindLoop coroutine on the view lifecycle.
     * showAggregationPage calls this only while no aggregation fragment is cached, at most twice
     * per show.
     */
    internal fun prepareAggregationFragment(): Fragment? {
        val fragment = ShortVideoTabFragments.aggregation()
        if (fragment != null) {
            viewLifecycleOwner.lifecycleScope.launch(block = HomeShortVideoBindLoop(fragment, this))
            return fragment
        }
        return null
    }

    internal fun getRecommendedFragment(): Fragment? {
        return ShortVideoTabFragments.recommended()
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentHomeShortVideoBinding {
        return FragmentHomeShortVideoBinding.inflate(inflater, container, false)
    }

    /**
     * These stay null until each tab has been shown once. A null value is what makes the show
     * methods add the fragment to the container, so each is set only after its add has been
     * committed.
     */
    internal var currentAggregationFragment: Fragment? = null
    internal var currentRecommendedFragment: Fragment? = null

    /**
     * 更新Tab状态
     * @param showAggregation true: 显示聚合Tab, false: 显示推荐Tab
     */
    internal fun updateTabState(showAggregation: Boolean) {
        if (showAggregation) {
            showAggregationPage()
        } else {
            showRecommendedPage()
        }
        val titleBgResId =
            if (showAggregation) R.drawable.shape_home_short_video_title_1bg else R.drawable.shape_home_short_video_title_2bg
        binding.viewTitleBg.setBackgroundResource(titleBgResId)
        binding.ivAggregation.setImageResource(if (showAggregation) R.mipmap.icon_short_play_aggregation_highlight else R.mipmap.icon_short_play_aggregation_normal)
        binding.ivRecommended.setImageResource(if (!showAggregation) R.mipmap.icon_short_play_recommended_highlight else R.mipmap.icon_short_play_recommended_normal)
        // The button appears only on the aggregation tab past 100 px. For example, scrollY 150
        // shows it, while scrollY 80 or a null layout (treated as 0) hides it.
        binding.ivBack2Top.setViewVisible(showAggregation && (scrollerLayout?.scrollY ?: 0) > 100)
    }

    /**
     * 显示聚合Tab页面
     */
    private fun showAggregationPage() {
        // 取消之前的Job
        aggregationJob?.cancel()
        
        // 启动协程加载Fragment
        aggregationJob = viewLifecycleOwner.lifecycleScope.launch {
            // 尝试获取Fragment，获取不到时等待1秒后再试一次
            var fragment = currentAggregationFragment ?: prepareAggregationFragment()
            // The previous job is cancelled first, so rapid toggles leave at most one pending load
            // for this tab. There is a single retry after 1000 ms; if that also returns null, no
            // transaction is made.
            if (fragment == null) {
                delay(1000)
                fragment = prepareAggregationFragment()
            }
            if (fragment != null) {
                // The add, the hide of the other tab and the show go into one transaction, so both
                // tabs change together when it commits.
                val transaction = childFragmentManager.beginTransaction()
                // 如果Fragment还没有添加到容器中，先添加它
                if (currentAggregationFragment == null) {
                    transaction.add(R.id.fragment_container, fragment)
                }
                // 隐藏另一个Tab的Fragment
                currentRecommendedFragment?.let { transaction.hide(it) }
                // 显示当前需要显示的Fragment
                transaction.show(fragment).commit()
                // 更新当前Fragment引用
                currentAggregationFragment = fragment
            }
        }
    }

    /**
     * 显示推荐Tab页面
     */
    private fun showRecommendedPage() {
        // 取消之前的Job
        recommendedJob?.cancel()
        
        // 启动协程加载Fragment
        recommendedJob = viewLifecycleOwner.lifecycleScope.launch {
            // 尝试获取Fragment，获取不到时等待1秒后再试一次
            var fragment = currentRecommendedFragment ?: getRecommendedFragment()
            // This follows the same steps as the aggregation page, but getRecommendedFragment
            // starts no extra coroutine.
            if (fragment == null) {
                delay(1000)
                fragment = getRecommendedFragment()
            }
            if (fragment != null) {
                val transaction = childFragmentManager.beginTransaction()
                // 如果Fragment还没有添加到容器中，先添加它
                if (currentRecommendedFragment == null) {
                    transaction.add(R.id.fragment_container, fragment)
                }
                // 隐藏另一个Tab的Fragment
                currentAggregationFragment?.let { transaction.hide(it) }
                // 显示当前需要显示的Fragment
                transaction.show(fragment).commit()
                // 更新当前Fragment引用
                currentRecommendedFragment = fragment
            }
        }
    }

    /**
     * There is one job per tab, and each is cancelled only by its own show method, so switching to
     * the other tab does not cancel a load already in progress.
     */
    private var aggregationJob: kotlinx.coroutines.Job? = null
    private var recommendedJob: kotlinx.coroutines.Job? = null

    /**
     * Only three ids are handled. A null view or any other id does nothing once the fast-click
     * check has passed.
     */
    override fun onClick(v: View?) {
        if (ClickGuard.isFastClick()) {
            return
        }
        val views = v?.id
        if (views == R.id.ivUnlockRewards) {
            // This only posts an event and opens no screen; the effect depends on whoever
            // subscribes to this code.
            EventBus.getDefault().post(MessageEvent<Any>(655369, ""))
        } else if (views == R.id.ivMyCollection) {
            val currentActivity = activity
            // This skips the start when the fragment is detached (activity is null) or the
            // activity is already finishing.
            if (currentActivity != null && !currentActivity.isFinishing) {
                currentActivity.startActivity(ShortPlayCollectionListActivity.createIntent(currentActivity))
            }
        } else if (views == R.id.ivMyUnlock) {
            val currentActivity = activity
            if (currentActivity != null && !currentActivity.isFinishing) {
                currentActivity.startActivity(ShortPlayUnlockListActivity.createIntent(currentActivity))
            }
        }
    }

    override fun onDestroyView() {
        // Unregistering first stops events from reaching onMessageEvent, which reads child
        // fragment views, while the view is being torn down.
        EventBusHelper.unregisterSubscriber(this)
        super.onDestroyView()
        // The listener is removed so the layout no longer calls back into this fragment, which
        // would touch a destroyed binding.
        scrollerLayout?.setOnDJXScrollerListener(null);
        scrollerLayout = null
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent<*>) {
        // Any other event code is ignored.
        if (event.code == 655367) {
            PangolinCollectionUtils.clearCollections()
            // 清除收藏状态后，刷新推荐页当前短剧的收藏状态
            collectCurrentDrama()
        }
    }

    /**
     * 监听滚动位置，当垂直滚动超过100px且处于聚合Tab时显示回到顶部按钮
     * @param l 水平滚动位置
     * @param t 垂直滚动位置
     * @param oldl 旧的水平滚动位置
     * @param oldt 旧的垂直滚动位置
     */
    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        // This uses the same 100 px threshold as updateTabState; a visibleState of true means the
        // aggregation tab is active.
        binding.ivBack2Top.setViewVisible(t > 100 && viewModel.visibleState.value)
    }

    /**
     * 读取推荐页收藏按钮上记录的短剧ID，并按该短剧刷新收藏状态
     */
    private fun collectCurrentDrama() {
        // The drama id must be a String tag stored under R.id.drama_id on the recommended page's
        // itemCollection view. If that page has no view, or the tag is missing, empty or not a
        // number (e.g. "abc"), nothing is refreshed; "12345" becomes 12345L.
        val fragment = currentRecommendedFragment
        fragment?.view?.findViewById<android.view.View>(R.id.itemCollection)?.let { itemCollection ->
            val tag = itemCollection.getTag(R.id.drama_id)
            val dramaId = tag as? String
            if (!dramaId.isNullOrEmpty()) {
                dramaId.toLongOrNull()?.let { dramaIdLong ->
                    PangolinCustomViewUtils.updateCollectionSwitchByDrama(dramaIdLong)
                }
            }
        }
    }

    companion object {
        fun newInstance() = HomeShortVideoFragment()
        /**
         * This forwards to updateTabState for callers that hold a reference to the fragment
         * instead of running inside it.
         */
        internal fun applyTabState(host: HomeShortVideoFragment, showAggregation: Boolean) = host.updateTabState(showAggregation)
        /**
         * The three %s placeholders are filled in order: the base address, then zbid, then v.
         */
        const val UNLOCK_REWARD_URL_FORMAT = "%s/live/m/mine/unlockReward?zbid=%s&v=%s"
    }
}
