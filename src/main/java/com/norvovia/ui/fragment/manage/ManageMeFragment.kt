/*
 * Hosts a web page with a title bar, back, logout, reload and settings buttons, and
 * pull-to-refresh, backed by an activity-scoped HomeViewModel. initView starts two collectors: one
 * loads the shop link's mine URL into the web view whenever shopLinkFlow emits, and the other pads
 * the root view from window insets. Reload paths either ask the view model to fetch the link when
 * it is missing or reload the current page through toRefreshDefault.
 */
package com.norvovia.ui.fragment.manage

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ViewModelStoreOwner
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.norvovia.R
import com.norvovia.bean.ApplyWindowInsetsBean
import com.norvovia.bean.JdtShopLinkBean
import com.norvovia.databinding.FragmentManageMeBinding
import com.norvovia.ui.web.BaseWebViewFragment
import com.norvovia.utils.IntentUtils
import com.norvovia.utils.WebViewConfig
import com.norvovia.viewmodel.HomeViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import app.util2.Logger2

class ManageMeFragment : BaseWebViewFragment<HomeViewModel, FragmentManageMeBinding>() {

    companion object {
        fun newInstance(): ManageMeFragment = ManageMeFragment()
    }

    override fun onTitleChanged(title: String) {
        binding.tvTitle.text  = title
    }

    override fun initView() {
        super.initView()
        // Both collectors run in lifecycleScope, so they keep collecting until the fragment is
        // destroyed, not only while it is visible.
        lifecycleScope.launch{
            viewModel.shopLinkFlow.collect(MineFlowCollector(this@ManageMeFragment))
        }
        lifecycleScope.launch {
            viewModel.applyInsetsFlow.collect(InsetsFlowCollector(this@ManageMeFragment))
        }
    }
    override fun initData() {
        binding.btnBack.setOnClickListener {
            requireActivity().onBackPressed()
        }
        binding.tvLogout.setOnClickListener{
            showLogoutDialog()
        }
        binding.btnFinish.setOnClickListener {
            // If no mine URL is known yet, nothing has been loaded, so the link is fetched and
            // MineFlowCollector loads it once the flow carries it; otherwise the page is reloaded
            // in place.
            if (viewModel.shopLinkFlow.value?.mine.isNullOrEmpty()){
                viewModel.fetchJdtShopLink()
            }else{
                toRefreshDefault()
            }
        }
        binding.btnRefresh.setOnClickListener {
            //跳转到设置页面
            IntentUtils.startManageSettingsActivity(requireActivity())
        }

        // btnFinish shows the refresh icon and btnRefresh shows the settings icon, which matches
        // their click actions above.
        binding.btnFinish.setImageResource(R.mipmap.icon_manage_refresh)
        binding.btnRefresh.setImageResource(R.mipmap.icon_manage_set)

    }

    override fun getSmartRefreshLayout(): SmartRefreshLayout {
        return binding.refreshLayout
    }

    override fun getWebContainer(): ViewGroup {
        return binding.llContent
    }

    override fun getViewModelClass(): Class<HomeViewModel> {
        return HomeViewModel::class.java
    }

    /**
     * Scoping to the activity means fragments of the same activity share one HomeViewModel
     * instance and its flow values.
     */
    override fun getViewModelStoreOwner(): ViewModelStoreOwner {
        return requireActivity()
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentManageMeBinding {
        return FragmentManageMeBinding.inflate(inflater, container,false)
    }

    override fun onRefreshRequested() {
        super.onRefreshRequested()

        getSmartRefreshLayout().finishRefresh()

        // 更新最新刷新时间
        val currentTime = System.currentTimeMillis()
        refreshTime = currentTime

        // 停止当前页面加载
        webView?.stopLoading()

        // Unlike the button handler, this branch tests frontPage rather than mine, so a missing
        // frontPage triggers a fetch even when mine is present.
        if (viewModel.shopLinkFlow.value?.frontPage.isNullOrEmpty()){
            viewModel.fetchJdtShopLink()
        }else{
            toRefreshDefault()
        }

        // The refresh header is closed again 500 ms later, whether or not the page has finished
        // loading.
        lifecycleScope.launch {
            // 延迟 500ms 后结束刷新布局
            delay(500)
            binding.refreshLayout.finishRefresh()
        }
    }

    /**
     * The tag is ignored, so any UI refresh request reloads the default page.
     */
    override fun onUiRefresh(tag: Any) {
        // 使用协程处理异步刷新逻辑
        lifecycleScope.launch {
            Logger2.log("=====left==mJdtShopLinkFlow=====ben=22222==")
            toRefreshDefault()
        }
    }
    override fun onResume() {
        super.onResume()
    }

    override fun onHostChanged(url: String) {
        binding.tvUrl.text = url
        setErrorVisibility(binding.tvUrl)
    }


/**
 * Loads value.mine into the web view on each emission; a null value or a null mine leaves the
 * current page unchanged.
 */
class MineFlowCollector(
    private val fragment: ManageMeFragment
) : FlowCollector<JdtShopLinkBean?> {

    override suspend fun emit(value: JdtShopLinkBean?) {
        fragment.run {
            Logger2.log("=====left==mJdtShopLinkFlow=====ben===$value")
            value?.mine?.let{
                loadUrlDefault(it)
            }

        }
    }
}

    /**
     * Pads the fragment's root so that content stays inside the system bars on the left, top and
     * right, and reapplies the padding on every insets emission.
     */
    class InsetsFlowCollector(
        private val fragment: ManageMeFragment
    ) : FlowCollector<ApplyWindowInsetsBean> {

        override suspend fun emit(value: ApplyWindowInsetsBean) {
            fragment.run {
                // 解析系统栏 Inset (状态栏/导航栏)

                Logger2.log("=====left==mApplyWindowInsetsFlow=====insets===${value.insets}")

                val systemBars = value.insets.getInsets(WindowInsetsCompat.Type.systemBars())
                val visible = value.insets.isVisible(WindowInsetsCompat.Type.ime())
                val bottom = value.insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
                val navBarbottom = value.insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom

                val navBarTop = value.insets.getInsets(WindowInsetsCompat.Type.navigationBars()).top

                Logger2.log("=====left==${systemBars.left}===${systemBars.right}=====navBarbottom=${navBarbottom}navBarTop:${navBarTop}========${getNavigationBarHeight()}")

                // With the keyboard hidden, the bottom padding is the navigation bar's top inset.
                // With the keyboard shown, it is the keyboard's bottom inset minus 60 dp and minus
                // the navigation bar's bottom inset. For example, a 900 px keyboard, 60 dp
                // converting to 180 px and a 120 px navigation bar give 600 px.
                binding.root.setPadding(
                    systemBars.left,
                    systemBars.top,
                    systemBars.right,
                    if (!visible) navBarTop else bottom - WebViewConfig.dp2px(requireActivity(),60f) - navBarbottom,
                )


            }
        }
    }

}
