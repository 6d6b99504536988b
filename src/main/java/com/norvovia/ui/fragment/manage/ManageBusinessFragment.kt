/*
 * Shows the business workbench as a web page on top of BaseWebViewFragment, handing it the refresh
 * layout, web container, title label and URL label from its binding. initView starts two
 * collectors on HomeViewModel: the shop-link flow loads the businessSchool URL, and the insets
 * flow pads the root view. The finish button and pull-to-refresh follow one rule: fetch the shop
 * link when no cached link has a non-empty work list, and otherwise reload the default page
 * through toRefreshDefault.
 */
package com.norvovia.ui.fragment.manage

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.norvovia.R
import com.norvovia.databinding.FragmentManageWorkBenchBinding
import com.norvovia.ui.web.BaseWebViewFragment
import com.norvovia.viewmodel.HomeViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.util2.Logger2
import app.util.setViewVisible

class ManageBusinessFragment : BaseWebViewFragment<HomeViewModel, FragmentManageWorkBenchBinding>() {
    companion object {
        fun newInstance()=ManageBusinessFragment()
    }
    override fun getSmartRefreshLayout(): SmartRefreshLayout = binding.refreshLayout
    override fun getViewModelClass(): Class<HomeViewModel> = HomeViewModel::class.java
    override fun getWebContainer(): ViewGroup = binding.llContent
    override fun getViewModelStoreOwner(): ViewModelStoreOwner = requireActivity()

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentManageWorkBenchBinding {
        return FragmentManageWorkBenchBinding.inflate(inflater, container, false)
    }
    override fun onTitleChanged(title: String) {
        binding.tvTitle.text=title
    }


    override fun initView() {
        super.initView()
        // Both collectors run in lifecycleScope, so they are cancelled when the fragment is
        // destroyed, not when its view is.
        lifecycleScope.launch {
            viewModel.shopLinkFlow.collect(ShopLinkCollector(this@ManageBusinessFragment))
        }
        lifecycleScope.launch{
            viewModel.applyInsetsFlow.collect(InsetsCollector(this@ManageBusinessFragment))
        }

    }
    override fun initData() {
        binding.btnBack.setOnClickListener {
            requireActivity().onBackPressed()
        }
        binding.tvLogout.setOnClickListener {
            showLogoutDialog()
        }
        binding.btnFinish.setOnClickListener {
            // A null link or an empty work list starts a new fetch, and its result reaches
            // ShopLinkCollector. Otherwise the current default page is reloaded.
            if (viewModel.shopLinkFlow.value?.workList.isNullOrEmpty()){
                viewModel.fetchJdtShopLink()
            }else{
                toRefreshDefault()
            }
        }
        binding.rlTop.setViewVisible(true)
        binding.btnRefresh.setImageResource(R.mipmap.icon_manage_refresh)
    }

    override fun onRefreshRequested() {
        super.onRefreshRequested()
        getSmartRefreshLayout().finishRefresh()
        // Records the refresh time and stops any page load in progress, then takes the same
        // fetch-or-reload path as the finish button.
        refreshTime = System.currentTimeMillis()
        webView?.stopLoading()
        if (viewModel.shopLinkFlow.value?.workList.isNullOrEmpty()) {
            viewModel.fetchJdtShopLink()
        } else {
            toRefreshDefault()
        }

        // Close the pull-to-refresh header shortly after the reload starts
        lifecycleScope.launch {
            delay(500)
            binding.refreshLayout.finishRefresh()
        }

    }
    /**
     * Every UI refresh reloads the default page whatever the tag holds, because the tag is never
     * read.
     */
    override fun onUiRefresh(tag: Any) {
        lifecycleScope.launch {
            Logger2.log("=====left==mJdtShopLinkFlow=====ben=22222==")
            toRefreshDefault()
        }
    }
    override fun onResume() {
        super.onResume()
    }

    /**
     * Shows the new host URL in tvUrl and passes that label to the base class's
     * setErrorVisibility.
     */
    override fun onHostChanged(url: String) {
        binding.tvUrl.text = url
        setErrorVisibility(binding.tvUrl)
    }
}
