/*
 * Feeds paged records into ManageHomeFragment's list and stores each batch on the fragment. On
 * page 1 the batch replaces the adapter models and toggles the empty tip; later pages append to
 * the list. The view model's pageIndex decides which happens, so it must match the page being
 * delivered.
 */
package com.norvovia.ui.fragment.manage

import com.drake.brv.utils.bindingAdapter
import com.norvovia.bean.recordsBean
import kotlinx.coroutines.flow.FlowCollector
import app.util.setViewVisible

class RecordsCollector(private val fragment: ManageHomeFragment) :
    FlowCollector<List<recordsBean>> {
    override suspend fun emit(recordsList: List<recordsBean>) {
        fragment.records = recordsList
        if (fragment.viewModel.pageIndex == 1) {
            fragment.binding.recyclerView.bindingAdapter.models = recordsList

            fragment.binding.emptyChannal.tipsText.text = "暂无数据"
            fragment.binding.emptyChannal.root.setViewVisible(recordsList.isEmpty())
        } else {

            fragment.binding.recyclerView.bindingAdapter.addModels(recordsList)
        }
        fragment.binding.refreshLayout.finishRefresh()

        // A full page of 20 means more records may follow
        if (recordsList.size >= 20) {
            fragment.binding.refreshLayout.finishLoadMore()
        } else {
            // For example, 12 records end paging with no more data. Exactly 20 keeps load-more
            // enabled, even if the next page turns out empty.
            fragment.binding.refreshLayout.finishLoadMoreWithNoMoreData()
        }
    }
}
