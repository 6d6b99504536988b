/*
 * Shows a web page whose address comes from the activity-scoped HomeViewModel, inside the refresh
 * layout and web container that BaseWebViewFragment manages. initView starts two collectors: one
 * loads the shop link's workList URL whenever the link flow emits, the other pads the root view
 * from window insets. The back, finish, refresh and pull-to-refresh actions either ask the view
 * model to fetch a link, when the current one has none, or call toRefreshDefault. Host and title
 * changes from the web view are copied into the URL and title text views.
 */
package com.norvovia.ui.fragment.manage

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import app.util.setViewVisible
import app.util2.Logger2
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.norvovia.R
import com.norvovia.bean.ApplyWindowInsetsBean
import com.norvovia.bean.JdtShopLinkBean
import com.norvovia.databinding.FragmentManageWorkBenchBinding
import com.norvovia.ui.web.BaseWebViewFragment
import com.norvovia.utils.WebViewConfig
import com.norvovia.viewmodel.HomeViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ManageWorkbenchFragment : BaseWebViewFragment<HomeViewModel, FragmentManageWorkBenchBinding>() {

    companion object {
        fun newInstance(): ManageWorkbenchFragment = ManageWorkbenchFragment()
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentManageWorkBenchBinding {
        return FragmentManageWorkBenchBinding.inflate(inflater, container, false)
    }

    override fun getSmartRefreshLayout(): SmartRefreshLayout = binding.refreshLayout
    override fun getWebContainer(): ViewGroup = binding.llContent

    override fun getViewModelClass(): Class<HomeViewModel> = HomeViewModel::class.java
    /**
     * The view model is taken from the hosting activity's store, so this fragment reads the same
     * shopLinkFlow and applyInsetsFlow as anything else using that activity's store.
     */
    override fun getViewModelStoreOwner(): ViewModelStoreOwner = requireActivity()

    override fun onHostChanged(url: String) {
        binding.tvUrl.text = url
        // The URL text view is passed to setErrorVisibility each time the host changes.
        setErrorVisibility(binding.tvUrl)
    }

    override fun onTitleChanged(title: String) {
        binding.tvTitle.text = title
    }

    override fun initView() {
        super.initView()
        setupCollectors()
    }

    private fun setupCollectors() {
        // Each collector runs in the fragment's lifecycleScope, so it keeps collecting until that
        // scope is cancelled; initView must run before links or insets take effect.
        lifecycleScope.launch { viewModel.shopLinkFlow.collect(JdtShopLinkCollector(this@ManageWorkbenchFragment)) }
        lifecycleScope.launch { viewModel.applyInsetsFlow.collect(ApplyInsetsCollector(this@ManageWorkbenchFragment)) }
    }

    private class JdtShopLinkCollector(private val fragment: ManageWorkbenchFragment) :
        kotlinx.coroutines.flow.FlowCollector<JdtShopLinkBean?> {
        override suspend fun emit(ben: JdtShopLinkBean?) {
            Logger2.log("=====left==mJdtShopLinkFlow=====ben===$ben")
            // A null bean or a null workList loads nothing.
            ben?.workList?.let { fragment.loadUrl(it) }
        }
    }

    private class ApplyInsetsCollector(private val fragment: ManageWorkbenchFragment) :
        kotlinx.coroutines.flow.FlowCollector<ApplyWindowInsetsBean> {
        /**
         * With the keyboard visible, bottom padding is the IME inset minus dp2px of 60 and minus
         * the navigation bar's bottom inset, e.g. 900 - 180 - 126 = 594 if dp2px returns 180.
         * Otherwise the navigation bar's top inset is used as bottom padding.
         */
        override suspend fun emit(event: ApplyWindowInsetsBean) {
            val insets = event.insets
            Logger2.log("=====left==mApplyWindowInsetsFlow=====insets===${insets}")
            val inset = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            val imeVisible = insets.isVisible(WindowInsetsCompat.Type.ime())
            val ime = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
            val bottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            val top = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).top
            Logger2.log("=====left==${inset.left}===${inset.right}=====navBarbottom=${bottom}navBarTop:$top========${fragment.getNavigationBarHeight()}")
            // While the keyboard is shown, the bottom padding lifts the content above it
            fragment.binding.root.setPadding(
                inset.left,
                inset.top,
                inset.right,
                if (imeVisible) (ime - WebViewConfig.dp2px(fragment.requireActivity(), 60f) - bottom) else top
            )
        }
    }

    override fun initData() {
        binding.btnBack.setOnClickListener { requireActivity().onBackPressed() }
        binding.tvLogout.setOnClickListener { reload() }
        binding.btnFinish.setOnClickListener {
            // A null flow value or an empty workList means there is no page yet, so a link is
            // fetched instead of refreshing.
            when (viewModel.shopLinkFlow.value?.workList.isNullOrEmpty()) {
                true -> viewModel.fetchJdtShopLink()
                else -> toRefreshDefault()
            }
        }
        binding.btnRefresh.setOnClickListener {
            when (viewModel.shopLinkFlow.value?.workList.isNullOrEmpty()) {
                true -> viewModel.fetchJdtShopLink()
                else -> toRefreshDefault()
            }
        }
        // The top bar starts hidden, and the refresh button gets the manage-screen icon.
        binding.rlTop.setViewVisible(false)
        binding.btnRefresh.setImageResource(R.mipmap.icon_manage_refresh)
    }

    override fun onUiRefresh(tag: Any) {
        lifecycleScope.launch {
            Logger2.log("=====left==mJdtShopLinkFlow=====ben=22222==")
            toRefreshDefault()
        }
    }

    /**
     * The spinner is finished at once, the refresh time recorded and any current load stopped. The
     * branch tests frontPage rather than workList. The layout's refresh is finished again after
     * 500 ms.
     */
    override fun onRefreshRequested() {
        super.onRefreshRequested()
        getSmartRefreshLayout().finishRefresh()
        refreshTime = System.currentTimeMillis()
        webView?.stopLoading()
        when (viewModel.shopLinkFlow.value?.frontPage.isNullOrEmpty()) {
            false -> toRefreshDefault()
            true -> viewModel.fetchJdtShopLink()
        }
        lifecycleScope.launch {
            delay(500)
            binding.refreshLayout.finishRefresh()
        }
    }

    override fun onResume() {
        super.onResume()
    }
}
