/*
 * Shows the recent live rooms in a pull-to-refresh list so the user can pick one. initData
 * collects the view model's recentRoomsFlow, and each emission replaces the adapter models,
 * toggles the empty view and ends the refresh spinner. Both the first load and each pull call
 * refreshRecentRooms, and the results come back only through that flow. Tapping a row returns the
 * room id to the caller under EXTRA_DATA_ID and closes the page. Load-more is turned off, so the
 * list is a single page.
 */
package com.norvovia.ui.home

import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.drake.brv.BindingAdapter
import com.drake.brv.PageRefreshLayout
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.vellevik.lib_base.base.BaseActivity
import com.vellevik.lib_base.bean.LiveItemBean
import com.norvovia.R
import com.norvovia.databinding.ActivityShopLiveSwitchBinding
import com.norvovia.databinding.ItemShopLiveSwitchBinding
import com.norvovia.viewmodel.ShopLiveSwitchViewModel
import kotlinx.coroutines.launch
import app.util.setViewVisible
import app.util2.Logger2
import app.util2.Toaster

/**
 * 直播切换页面
 */
class ShopLiveSwitchActivity : BaseActivity<ShopLiveSwitchViewModel, ActivityShopLiveSwitchBinding>() {
    companion object Launcher {
        /**
         * Key of the chosen room id in the result intent.
         */
        const val EXTRA_DATA_ID = "DATA_ID"

        /**
         * 创建Intent
         *
         * @param activity 活动
         * @return Intent
         */
        fun createIntent(activity: FragmentActivity): Intent {
            return Intent(activity, ShopLiveSwitchActivity::class.java)
        }
    }

    private val TAG = "ShopLiveSwitchActivity"

    override fun getViewModelClass(): Class<ShopLiveSwitchViewModel> {
        return ShopLiveSwitchViewModel::class.java
    }

    override fun inflateBinding(): ActivityShopLiveSwitchBinding {
        return ActivityShopLiveSwitchBinding.inflate(layoutInflater)
    }


    override fun initData() {
        // Collects inside lifecycleScope, so collection ends with the activity. Each emission
        // replaces the whole list rather than appending to it.
        lifecycleScope.launch {
            viewModel.recentRoomsFlow.collect {
                binding.recyclerView.bindingAdapter.models = it
                // The empty view shows for both a null and an empty list.
                binding.viewEmpty.setViewVisible(it.isNullOrEmpty())
                binding.recyclerView.bindingAdapter.notifyDataSetChanged()
                // Runs on every emission, including the first load, so the spinner stops once new
                // data arrives.
                binding.refreshLayout.finishRefresh()
            }
        }
        // Starts the first load. Its data arrives through the collector launched above.
        viewModel.refreshRecentRooms()
    }

    override fun initView() {
        //返回
        binding.tvBack.setOnClickListener(::onBackClick)
        // 刷新
        binding.refreshLayout.onRefresh(::onRefresh)
        binding.materialHeader.setColorSchemeColors(resources.getColor(R.color.color_main))
        binding.recyclerView.linear().setup { setupAdapter(it) }
        // Only pull-to-refresh is kept, because the flow always delivers the full list.
        binding.refreshLayout.setEnableLoadMore(false)
    }

    //************************** 点击事件 **************************
    private fun onBackClick(view: View) {
        finish()
    }
    //************************** 刷新事件 **************************
    private fun onRefresh(layout: PageRefreshLayout) {
        viewModel.refreshRecentRooms()
    }

    //************************** Adapter **************************

    private fun BindingAdapter.setupAdapter(it: RecyclerView) {
        // Every LiveItemBean uses the same row layout. getItemLayout ignores its arguments.
        addType<LiveItemBean> {
            getItemLayout(this, it)
        }
        // Only taps on the view with id itemRootView inside the row layout reach onItemClick.
        onClick(R.id.itemRootView, ::onItemClick)
        onCreate {
            onViewHolderCreate(this@setupAdapter)
        }
    }

    private fun getItemLayout(data: LiveItemBean, index: Int): Int {
        return R.layout.item_shop_live_switch
    }
    /**
     * Sets RESULT_OK with the id only when both the model and its id are non-null, so an
     * empty-string id still passes. Otherwise it shows a toast and sets no result. The page
     * finishes in both cases.
     */
    private fun onItemClick(holder: BindingAdapter.BindingViewHolder, index: Int) {
        val model: LiveItemBean? = holder.getModelOrNull<LiveItemBean>()
        Logger2.log(TAG, "onClick >>> ${model?.id}")

        val id = model?.id
        if (model != null && id != null) {
            val intent = Intent()
            intent.putExtra(EXTRA_DATA_ID, id)
            setResult(RESULT_OK, intent)
        } else {
            Toaster.showShort("直播间id为空")
        }
        finish()
    }

    /**
     * Called from onCreate, so the bind callback is registered whenever a view holder is created.
     */
    private fun onViewHolderCreate(adapter: BindingAdapter) {
        adapter.onBind {
            onViewHolderBind(this)
        }
    }

    private fun onViewHolderBind(holder: BindingAdapter.BindingViewHolder) {
        // Stops if the holder's binding is not the expected row type.
        val binding: ItemShopLiveSwitchBinding = holder.getBindingOrNull<ItemShopLiveSwitchBinding>() ?: return
        val item = holder.getModelOrNull<LiveItemBean>()// 直播间信息

        binding.tvName.text = item?.name
        // For example, id "88" shows as "ID 88", while a null or empty id shows an empty text.
        binding.tvDesc.text = item?.id?.let { if (it.isNotEmpty()) "ID $it" else "" } ?: ""
        Glide.with(binding.ivAvatar).load(item?.logoImg).into(binding.ivAvatar)
    }

}
