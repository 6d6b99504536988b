/*
 * Shows a collapsible list of live rooms directly below the top bar. It reuses an existing module
 * view or inflates one, attaches the adapter, and starts two coroutine jobs on the fragment's view
 * lifecycle before asking the view model to refresh recent rooms. renderRooms records whether any
 * rooms exist, shows at most ten of them, and fixes the initial expanded state once. The whole
 * module is visible only while it is active and has items, and the expanded flag separately shows
 * or hides the inner content.
 */
package app.home2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.launch
import app.util2.EventBusHelper
import app.util2.LiveRoomNotificationUtils
import com.vellevik.lib_base.bean.LiveItemBean
import com.vellevik.lib_base.bean.MessageEvent
import com.norvovia.R
import com.norvovia.ui.home.ShopLiveQuickSwitchAdapter
import com.norvovia.viewmodel.ShopLiveSwitchViewModel

class ShopLiveQuickSwitchController(
    private val fragment: Fragment,
    root: ViewGroup,
    topBar: View,
    private val initialExpanded: Boolean? = null,
    private val onViewAll: () -> Unit
) {
    /**
     * An existing module in root is reused. Otherwise a new one is inserted right after topBar; if
     * topBar is not a child of root, indexOfChild returns -1 and the view goes at index 0.
     */
    private val container: View = root.findViewById(R.id.liveSwitchModule)
        ?: LayoutInflater.from(root.context)
            .inflate(R.layout.view_shop_live_quick_switch, root, false).also {
                root.addView(it, root.indexOfChild(topBar) + 1)
            }

    private val contentView: View = container.findViewById<View>(R.id.liveSwitchContent)!!
    private val recyclerView: RecyclerView = container.findViewById<RecyclerView>(R.id.liveSwitchRecyclerView)!!
    private val viewAllButton: View = container.findViewById<View>(R.id.tvViewAllLiveRooms)!!
    private val toggleText: TextView = container.findViewById<TextView>(R.id.tvToggleLiveSwitch)!!

    /**
     * Created on first access, which happens during init, so the fragment must already be attached
     * because requireActivity throws otherwise.
     */
    internal val viewModel: ShopLiveSwitchViewModel by lazy { createViewModel() }

    internal val adapter: ShopLiveQuickSwitchAdapter = ShopLiveQuickSwitchAdapter { item -> onRoomClick(item) }

    private var hasItems: Boolean = false
    /**
     * Null means the state is undecided. The first non-empty render sets it, and after that only
     * the toggle changes it.
     */
    private var expanded: Boolean? = null
    private var active: Boolean = true

    init {
        recyclerView.layoutManager = LinearLayoutManager(root.context)
        recyclerView.adapter = adapter
        toggleText.setOnClickListener(::onToggleClick)
        viewAllButton.setOnClickListener(::onViewAllClick)
        // These jobs are cancelled when the fragment's view is destroyed. Reading
        // viewLifecycleOwner also requires that the view already exists.
        fragment.viewLifecycleOwner.lifecycleScope.launch(block = RenderRoomsJob(this))
        fragment.viewLifecycleOwner.lifecycleScope.launch(block = SwitchStateJob(this))
        viewModel.refreshRecentRooms()
    }

    companion object {
        const val MAX_VISIBLE_ITEMS = 10
    }

    /**
     * 更新开关折叠状态
     * */
    private fun updateToggleText() {
        val isExpanded = expanded == true
        contentView.visibility = if (isExpanded) View.VISIBLE else View.GONE
        toggleText.setText(
            if (isExpanded) R.string.shop_live_quick_collapse
            else R.string.shop_live_quick_expand
        )
    }

    private fun updateVisibility() {
        container.visibility = if (active && hasItems) View.VISIBLE else View.GONE
    }

    /**
     * 渲染房间列表
     * */
    internal fun renderRooms(rooms: List<LiveItemBean>?) {
        // A null list counts as empty. The visibility update runs before the early return, so an
        // empty list hides the module but leaves the adapter's old items in place.
        val list = rooms ?: emptyList()
        hasItems = list.isNotEmpty()
        updateVisibility()
        if (list.isEmpty()) {
            return
        }
        adapter.submitList(list.take(MAX_VISIBLE_ITEMS))
        recyclerView.stopScroll()
        recyclerView.scrollToPosition(0)
        if (expanded == null) {
            // With initialExpanded null, three rooms start expanded and one room starts collapsed.
            expanded = initialExpanded ?: (list.size > 1)
        }
        updateToggleText()
    }

    fun setActive(value: Boolean) {
        active = value
        updateVisibility()
    }

    fun hide() {
        container.visibility = View.GONE
    }

    fun selectRoom(id: String) {
        if (id.isEmpty()) {
            return
        }
        // Reselecting the current room returns early, so no duplicate event is posted.
        if(id == LiveRoomNotificationUtils.loadFirstZbid()){
            // 已是当前直播间
            return
        }
        adapter.selectedId = id
        LiveRoomNotificationUtils.selectZbid(id) // 记录当前直播间
        EventBusHelper.postEvent(MessageEvent(655368, 1))
    }

    private fun createViewModel(): ShopLiveSwitchViewModel {
        val realHostActivity: FragmentActivity = fragment.requireActivity()
        // The view model is scoped to the host activity, so other users of the same activity share
        // one instance.
        return ViewModelProvider(realHostActivity )[ShopLiveSwitchViewModel::class.java]
    }

    private fun onRoomClick(item: LiveItemBean) {
        item.id?.let { selectRoom(it) }
    }

    private fun onToggleClick(view: View) {
        // Both null and false become true, and true becomes false.
        expanded = expanded != true
        updateToggleText()
    }

    private fun onViewAllClick(v: View) {
        onViewAll()
    }

}
