/*
 * Builds the custom overlay views for the short-drama player and routes their clicks. Each inflate
 * method fills title, episode and total-count text from a data map and wires clicks to the episode
 * gallery, the detail page or the collection toggle. Two caches of weak references map a drama id
 * or episode index to a live collection button, so later refreshes can find it without keeping it
 * alive. Collection updates run in main-thread coroutines, and a seek-bar touch listener hides the
 * gesture group while the user drags.
 */
package ads

import qk.PangolinCollectionUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.util.isVisible
import app.util.setViewVisible
import app.util.showView
import app.util2.ActivityManager2
import app.util2.ClickGuard
import app.util2.Logger2
import com.bytedance.sdk.djx.core.act.DJXDramaDetailActivity
import com.bytedance.sdk.djx.core.business.budrama.detail.DJXDramaDetailFragment
import com.pangle.cn.pangrowth.djx.sdk.lite.R
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import vzan.live.chuan_shan_jia.activity.ShortPlayDetailsActivity
import vzan.live.chuan_shan_jia.databinding.CustomItemShortPlayBinding
import vzan.live.chuan_shan_jia.databinding.CustomItemShortPlayDetailsBinding
import vzan.live.chuan_shan_jia.widgets.ShortVideoSeekBar

/**
 * 穿山甲自定义视图工具类
 *
 * 功能：提供穿山甲短剧组件的自定义视图管理、事件处理和收藏状态管理
 */
object PangolinCustomViewUtils {
    private const val TAG = "PangolinCustomViewUtils ==>"
    /**
     * Keyed by drama id and filled by inflateShortPlayItem. Read by updateCollectionSwitchByDrama.
     * Entries are weak, so get() returns null once the view has been collected.
     */
    private val dramaViewCache = HashMap<Long, WeakReference<LinearLayout>>()
    
    /**
     * Keyed by the map's "index" value and filled by inflateDetailItem. Read by
     * refreshCollectionIcon to reach the collection container of a given episode.
     */
    private val positionViewCache = HashMap<Int, WeakReference<LinearLayout>>()

    /**
     * 处理剧集图库点击事件
     * @param view 被点击的视图
     */
    fun onDramaGalleryClick(view: View) {
        // Repeated taps that ClickGuard counts as too fast are dropped, so the gallery or detail
        // page is not opened twice.
        if (ClickGuard.isFastClick()) return
        
        val activity = ActivityManager2.getTopActivity()
        // Without a live top activity there is nothing to show the episodes in.
        if (activity == null || activity.isFinishing) return
        
        // 自有短剧详情页：展示全部剧集
        if (activity is vzan.live.chuan_shan_jia.activity.ShortPlayDetailsActivity) {
            // The host activity lists the episodes itself, so no reflection is needed here.
            activity.showAllEpisodes()
        }
        
        // 穿山甲短剧详情页：通过反射打开剧集图库
        if (activity is DJXDramaDetailActivity) {
            // The drama SDK's activity exposes no public call for this, so the gallery is reached
            // through its fragment.
            openGalleryFromActivity(activity)
        }
    }

    /**
     * 处理收藏按钮点击事件
     * @param map 剧集数据映射
     * @param binding 详情项布局绑定对象
     * @param view 被点击的视图
     */
    fun onCollectionClick(map: Map<String, *>, binding: CustomItemShortPlayDetailsBinding, view: View) {
        if (ClickGuard.isFastClick()) return
        
        CoroutineScope(Dispatchers.Main).launch {
            // A missing or non-numeric drama_id falls back to 0. For example, "123" gives 123L and
            // "abc" gives 0L.
            val dramaId = map["drama_id"]?.toString()?.toLongOrNull() ?: 0L
            val title = map["title"]?.toString() ?: ""
            val coverImage = map["cover_image"]?.toString() ?: ""
            // Reads the current state. A null result or any exception counts as not collected.
            val isCollection = try {
                PangolinCollectionUtils.getCollectionSwitch(dramaId) == true
            } catch (e: Exception) {
                false
            }
            // The UI is flipped before the store call, so the tap shows at once.
            setCollectionState(binding.ivCollection, binding.tvCollection, !isCollection)
            
            try {
                val result = PangolinCollectionUtils.setCollection(dramaId, title, coverImage, !isCollection)
                // If the store reports false, the icon and text go back to their previous state.
                if (!result) {
                    setCollectionState(binding.ivCollection, binding.tvCollection, isCollection)
                }
                // Brings the short-video page's collection button for the same drama in line,
                // through dramaViewCache.
                updateCollectionSwitchByDrama(dramaId)
            } catch (e: Exception) {
                // 忽略收藏失败
            }
        }
    }

    /**
     * 处理全集入口点击事件（跳转到短剧详情页）
     * @param dramaId 短剧ID
     * @param view 被点击的视图
     */
    fun onEpisodeClick(dramaId: Long, view: View) {
        if (ClickGuard.isFastClick()) return
        
        val activity = ActivityManager2.getTopActivity()
        if (activity == null || activity.isFinishing) return
        
        // 跳转到短剧详情页
        if (dramaId > 0) {
            val intent = ShortPlayDetailsActivity.newIntent(
                activity,
                dramaId,
                2
            )
            activity.startActivity(intent)
        }
    }

    /**
     * 处理收藏按钮点击事件（短剧项）
     * @param map 剧集数据映射
     * @param dramaId 短剧ID
     * @param binding 短剧项布局绑定对象
     * @param view 被点击的视图
     */
    fun onCoverClick(map: Map<String, *>, dramaId: Long, binding: CustomItemShortPlayBinding, view: View) {
        if (ClickGuard.isFastClick()) return
        
        // The refresh block runs on the main dispatcher, so it may touch the binding's views.
        CoroutineScope(Dispatchers.Main).launch(block = ItemCollectionRefresh(map, dramaId, binding))
    }

    /**
     * 创建短剧详情项视图
     * @param view 父容器视图
     * @param map 剧集数据映射
     * @return 剧集详情布局绑定对象
     */
    fun inflateDetailItem(view: ViewGroup, map: Map<String, Any?>): CustomItemShortPlayDetailsBinding {
        val binding = CustomItemShortPlayDetailsBinding.inflate(LayoutInflater.from(view.context))
        
        // 注册 SeekBar 触摸监听器（用于手势控制）
        view.parent?.let { parent ->
            if (parent is ViewGroup) {
                val seekBar = parent.findViewById<View>(R.id.djx_draw_seekview_seekbar)
                val tipLayout = parent.findViewById<View>(R.id.djx_draw_seekview_tip_layout)
                // The listener registers itself in its init block, so the instance does not need
                // to be kept. The !! throws if the parent has no tip layout.
                SeekBarTouchListener(seekBar, tipLayout!!, binding.groupSeekBarGesture)
            }
        }
        // The check runs before the insert, so the cache grows to 6 entries. The next call then
        // clears it and leaves 1.
        if (positionViewCache.size > 5) {
            positionViewCache.clear()
        }
        // Only an Int value counts. A Long or String index gives -1, so all such items share key
        // -1.
        val index = map["index"] as? Int ?: -1
        positionViewCache[index] = WeakReference(binding.itemCollection)
        
        // 设置剧集标题
        binding.tvTitle.text = map["title"]?.toString() ?: ""
        
        // 设置集数信息:第N集｜简介
        val episodeIndex = map["index"]?.toString() ?: ""
        val episodeDesc = map["desc"]?.toString() ?: ""
        // For example, index 3 and desc "end" produce "第 3 集｜end".
        binding.tvDesc.text = String.format("第 %s 集｜%s", episodeIndex, episodeDesc)
        
        // 设置总集数信息:已完结·共N集/观看全集·共N集
        val isCompleted = (map["status"] as? Int ?: 0) == 0
        val statusText = if (isCompleted) "已完结" else "观看全集"
        val totalCount = map["total"]?.toString() ?: ""
        // For example, status 1 and total 80 produce "观看全集·共 80 集".
        binding.tvTotal.text = String.format("%s·共 %s 集", statusText, totalCount)
        
        // 设置全集入口点击事件
        binding.layoutAllEpisodes.setOnClickListener {
            onDramaGalleryClick(it)
        }
        
        // 设置收藏按钮点击事件
        binding.itemCollection.setOnClickListener {
            onCollectionClick(map, binding, it)
        }
        
        // 异步刷新收藏图标
        CoroutineScope(Dispatchers.Main).launch(block = CollectionIconUpdate(map, binding))
        
        return binding
    }

    /**
     * 创建短剧项视图
     * @param view 父容器视图
     * @param map 剧集数据映射
     * @return 短剧项布局绑定对象
     */
    fun inflateShortPlayItem(view: ViewGroup, map: Map<String, *>): CustomItemShortPlayBinding {
        val binding = CustomItemShortPlayBinding.inflate(LayoutInflater.from(view.context))

        view.parent?.let { parent ->
            if (parent is ViewGroup) {
                val seekBar = parent.findViewById<View>(R.id.djx_draw_seekview_seekbar)
                val tipLayout = parent.findViewById<View>(R.id.djx_draw_seekview_tip_layout)
                SeekBarTouchListener(seekBar, tipLayout!!, binding.groupSeekBarGesture)
            }
        }

        val dramaId = map["drama_id"]?.toString()?.toLongOrNull() ?: 0L
        // The cache holds up to 4 drama entries and is then cleared all at once.
        if (dramaViewCache.size > 3) {
            dramaViewCache.clear()
        }
        
        // A repeated drama id replaces the earlier view, so only the newest item is updated later.
        dramaViewCache[dramaId] = WeakReference(binding.itemCollection)
        binding.tvTitle.text = map["title"]?.toString() ?: ""
        val index = map["index"]?.toString() ?: ""
        val desc = map["desc"]?.toString() ?: ""
        binding.tvDesc.text = String.format("第 %s 集｜%s", index, desc)
        val isCompleted = (map["status"] as? Int ?: 0) == 0
        val statusText = if (isCompleted) "已完结" else "观看全集"
        val totalCount = map["total"]?.toString() ?: ""
        binding.tvTotal.text = String.format("%s·共 %s 集", statusText, totalCount)
        binding.layoutAllEpisodes.setOnClickListener {
            // The drama id is captured when the item is inflated, not read again at click time.
            onEpisodeClick(dramaId, it)
        }
        
        binding.itemCollection.setOnClickListener {
            onCoverClick(map, dramaId, binding, it)
        }
        
        CoroutineScope(Dispatchers.Main).launch(block = ItemTagCollectionUpdate(binding, map))
        
        return binding
    }

    /**
     * Holds only weak references, so attaching it to a view does not keep that view or its
     * siblings alive.
     */
    class SeekBarTouchListener(seekView: View?, tipLayout: View, groupControlledView: View) : View.OnTouchListener {
        private val seekBarRef: WeakReference<View?> = WeakReference<View?>(seekView)
        private val tipLayoutRef: WeakReference<View?>
        private val groupRef: WeakReference<View?>

        init {
            tipLayoutRef = WeakReference<View?>(tipLayout)
            groupRef = WeakReference<View?>(groupControlledView)

            // A ShortVideoSeekBar gets the listener through its own hook. Any other non-null view
            // gets the standard touch listener, and a null seek view gets none.
            val isShortVideoSeekBar = seekView is ShortVideoSeekBar
            if (isShortVideoSeekBar) {
                seekView.setCustomOnTouchListener(this)
            }
            if (!isShortVideoSeekBar && seekView != null) {
                seekView.setOnTouchListener(this)
            }
        }

        override fun onTouch(view: View?, event: MotionEvent?): Boolean {
            val tipLayout = tipLayoutRef.get()
            // If the tip layout has been collected it counts as visible, so a drag hides the
            // group.
            val tipVisible = if (tipLayout != null) tipLayout.isVisible() else true
            when (event?.action) {
                // While dragging, the group is shown only when the seek tip is hidden, so the two
                // never overlap.
                MotionEvent.ACTION_MOVE -> {
                    groupRef.get()?.also { group ->
                        group.setViewVisible(!tipVisible)
                    }
                }

                // A finished or cancelled gesture always shows the group again, whatever the tip
                // state.
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> groupRef.get()?.also { group ->
                    group.showView()
                }

                else -> {}
            }
            // Returning false leaves the event unconsumed, so the seek bar still handles the drag
            // itself.
            return false
        }
    }

    /**
     * 根据剧集序号刷新收藏按钮图标
     */
    fun refreshCollectionIcon(position: Int, map: Map<String, *>) {
        // The lookup uses the map's Int index, the same key that inflateDetailItem stored.
        val index = map["index"] as? Int ?: -1
        val rootLayout = positionViewCache[index]?.get()

        rootLayout?.let { root ->
            val ivCollection = root.findViewById<ImageView>(vzan.live.chuan_shan_jia.R.id.ivCollection)
            val tvCollection = root.findViewById<TextView>(vzan.live.chuan_shan_jia.R.id.tvCollection)
            
            // Both views must exist inside the cached container, or the !! throws.
            CoroutineScope(Dispatchers.Main).launch(block = IconTextCollectionUpdate(map, ivCollection!!, tvCollection!!))
        }
    }

    private fun openGalleryFromActivity(activity: DJXDramaDetailActivity) {
        try {
            // 通过反射获取 DramaDetailFragment
            val fields = DJXDramaDetailActivity::class.java.getDeclaredField("mDramaDetailFragment")
            fields.isAccessible = true
            val fragment = fields.get(activity) as? DJXDramaDetailFragment
            
            // 调用图库方法
            fragment?.openDramaGallery()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 设置收藏按钮的显示状态
     * @param ivCollection 收藏图标视图
     * @param tvCollection 收藏文本视图
     * @param isCollected 是否已收藏
     */
    internal fun setCollectionState(ivCollection: ImageView, tvCollection: TextView, isCollected: Boolean) {
        // Collected and uncollected states differ in both the text and the icon resource.
        if (isCollected) {
            tvCollection.text = "已收藏"
            ivCollection.setImageResource(vzan.live.chuan_shan_jia.R.mipmap.icon_short_play_collection_highlight)
        } else {
            tvCollection.text = "收藏"
            ivCollection.setImageResource(vzan.live.chuan_shan_jia.R.mipmap.icon_short_play_collection)
        }
    }
    /**
     * 设置单个视频项的收藏切换状态
     * @param itemCollection 收藏按钮容器视图
     * @param tvCollection 收藏文本视图
     * @param isCollection 是否已收藏
     */
    fun setItemCollectionSwitch(itemCollection: View, tvCollection: TextView, isCollection: Boolean) {
        Logger2.info(TAG, "setItemCollectionSwitch isCollection = $isCollection")
        // This variant changes the container background instead of an icon, to match the
        // short-video item layout.
        if (isCollection) {
            tvCollection.text = "已收藏"
            itemCollection.setBackgroundResource(vzan.live.chuan_shan_jia.R.drawable.shape_short_video_collection)
        } else {
            tvCollection.text = "收藏"
            itemCollection.setBackgroundResource(vzan.live.chuan_shan_jia.R.drawable.shape_short_video_next_episode)
        }
    }
    
    /**
     * 根据短剧 ID 更新短视频页面收藏切换按钮状态
     * 通过短剧ID在缓存中查找视图并更新收藏状态
     * @param dramaId 短剧ID
     */
    fun updateCollectionSwitchByDrama(dramaId: Long) {
        Logger2.info(TAG, "updateShortVideoPageCollectionSwitch dramaId = $dramaId")

        // Nothing happens if no view is cached for the id, or if it has already been collected.
        dramaViewCache[dramaId]?.get()?.let { itemView ->
            val tvCollection = itemView.findViewById<TextView>(vzan.live.chuan_shan_jia.R.id.tvCollection)
            tvCollection?.let {
                CoroutineScope(Dispatchers.Main).launch(block = LayoutCollectionUpdate(dramaId, itemView, tvCollection))
            }
        }
    }
}
