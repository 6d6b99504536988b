/*
 * Shows a web page inside this fragment, using a HomeViewModel shared with its activity. Whenever
 * the view model's shop link flow emits a link with a non-null frontPage, that page is loaded, and
 * the root view is padded from the insets the view model publishes. The finish button, refresh
 * button and pull-to-refresh all follow one rule: with no front page known yet, they ask the view
 * model to fetch the link, whose later emission triggers the load; otherwise they reload the
 * default page.
 */
package com.norvovia.ui.fragment.manage

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import app.util.setViewVisible
import app.util2.Logger2
import com.norvovia.R
import com.norvovia.databinding.FragmentManageWorkBenchBinding
import com.norvovia.ui.web.BaseWebViewFragment
import com.norvovia.utils.WebViewConfig
import com.norvovia.viewmodel.HomeViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ManageIntroductionFragment : BaseWebViewFragment<HomeViewModel, FragmentManageWorkBenchBinding>() {

    override fun onTitleChanged(title: String) {
        binding.tvTitle.text = title
    }

    companion object {
        fun newInstance(): ManageIntroductionFragment = ManageIntroductionFragment()
    }




    override fun initView() {
        super.initView()
        // Null links and links whose frontPage is null are skipped, so an empty result leaves the
        // current page showing.
        lifecycleScope.launch {
            viewModel.shopLinkFlow
                .collect { jdtShopLinkBean ->
                    jdtShopLinkBean?.let {
                        if (it.frontPage != null) {
                            loadUrlDefault(it.frontPage)
                        }
                    }
                }
        }
        // Each inset emission recomputes all four paddings, so rotation, keyboard and system bar
        // changes are applied without other calls.
        lifecycleScope.launch {
            viewModel.applyInsetsFlow
                .collect { applyInsetsBean ->

                    Logger2.log("=====left==mApplyWindowInsetsFlow=====insets===" + applyInsetsBean.insets)
                    // 统一通过 WindowInsetsCompat 获取内边距
                    val systemInsets = applyInsetsBean.insets.getInsets(WindowInsetsCompat.Type.systemBars())

                    // 状态栏高度（顶部内边距）
                    val statusBarHeight = systemInsets.top

                    // 左右内边距
                    val leftPadding = systemInsets.left
                    val rightPadding = systemInsets.right

                    // 键盘相关逻辑：仅在键盘可见时使用键盘高度
                    val isKeyboardVisible = applyInsetsBean.insets.isVisible(WindowInsetsCompat.Type.ime())
                    // Bottom padding with the keyboard shown is keyboard height minus 60dp minus
                    // the navigation bar bottom inset; for example, 900px, minus 180px at density
                    // 3, minus 130px gives 590px. With the keyboard hidden, the navigation bars'
                    // top inset is used instead.
                    val keyboardHeight = applyInsetsBean.insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
                    val navBarbottom =
                        applyInsetsBean.insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
                    val navBarTop =
                        applyInsetsBean.insets.getInsets(WindowInsetsCompat.Type.navigationBars()).top
                    Logger2.log("=====left==$leftPadding===$rightPadding" + "=====navBarbottom=" + navBarbottom + "navBarTop:"+navBarTop+"========" + getNavigationBarHeight())

                    // 应用所有边距；键盘不可见时底部使用导航栏顶部内边距
                    binding.root.setPadding(
                        leftPadding,
                        statusBarHeight,
                        rightPadding,
                        if (isKeyboardVisible) keyboardHeight - WebViewConfig.dp2px(
                            requireActivity(),
                            60f
                        ) - navBarbottom else navBarTop
                    )
                }
        }
    }

    override fun initData() {
        binding.btnBack.setOnClickListener { requireActivity().onBackPressed() }
        binding.tvLogout.setOnClickListener { showLogoutDialog() }
        // The finish and refresh buttons share the same check. isNullOrEmpty treats a null link
        // and an empty frontPage alike, so both cases fetch the link again.
        binding.btnFinish.setOnClickListener {
            val shopLink = viewModel.shopLinkFlow.value
            if (shopLink?.frontPage.isNullOrEmpty()) {
                viewModel.fetchJdtShopLink()
            } else {
                toRefreshDefault()
            }
        }
        binding.btnRefresh.setOnClickListener {
            val shopLink = viewModel.shopLinkFlow.value
            if (shopLink?.frontPage.isNullOrEmpty()) {
                viewModel.fetchJdtShopLink()
            } else {
                toRefreshDefault()
            }
        }
        binding.rlTop.setViewVisible(true)
        binding.btnRefresh.setImageResource(R.mipmap.icon_manage_refresh)
    }


    // 核心：子类必须实现 SmartRefreshLayout 的获取
    override fun getSmartRefreshLayout() = binding.refreshLayout
        override fun getWebContainer(): ViewGroup = binding.llContent
    override fun getViewModelClass(): Class<HomeViewModel> = HomeViewModel::class.java

    /**
     * Scoping the view model to the activity makes this fragment read the same shop link and inset
     * flows as anything else using the activity's store.
     */
    override fun getViewModelStoreOwner() = requireActivity()


    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentManageWorkBenchBinding.inflate(inflater, container, false)

    /**
     * Ends the pull indicator at once and again after 500ms. It records refreshTime and stops any
     * load in progress before either fetching the link or reloading.
     */
    override fun onRefreshRequested() {
        super.onRefreshRequested()
        getSmartRefreshLayout().finishRefresh()
        // 更新刷新时间戳
        refreshTime = System.currentTimeMillis()

        webView?.stopLoading()
        val shopLink = viewModel.shopLinkFlow.value
        if (shopLink?.frontPage.isNullOrEmpty()) {
            viewModel.fetchJdtShopLink()
        } else {
            toRefreshDefault()
        }

        lifecycleScope.launch {
            delay(500)
            binding.refreshLayout.finishRefresh()
        }
    }

    /**
     * The tag is ignored; every call reloads the default page, even when no front page is known
     * yet.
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
     * Shows the new host in the header and passes that label to the base class's
     * setErrorVisibility.
     */
    override fun onHostChanged(url: String) {
        binding.tvUrl.text = url
        setErrorVisibility(binding.tvUrl)
    }
}
