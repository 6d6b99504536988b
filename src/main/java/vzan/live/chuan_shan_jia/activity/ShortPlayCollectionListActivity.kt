/*
 * Lists collected short plays in a three-column grid that loads page by page. initData requests
 * page 1, and each load-more requests the next page. Every state the view model emits hides the
 * loading indicator and hands its payload to the shared adapter, which replaces the whole list and
 * decides whether more pages remain.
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
import vzan.live.chuan_shan_jia.viewmodel.ShortPlayCollectionListViewModel

/** 我的收藏短剧 */
class ShortPlayCollectionListActivity : BaseActivity<ShortPlayCollectionListViewModel, ViewBinding>() {

    private var page = 1
    val adapter = ShortPlayListAdapter(R.layout.item_short_play_collection)

    override fun getViewModelClass() = ShortPlayCollectionListViewModel::class.java

    /**
     * The binding's root is a RecyclerView made in code with no layout file, so initView can cast
     * root back to the list.
     */
    override fun inflateBinding() = RecyclerView(this).let { ViewBinding { it } }

    override fun initView() {
        val list = binding.root as RecyclerView
        list.layoutManager = GridLayoutManager(this, 3)
        list.adapter = adapter
        // The page is incremented before the call, so the first load-more asks for page 2.
        adapter.loadMoreModule.setOnLoadMoreListener { viewModel.fetchPage(++page) }
        lifecycleScope.launch {
            viewModel.listStateFlow.collect {
                viewModel.hideLoading()
                adapter.showPage(it.getPayload())
            }
        }
    }

    override fun initData() = viewModel.fetchPage(page)

    companion object {
        fun createIntent(context: Context) = Intent(context, ShortPlayCollectionListActivity::class.java)
    }
}
