/*
 * Lists unlocked short plays in the same paged three-column grid as the collection screen. Only
 * the view model, its calls and the item layout differ. initData loads page 1 and each load-more
 * loads the next page. Each emitted state hides loading and replaces the adapter's list with its
 * payload.
 */
package vzan.live.chuan_shan_jia.activity

import android.content.Context
import android.content.Intent
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.vellevik.lib_base.base.BaseActivity
import kotlinx.coroutines.launch
import vzan.live.chuan_shan_jia.R
import vzan.live.chuan_shan_jia.viewmodel.ShortPlayUnlockListViewModel

/** 我的解锁短剧 */
class ShortPlayUnlockListActivity : BaseActivity<ShortPlayUnlockListViewModel, ViewBinding>() {

    private var page = 1
    val adapter = ShortPlayListAdapter(R.layout.item_short_play_unlock)

    override fun getViewModelClass() = ShortPlayUnlockListViewModel::class.java

    /**
     * As on the collection screen, the binding's root is a RecyclerView made in code, which
     * initView casts back.
     */
    override fun inflateBinding() = RecyclerView(this).let { ViewBinding { it } }

    override fun initView() {
        val list = binding.root as RecyclerView
        list.layoutManager = GridLayoutManager(this, 3)
        list.adapter = adapter
        // Because page rises before the request, successive load-more events ask for pages 2, 3, 4
        // in turn.
        adapter.loadMoreModule.setOnLoadMoreListener { viewModel.loadPage(++page) }
        lifecycleScope.launch {
            viewModel.stateFlow.collect {
                viewModel.hideLoading()
                adapter.showPage(it.getPayload())
            }
        }
    }

    override fun initData() = viewModel.loadPage(page)

    companion object {
        fun createIntent(context: Context) = Intent(context, ShortPlayUnlockListActivity::class.java)
    }
}
